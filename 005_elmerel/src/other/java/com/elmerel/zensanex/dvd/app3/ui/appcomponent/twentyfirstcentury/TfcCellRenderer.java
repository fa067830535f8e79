/*
 * Table cell renderer for items that are either folders or entries: it casts each value to
 * TfcListItem and returns HTML text, an optional arrow icon and an extra border for the cell.
 * Folders show their text with a count in parentheses and an arrow that reflects the expanded
 * state; entries show a bold subtitle above plain text and get no icon.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dvd.app3.ui.renderer.AbstractEuHtmlTableCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

public class TfcCellRenderer extends AbstractEuHtmlTableCellRenderer {


    /**
     * Default Constructor
     */
    public TfcCellRenderer() {
        isRawContent = true;
    }


    /*#########################################################################
      ####################### from AbstractEuHtmlTableCellRenderer ############
      #########################################################################*/


    protected String getCellText(Object value) {
        // Every value reaching this renderer has to be a TfcListItem; anything else throws
        // ClassCastException.
        TfcListItem item = (TfcListItem) value;
        String r;
        // Example: a folder with text "Europe" and count 12 renders as bold "Europe (12)".
        if (item.isFolder) {
            r = "<span style=\"font-size:9px; color:" +
                    (item.isExpanded ? "#673A15" : "673A15") +
                    "; font-family:" + "EU Normal" + "; font-weight: bold\">" +
                    item.text + " (" + item.count + ")</span>";

        } else {

            r = "<span style=\"font-size:9px; color:#673A15; font-family:EU Normal; font-weight: bold\">" + item.subtitle + "</span><br>" +
                    "<span style=\"font-size:9px; color:#666666; font-family:" + "EU Normal" + "; font-weight: normal\">" + item.text + "</span>";


        }

        return r;
    }


    protected ImageIcon getCellIcon(Object value) {

        TfcListItem item = (TfcListItem) value;
        ImageIcon ic = null;
        // Only folder cells set the renderer's border, insets and gaps here; an expanded folder
        // gets the down arrow, a collapsed one the right arrow.
        if (item.isFolder) {
            if (!item.isExpanded) {
                ic = EuImage.getImage("twentyfirstcentury/arrow-right-blue.png");
            } else {
                ic = EuImage.getImage("twentyfirstcentury/arrow-down-orange.png");
            }
            setBorder(null);
            setInsets(new Insets(3, 4, 4, 4));
            setIconGap(0, 3);
            setTextGap(0, 5, 0, 0);
        }
        return ic;
    }

    protected Border getExtraBorder(Object value) {
        TfcListItem item = (TfcListItem) value;
        if (item.isFolder) {
            // Folders return the renderer's current border; entries get a fresh empty border of 2,
            // 4, 5, 5 pixels.
            return getBorder();
        }
        return BorderFactory.createEmptyBorder(2, 4, 5, 5);
    }

}
