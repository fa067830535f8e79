/*
 * Renders each IndexEntry of a JList as one fixed-width row: the stored title, with its custom
 * tags turned into HTML, an ellipsis label when the title is too wide, and the entry count in
 * parentheses. One renderer panel and its labels serve every cell, so each render call resets the
 * texts, colours and opacity. The hover state comes from a ListHoverMouseHandler that the renderer
 * creates on its first render.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.ListHoverMouseHandler;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

public class IndexResultCellRenderer extends EuPanel implements
    ListCellRenderer
{

  private static final Logger logger = Logger.getLogger(IndexResultCellRenderer.class);

  public static final int MAX_WIDTH = 312;

  public static final int ITEM_HEIGHT = 23;

  private EuPanel holder = new EuPanel();

  private ListHoverMouseHandler handler;

  private JLabel title, desc, wordCount;

  private String repl[] = { "<RM>", "</RM>", "<PC>", "</PC>", "<IT>",
      "</IT>" };

  public IndexResultCellRenderer()
  {
    super();

    setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    setOpaque(false);
    setLayout(new TableLayout(new double[][] { { TableLayout.FILL }/* columns */,
        { ITEM_HEIGHT }/* rows */}));

    holder.setOpaque(false);
    // Column widths 263 (title), 10 (ellipsis), 32 (count) and 7 (margin) add up to 312, which
    // matches MAX_WIDTH.
    holder.setLayout(new TableLayout(new double[][] { {
        263, 10,
        32, 7 }/* columns */,
        { ITEM_HEIGHT }/* rows */}));

    title = new JLabel();
    title.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR,
        15));
    title.setForeground(Color.WHITE);
    holder.add(title, new TableLayoutConstraints(0, 0, 0, 0,
        TableLayout.LEFT, TableLayout.TOP));

    desc = new JLabel();
    desc.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR,
        15));
    desc.setForeground(Color.WHITE);
    holder.add(desc, new TableLayoutConstraints(1, 0, 1, 0,
        TableLayout.LEFT, TableLayout.TOP));

    // Word Count
    wordCount = new JLabel();
    wordCount.setForeground(new Color(
        12237498));
    wordCount.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC,
        13));
    holder.add(wordCount, new TableLayoutConstraints(2, 0, 2, 0,
        TableLayout.RIGHT, TableLayout.TOP));

    add(holder, new TableLayoutConstraints(0, 0, 0, 0,
        TableLayout.FULL, TableLayout.FULL));

    // The row width is fixed here, so wider titles are cut off by the layout rather than widening
    // the list.
    LayoutUtilities.setFixedWidth(this, MAX_WIDTH);
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus)
  {
    IndexEntry entry = (IndexEntry) value;

    String text = entry.getStoredTitle();
    // Matching "RG>" without the bracket converts both forms, so <RG> becomes <b> and </RG>
    // becomes </b>; the IT line works the same way and yields <i> and </i>.
    text = text.replace("RG>", "b>");
    text = text.replace("IT>", "i>");
    text = text.replace("<PC>", "<span class='pc'>");
    text = text.replace("</PC>", "</span>");
    text = text.replace("<RM>", "<span class='rm'>");
    text = text.replace("</RM>", "</span>");

    for (String replacement : repl)
      text = text.replace(replacement, "");

    // Only these two entities are decoded; any other entity is left for the HTML label to render.
    text = text.replace("&amp;", "&").replace("&nbsp;", " ");

    // The return value is ignored; the call sets the ellipsis label and the tooltip as side
    // effects.
    showEllipsis(text);

    text = "<html><table><tr><td nowrap valign=\"middle\">" + text
        + "</td></tr></table></html>";
    title.setText(text);
    wordCount.setText("(" + entry.getCount() + ")");

    // The final branch resets the count colour and transparency, because a previous cell may have
    // left them set on the shared component.
    if (isSelected)
    {
      wordCount.setForeground(Color.WHITE);
      holder.setOpaque(true);
      holder.setBackground(new Color(
          6204640));
    }
    else if (index == getHandler(list).getHoverIndex())
    {
      holder.setOpaque(true);
      holder.setBackground(new Color(
          4278865));
    }
    else
    {
      wordCount.setForeground(new Color(
          12237498));
      holder.setOpaque(false);
    }

    return this;
  }

  public boolean showEllipsis(String text)
  {
    text = Utils.removeTags(text);
    FontMetrics fm = getFontMetrics(title.getFont());
    // For example, a title measuring 250 pixels gives 265, which is more than the 263-pixel title
    // column, so "..." is shown.
    int width = fm.stringWidth(text) + 15; // value for icon + inter space
    if (width > ((TableLayout) holder.getLayout()).getColumn(0))
      desc.setText("...");
    else
      desc.setText("");
    // The tooltip shows the full title as plain text, even when the label itself is cut off.
    setToolTipText(Jsoup.parse(text).text());
    return false;
  }

  public ListHoverMouseHandler getHandler(JList list)
  {
    // The handler is created once, for the first list passed in, and later calls reuse it
    // regardless of their list argument.
    if (handler == null)
    {
      handler = new ListHoverMouseHandler(list);
    }
    return handler;
  }
}
