/*
 * Drives a three-level drill-down through chronology themes built from DAO data. list1 is filled
 * with main categories at construction; choosing one fills list2 with its subcategories and
 * empties list3, and choosing a subcategory fills list3 with its events. Choosing an event
 * notifies the selection listener, switches the control panel to the chronology view and scrolls
 * the chronology browser to that event. showPanels keeps the arrows and lower lists hidden until
 * the level above has a choice, so setSelectionListener must be called before any event can be
 * picked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

/**
 *
 * Parcours par thèmes - 3 niveaux possibles
 */
public class ChronologyThemes extends EuPanel {
    private EuListPanel list1;
    private EuListPanel list2;
    private EuHtmlTable list3;
    private EuLabel arrow1;
    private EuLabel arrow2;
    private ChronologyDAO dao;
    private IChronoSelectionListener selListener;

    public ChronologyThemes(final ChronologyControlPanel controlPanel, ChronologyDAO dao) {
        this.dao = dao;
        // One filling column (-1.0 is TableLayout.FILL); the rows are 145 px for list1, 16 px for
        // an arrow, 100 px for list2, 16 px for the second arrow, and the remaining height for
        // list3.
        setLayout(new TableLayout(new double[][] { { -1.0 }, { 145, 16, 100, 16, -1.0 } }));

        list1 = new EuListPanel(true, false);
        list1.setCellRenderer(new ResultListTextIconCellRenderer());
        list1.hideScrollBar();
        list1.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // A null selection has no id to read, so it is skipped rather than cast.
                if (selection == null)
                    return;
                String key = ((EuListEntity) selection).getId();
                // initList2 also hides list3 through showPanels(true, false), and clearing it
                // drops the events of the previously chosen subcategory.
                initList2(key);
                list3.clearData();
            }
        });
        arrow1 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));
        arrow2 = new EuLabel(EuImage.getImage("shared/arrow-down.gif"));

        list2 = new EuListPanel(true, false);
        list2.setCellRenderer(new ResultListTextIconCellRenderer());
        list2.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                if (selection == null)
                    return;
                String key = ((EuListEntity) selection).getId();
                // initList3 makes all three levels visible.
                initList3(key);
            }
        });

        list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        list3.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // As in the other two lists, a null selection comes from clearing list3 and is
                // ignored.
                if (selection == null)
                    return;
                EuListEntity r = (EuListEntity)selection;
                // The listener is called with no null check, so it has to be set before any event
                // entry is chosen.
                selListener.itemSelected();
                controlPanel.switchToChrono();
                // The event id is placed inside single quotes as the argument of the page's
                // scrollToEvent script call.
                ChronologyBrowser.getInstance().executeScript("scrollToEvent('" + r.getId() + "')");
            }
        });

        add(list1, new TableLayoutConstraints(0, 0));
        add(arrow1, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        add(list2, new TableLayoutConstraints(0, 2));
        add(arrow2, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
        add(list3, new TableLayoutConstraints(0, 4));

        // Runs last because showPanels touches arrow1, arrow2, list2 and list3, which must already
        // exist.
        initList1();
    }

    public void setSelectionListener(IChronoSelectionListener listener) {
        this.selListener = listener;
    }

    /**
     * panel2 shows or hides list2 and its arrow, and panel3 does the same for list3 and its arrow;
     * list1 is always visible.
     */
    private void showPanels(boolean panel2, boolean panel3) {
        arrow1.setVisible(panel2);
        list2.setVisible(panel2);
        arrow2.setVisible(panel3);
        list3.setVisible(panel3);
    }

    /**
     * Only list1's selection and scroll position are reset; list2 and list3 keep their data but
     * are hidden.
     */
    public void reinitDisplay() {
        list1.clearSelection();
        list1.reinitPosition();
        showPanels(false, false);
    }

    private void initList1() {
        List<Map<String, Object>> l = dao.getMainCategories();
        // The category_id column becomes the entry id, which the list1 listener passes to
        // getSubCategories.
        list1.setListDataWithType(l, "category_id", "DOSSIER", "title");
        showPanels(false, false);
    }

    private void initList2(String id) {
        List<Map<String, Object>> l = dao.getSubCategories(id);
        // Subcategory rows carry their id in the id column, which is passed on to
        // getCategoryEvents.
        list2.setListDataWithType(l, "id", "DOSSIER", "title");
        showPanels(true, false);
    }

    private void initList3(String id) {
        List<Map<String, Object>> l = dao.getCategoryEvents(id);
        // The event_id column becomes the entry id that is later sent to scrollToEvent.
        list3.setListDataWithType(l, "event_id", "MINI", "title");
        showPanels(true, true);
    }

    /**
     * Only list3, the event level, is cleared; the category and subcategory choices stay as they
     * are.
     */
    public void clearSelection() {
        list3.clearSelection();
    }
}
