/*
 * Builds a control panel that shows a date label above a list of one day's events and opens an
 * article when the user picks an event. The constructor lays out the components through init.
 * initData then fills the label and the list from a list of maps, and it stores the day, the month
 * and each row's event id in Day_in_hist_id by list position. A selection in the list calls
 * loadRelatedArticle, which combines those stored fields with the selected index to build the path
 * passed to MainBrowserPanel.loadDocument. initData must run before any selection, because the
 * path relies on the fields it sets.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

import org.springframework.stereotype.Component;

@Component
public class DayInHistoryControlPanel extends AbstractControlPanel {

    private DatePanel       datePanel;

    private EuListPanel        eventsList;

    /**
     * _day and _month keep the values from the last initData call and are reused in the row texts
     * and in the article path.
     */
    private int             _day;

    private int             _month;

    /**
     * Event ids in list order, rebuilt by every initData call: position i holds the id of the i-th
     * row.
     */
    int[] Day_in_hist_id;

    public DayInHistoryControlPanel() {
        init();
    }

    public void init() {
        // Container organization
        EuPanel container = new EuPanel();
        container.setBackgroundColor(Constants.COLOR_CONTROL_PANEL_BACKGROUND, Constants.LEFT_PANEL_SHADOW_PATTERN);

        // Column 0 and row 0 are fixed gutters of 15 and 5 pixels, and cell (1,1) takes all the
        // remaining space.
        container.setLayout(new TableLayout(new double[][] { { 15, TableLayout.FILL }, // Columns
                { 5, TableLayout.FILL } })); // Rows

        datePanel = new DatePanel();

        eventsList = new EuListPanel(false, false);
        EventListCellRenderer cellRenderer = new EventListCellRenderer();
        eventsList.setCellRenderer(cellRenderer);
        eventsList.setPadding(0, 0, 0, 0);
        eventsList.setBorder(null);
        // Matches the list width to the width each renderer cell is fixed at.
        eventsList.setFixedWidth(EventListCellRenderer.MAX_WIDTH);
        // Both registrations receive the same handler, because getHandler creates it on the first
        // call and returns it afterwards. The renderer reads that handler's hover index when it
        // paints rows.
        eventsList.getList().addMouseListener(cellRenderer.getHandler(eventsList.getList()));
        eventsList.getList().addMouseMotionListener(cellRenderer.getHandler(eventsList.getList()));
        eventsList.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // The entity id is parsed as an int, so an entity whose id is not numeric throws
                // NumberFormatException here.
                loadRelatedArticle(Integer.parseInt(r.getId()));
            }
        });

        // Size protection
        EuPanel mainControlPanel = new EuPanel();
        // A single 310-pixel column with rows of 20, 0 and 136 pixels: the date label goes in row
        // 0, row 1 is an empty spacer and the list goes in row 2.
        mainControlPanel.setLayout(new TableLayout(new double[][] { { 310 }, // Columns
                { 20, 0, 136 } })); // Rows

        mainControlPanel.add(datePanel, new TableLayoutConstraints(0, 0));
        mainControlPanel.add(eventsList, new TableLayoutConstraints(0, 2));

        container.add(mainControlPanel, new TableLayoutConstraints(1, 1));
        add(container); // Finally add the panel protected with sizes above
    }

    public void initData(List<Map<String, Object>> list, int month, int day, int id) {
        _day = day;
        _month = month;
        // The month name goes through RevertEntity once and is then used both in the header and in
        // every row's date text.
        String sMonth = RevertEntity.revertEntityJava(Utils.getMonthName(_month));
        // The localized pattern receives day and month as one string; for day 3 that string is "3
        // " followed by the month name.
        String dateLabel = String.format(AppConstants.getValue("dayInHistory.label"), _day + " "
                + sMonth);
        datePanel.setDate(dateLabel);

        // sel stays -1 when no row carries the requested id, and that -1 is what reaches
        // setSelectedIndex.
        int sel = -1;
        int i = 0;
        Vector<EuListEntity> v = new Vector<EuListEntity>();
        Day_in_hist_id = new int[list.size()];
        for (Map<String, Object> map : list) {
            String description = (String) map.get("caption");
            description = RevertEntity.revertEntityJava(description);
            // Each map must hold Integer values under "year" and "id": a missing key fails on
            // unboxing with NullPointerException, and another type fails with ClassCastException.
            int year = (Integer) map.get("year");
            int cid = (Integer) map.get("id");
            Day_in_hist_id[i] = cid;
            // Only the first matching row is chosen. For ids 7, 9, 9 and requested id 9, sel
            // becomes 1.
            if (cid == id && sel == -1) {
                sel = i;
            }
            EuListEntity r = new EuListEntity(String.valueOf(year), description, _day + " "
                    + sMonth + " " + year);
            v.add(r);
            i++;
        }

        eventsList.setListData(v);
        eventsList.setSelectedIndex(sel);
    }

    /**
     * Returns the event id stored for a list position. The index must lie between 0 and the row
     * count of the last initData, otherwise the array access throws.
     */
    public int getDayInHistId(int index) {
        return Day_in_hist_id[index];
    }

    /**
     * Builds the path from the given id, the stored day and month, the selected index and the
     * event id at that index. With id 12, day 3, month 5 and row 2 selected holding event id 41,
     * the query is ?id=12&day=3&month=5&selectedIndex=2&index=41&pagetype=ARTICLESLIST.
     */
    protected void loadRelatedArticle(int id) {
         MainBrowserPanel.loadDocument("/tdih/" + AbstractControlPanel.CARD_NOCHANGE
                    +"/?id="+id+"&day="+_day+"&month="+_month+"&selectedIndex="+eventsList.getSelectedIndex()+"&index="+this.getDayInHistId(eventsList.getSelectedIndex())+"&pagetype=ARTICLESLIST");
    }

    /**
     * Horizontal strip holding one italic grey label; setDate replaces the label's text.
     */
    class DatePanel extends EuPanel {

        private EuLabel lbDate;

        public DatePanel() {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

            lbDate = new EuLabel();
            lbDate.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
            lbDate.setForeground(new Color(0xBABABA));
            add(lbDate);

        }

        public void setDate(String date) {
            lbDate.setText(date);
        }

    }

    @Override
    public void resizeContent(ResizeControl.STATE state) {
        super.resizeContent(state);
    };

    @Override
    public int topPadding() {
        return 0;
    }

    /**
     * The title panel, the collapsed icon and the collapsed title button all come back null, so
     * this panel supplies none of them.
     */
    @Override
    public EuPanel getTitlePanel() {
        return null;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

}
