/*
 * Renders each IndexEntry of a list as one row of three columns: the formatted title, an ellipsis
 * marker and the entry's count in parentheses. The renderer turns the stored title's tags into
 * HTML, checks its width through showEllipsis, and returns this same panel restyled for the row.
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

public class IndexResultCellRenderer extends JPanel implements ListCellRenderer {
    JLabel title;
    JLabel desc; // shows "..." when the title is wider than its column
    JLabel wordCount;
    String[] repl = {"<RM>", "</RM>", "<PC>", "</PC>", "<IT>", "</IT>"};

    private static final Category _LOG = Category.getInstance(IndexResultCellRenderer.class);

    public IndexResultCellRenderer() {
        setBackground(Color.white);
        // Column 0 starts at zero width and gets its real width from initCellWidth just below;
        // columns 1 and 2 are fixed at 15 and 35 pixels.
        setLayout(new TableLayout(new double[][]{{0, 15, 35}, {17}}));

        title = new JLabel();
        title.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        add(title, new TableLayoutConstraints(0, 0, 0, 0, 0, 0));

        desc = new JLabel();
        desc.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        add(desc, new TableLayoutConstraints(1, 0, 1, 0, 0, 0));

        wordCount = new JLabel();
        wordCount.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        add(wordCount, new TableLayoutConstraints(2, 0, 2, 0, 3, 0));
        initCellWidth(false);
    }

    /**
     * True gives a 300-pixel title column, false 275; showEllipsis reads this width on the next
     * render.
     */
    public void initCellWidth(boolean large) {
        TableLayout t = (TableLayout) this.getLayout();
        t.setColumn(0, large?300:275);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        IndexEntry e = (IndexEntry) value;
        String t = e.getStoredTitle();
        // > preformatting title start
        t = t.replace("RG>", "b>");
        t = t.replace("IT>", "i>");
        t = t.replace("<PC>", "<span class='pc'>");
        t = t.replace("</PC>", "</span>");
        t = t.replace("<RM>", "<span class='rm'>");
        t = t.replace("</RM>", "</span>");
        for (String r : repl) {
            t = t.replace(r, "");
        }

        // decode the entities left in the stored title
        t = t.replace("&amp;", "&").replace("&nbsp;", " ");

        showEllipsis(t);

        t = "<html><table>" + "<tr><td nowrap " + "valign=\"middle\">" + t + "</td></tr>" + "</table></html>";
        // < preformatting done
        title.setText(t);

        wordCount.setText("(" + e.getCount() + ")");

        // One panel serves every row, so both branches set every color; otherwise a row would keep
        // the last selected row's colors.
        if (isSelected) {
            setBackground(Constants.COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM);
            title.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
            desc.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
            wordCount.setForeground(Constants.COLOR_EU_SELECTED_LIST_ITEM);
        } else {
            setBackground(Color.white);
            title.setForeground(Constants.COLOR_LIST_ITEM_SEARCH);
            desc.setForeground(Constants.COLOR_LIST_ITEM_SEARCH);
            wordCount.setForeground(Constants.COLOR_LIST_ITEM_SEARCH);
        }

        // The bottom line is brown for all rows but the last, which gets white: in a five-item
        // list only index 4 shows no separator.
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 0, 4),
                BorderFactory.createMatteBorder(0, 0, 1, 0, (index < list.getModel().getSize()-1)?Constants.COLOR_BROWNLINE:Color.white)
        ));
        return this;
    }

    /**
     * Adds 15 pixels to the tag-free text width and compares it with the title column: at 275,
     * text 265 wide gives 280 and shows "...", while 250 gives 265 and clears it.
     */
    public boolean showEllipsis(String text) {
        String plainText = Utils.removeTags(text);
        FontMetrics fm = getFontMetrics(title.getFont());
        int width = fm.stringWidth(plainText) + 15;
        if (width > ((TableLayout) this.getLayout()).getColumn(0)) {
            desc.setText("...");
        } else {
            desc.setText("");
        }
        setToolTipText(plainText);
        return false;
    }
}
