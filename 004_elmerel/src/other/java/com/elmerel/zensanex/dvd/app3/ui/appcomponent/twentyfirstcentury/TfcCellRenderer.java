package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * La classe de rendu spécialisée pour la liste des events
 */
public class TfcCellRenderer extends AbstractEuHtmlTableCellRenderer
{
    public TfcCellRenderer()
    {
        // Cell text is given as HTML fragments built by getCellText.
        isRawContent = true;
    }

    /**
     * Renvoie le texte associé à une cellule
     * @param o un objet {@link TfcListItem}.
     * @return le texte associé à une cellule.
     */
    @Override
    protected String getCellText(Object o)
    {
       	TfcListItem item = (TfcListItem)o;
        String r;
        if(item.isFolder)
        {
            // An expanded folder's label turns orange (#FF6600), matching its orange down arrow.
            r = "<span style=\"font-size:9px; color:"+(item.isExpanded ? "#FF6600" : "black") +"; font-family:"+ "EU Normal"+ "; font-weight: bold\">"+item.text+" ("+item.count+")</span>";
        }
        else
        {
            // Leaf rows show the date subtitle in bold above the event title in grey.
            r = "<span style=\"font-size:9px; color:black; font-family:EU Normal; font-weight: bold\">"+item.subtitle+"</span><br><span style=\"font-size:9px; color:#666666; font-family:"+ "EU Normal"+"; font-weight: normal\">"+item.text+"</span>";
        }
        
        return r;
    }

    /**
     * Renvoie l'icône associée à une cellule
     * @param o un objet {@link TfcListItem}.
     * @return l'icône associée à une cellule.
     */
    @Override
    protected ImageIcon getCellIcon(Object o)
    {
        TfcListItem item = (TfcListItem)o;
        ImageIcon ic = null;
        if(item.isFolder)
        {
            if(!item.isExpanded)
                ic = EuImage.getImage("twentyfirstcentury/arrow-right-blue.png");
            else
                ic = EuImage.getImage("twentyfirstcentury/arrow-down-orange.png");

            // Folder rows change the renderer's border, insets and gaps; leaf rows leave them
            // unchanged and get their own border from getExtraBorder.
            setBorder(null);
            setInsets(new Insets(3,4,4,4));
            setIconGap(0,3);
            setTextGap(0,5,0,0);
        }
        
        return ic;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected Border getExtraBorder(Object o)
    {
        TfcListItem item = (TfcListItem)o;
        // Folders reuse the current border, which getCellIcon sets to null.
        if(item.isFolder)
            return getBorder();
        else
            return BorderFactory.createEmptyBorder(2,4,5,5);
    }
}
