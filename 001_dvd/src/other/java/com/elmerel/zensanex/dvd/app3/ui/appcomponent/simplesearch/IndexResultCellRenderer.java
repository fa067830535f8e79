/*
 * Renders each index search result as one row showing the entry's title, an optional "..." marker
 * and the entry's count in bold parentheses. One panel is reused for every row: each call rewrites
 * the title's custom tags as HTML, measures the tag-free text against the width of the title
 * column to decide on the ellipsis, and recolors the labels for the selected state. initCellWidth
 * switches the title column between a narrow and a wide width.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.apache.log4j.Category;

/**
 * Items renderer for search results
 */

public class IndexResultCellRenderer extends JPanel implements ListCellRenderer {

    /**
     * title fills column 0, desc (column 1) shows only the ellipsis marker, and wordCount (column
     * 2) shows the count.
     */
    JLabel title;
    JLabel desc;
    JLabel wordCount;
    
    /**
     * Tags removed from the title after the RG, IT and PC rewrites below, for example RM tags.
     */
    String[] repl = {"<RM>","</RM>","<PC>","</PC>","<IT>","</IT>"};
    
    /** Apache category for logging */
    private static final Category _LOG = Category.getInstance(IndexResultCellRenderer.class);
    
    public IndexResultCellRenderer() {
        super();
        
        setBackground( Color.white );
        // la largeur de la 1ere colonne est fixee par initCellWidth()
        setLayout( new TableLayout(new double[][] {{0.0,15,35}, {17}}) );
        
        title = new JLabel();
        title.setFont(EuFont.getFont( "EU Normal", Font.PLAIN, 11));
        add(title, new TableLayoutConstraints( 0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP ));
        
        desc = new JLabel();
        desc.setFont(EuFont.getFont( "EU Normal", Font.PLAIN, 11));
        add(desc, new TableLayoutConstraints( 1, 0, 1, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.BOTTOM ));
        
        wordCount = new JLabel();
        wordCount.setFont(EuFont.getFont( "EU Normal", Font.BOLD, 11));
        add(wordCount, new TableLayoutConstraints( 2, 0, 2, 0, TableLayoutConstraints.RIGHT, TableLayoutConstraints.TOP ));
        
        initCellWidth(false);
    }
    
    public void initCellWidth(boolean large) {
        TableLayout t = (TableLayout) this.getLayout();
        t.setColumn(0, (large) ? 300 : 150);
    }
    
    public Component getListCellRendererComponent(JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
    	
        // The list model must hold IndexEntry objects, or this cast fails.
        IndexEntry e = (IndexEntry)value;
        String t = e.getStoredTitle();
        // Rewrites both opening and closing forms at once, so "<RG>x</RG>" becomes "<b>x</b>".
        t = t.replace("RG>", "b>");
        t = t.replace("IT>", "i>");
        t = t.replace("<PC>", "<span class='pc'>");
        t = t.replace("</PC>", "</span>");
        for ( String r : repl ) {
            t = t.replace(r,"");
        }
       
        t = t.replace("&amp;","&").replace("&nbsp;"," ");
        
        // Called before the HTML wrapper is added. It strips tags itself, so only the visible text
        // is measured.
        showEllipsis(t);
        
        // nowrap keeps the title on a single line, which is why an overlong title needs the
        // ellipsis marker.
        t = "<html><table><tr><td nowrap valign=\"middle\">"+t+"</td></tr></table></html>";
        title.setText(t);
        
        // For example, a count of 12 is shown as "(12)".
        wordCount.setText("("+ e.getCount() +")");
        
        if (isSelected) {
            setBackground( Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM );
        	title.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
        	desc.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
        	wordCount.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
        } else {
            setBackground( Color.white );
        	title.setForeground(Color.black);
        	desc.setForeground(Color.black);
        	wordCount.setForeground(Color.black);
        }
        
        // Adds a 4 px right padding and a 1 px bottom rule that is gray for every row except the
        // last. For example, with 5 items, rows 0 to 3 get a gray rule and row 4 a white one.
        setBorder( BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 0, 4),
                BorderFactory.createMatteBorder(0, 0, 1, 0, (index < list.getModel().getSize()-1) ? Constants.COLOR_GRAYLINE : Color.white)
           ) );
        
        // The same instance is returned for every row, so every label text and color must be set
        // again on each call.
        return this;
    }
    
    /**
     * Adds a 20 px margin to the pixel width of the tag-free text in the title font and compares
     * the sum with column 0. For example, text 140 px wide gives 160, which exceeds 150 in narrow
     * mode and shows "...", but fits the 300 px wide mode. The full text is always placed in the
     * tooltip, and the method always returns false.
     */
    public boolean showEllipsis(String text) {
        
        String plainText = com.elmerel.zensanex.util.Utils.removeTags(text);
        FontMetrics fm = getFontMetrics(title.getFont());
        int width = fm.stringWidth(plainText) + 20; // On ajoute une marge de 20 pixels
        
        if(width > ((TableLayout) getLayout()).getColumn(0))
            desc.setText("...");
        else
            desc.setText("");
        
        setToolTipText(plainText);
        
        return false;
    }
    
}
