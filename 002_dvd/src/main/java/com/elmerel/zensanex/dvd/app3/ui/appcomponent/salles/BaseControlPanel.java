/*
 * Builds a single column that stacks a first list, an arrow image, a second list, a second arrow
 * and an HTML result table in a TableLayout. Subclasses fill the lists, then call setListsLayout
 * to choose which parts show and to resize the rows to match. The panel starts with every part
 * hidden. It also keeps the room type and its homepage link icon, and widens the table when the
 * panel is resized.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public abstract class BaseControlPanel extends AbstractControlPanel
{
    protected EuPanel container = new EuPanel();
    protected TableLayout containerLayout;
    protected EuListPanel list1;
    protected JLabel arrow1;
    protected JLabel arrow2;
    protected EuListPanel list2;
    protected EuHtmlTable list3;
    protected EuButton linkHomepage = new EuButton();
    protected String linkHomepageUrl;
    protected String salleType;

    /**
     * Row sizes in pixels: each arrow row is 7 high, and each list row is 23 high, with at most
     * five rows shown before the list is capped.
     */
    protected static final int HEIGHT_ROW_ARROW = 7;
    protected static final int LIST_ROW_HEIGHT = 23;
    protected static final int DISPLAYED_LINES = 5;

    public BaseControlPanel()
    {
        // The layout is created before any list exists, but its rows are only set in
        // setDefaultLayout, which reads the list paddings, so it must run after the lists are
        // built.
        containerLayout = new TableLayout();
        container.setLayout(containerLayout);

        list1 = new EuListPanel(false, false);
        list1.setCellRenderer(new ResultListTextCellRenderer());

        arrow1 = new JLabel(EuImage.getImage("leftpanel/arrow-separation.png"));

        list2 = new EuListPanel(false, false);
        list2.setCellRenderer(new ResultListTextCellRenderer());

        arrow2 = new JLabel(EuImage.getImage("leftpanel/arrow-separation.png"));

        list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer(), true);
        list3.initWidth(230);

        setDefaultLayout();

        // Row 0 is left empty on purpose, so the components sit in rows 1 to 5, in the same order
        // that setListsLayout changes them.
        container.add(list1, new TableLayoutConstraints(0, 1));
        container.add(arrow1, new TableLayoutConstraints(0, 2));
        container.add(list2, new TableLayoutConstraints(0, 3));
        container.add(arrow2, new TableLayoutConstraints(0, 4));
        container.add(list3, new TableLayoutConstraints(0, 5));

        add(container);
        // Every part starts hidden until a subclass loads data and calls setListsLayout.
        hideAll();
    }

    protected void setDefaultLayout()
    {
        containerLayout.setColumn(new double[] { TableLayout.FILL });
        // The list rows start at their capped height of five rows plus padding, the table row
        // takes the remaining space, and the final row is a fixed five-pixel spacer.
        containerLayout.setRow(new double[] {
            0,
            DISPLAYED_LINES * LIST_ROW_HEIGHT + list1.getBottomPadding() + list1.getTopPadding(),
            HEIGHT_ROW_ARROW,
            DISPLAYED_LINES * LIST_ROW_HEIGHT + list2.getBottomPadding() + list2.getTopPadding(),
            HEIGHT_ROW_ARROW,
            TableLayout.FILL,
            DISPLAYED_LINES
        });
    }

    public void hideAll()
    {
        setListsLayout(false, false, false);
    }

    /**
     * The container is hidden while visibility and row sizes change, then shown again, so the
     * relayout appears in one step.
     */
    protected void setListsLayout(boolean show1stList, boolean showArrow1, boolean show2ndList)
    {
        container.setVisible(false);
        list1.setVisible(show1stList);
        arrow1.setVisible(showArrow1);
        list2.setVisible(showArrow1);
        arrow2.setVisible(show2ndList);
        list3.setVisible(show2ndList);
        // Row 1 follows the first list's current row count, so an empty list gets no height when
        // getListHeight returns 0.
        containerLayout.setRow(1, getListHeight(list1));
        containerLayout.setRow(2, showArrow1? HEIGHT_ROW_ARROW: 0);
        // Exactly one of rows 3 and 5 gets FILL. When the arrow shows, the second list takes the
        // spare space; otherwise the table does.
        containerLayout.setRow(3, showArrow1? TableLayout.FILL: 0);
        containerLayout.setRow(5, showArrow1? 0 : TableLayout.FILL);
        container.setVisible(true);
    }

    /**
     * The height is zero for an empty list. Below five rows it is rows times 23 plus padding plus
     * 8, and the padding is added once more after that. With 3 rows, top padding 5 and bottom
     * padding 0, that gives 69+5+8=82, then 87. At five or more rows it is 115 plus the padding,
     * so 7 rows give 120.
     */
    protected double getListHeight(EuListPanel list)
    {
        int s = list.getRowCount();
        if(s == 0)
        {
            return 0;
        }

        return (s < DISPLAYED_LINES?
                (s * LIST_ROW_HEIGHT + list.getBottomPadding() + list.getTopPadding() + 8) :
                    (DISPLAYED_LINES * LIST_ROW_HEIGHT)) + list.getBottomPadding() + list.getTopPadding();
    }

    public void setHeaderTitle(String src)
    {
        getHeaderTitle(src);
    }

    protected abstract String getHeaderTitle(String src);

    /**
     * A null type is stored and nothing else changes. Otherwise the image name and homepage URL
     * come from the SallesInfo entry, and the title icon is set only when that URL is non-null.
     */
    public void setSalleType(String salleType)
    {
        this.salleType = salleType;

        if(salleType == null)
        {
            return;
        }

        String image = SallesInfo.getSalle(salleType).imageTitle;
        linkHomepageUrl = SallesInfo.getSalle(salleType).homepageUrl;

        if(linkHomepageUrl != null)
        {
            linkHomepage.setIcons("salle/title-" + image);
        }
    }

    @Override
    public void resizeContent(final ResizeControl.STATE state)
    {
        // The table width is 230 in the NORMAL state and 380 in every other state, including
        // CLOSED.
        list3.initWidth(state == ResizeControl.STATE.NORMAL ? 230 : 380);
    }

    @Override
    public EuPanel getTitlePanel()
    {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton()
    {
        return null;
    }

    @Override
    public ImageIcon getCollapsedIcon()
    {
        return EuImage.getImage("salle/reduced-salle-title.png");
    }
}
