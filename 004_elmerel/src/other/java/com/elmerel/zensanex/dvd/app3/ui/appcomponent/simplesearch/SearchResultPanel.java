/*
 * Shows one list of search results below a header and the option bar, keeping the full result set
 * in _data and displaying a filtered, optionally sorted copy of it. setData loads new results and
 * resets sort and filter; the bar's buttons call sort or filter, which rebuild the shown list from
 * _data and reselect the loaded item. Clicking a row loads that document in the article browser
 * with an anchor built from nap, then notifies the optional listener. Sort codes are 1 (A-Z) and 2
 * (given order); filter codes are 3 (all) and 4 to 9 (types).
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * JPanel used to show search results
 *
 */
public class SearchResultPanel extends JPanel {

    /**
     * Full results in the order received; filter works on a copy, so every filter starts from this
     * list.
     */
    private Vector<ExResultListEntity> _data;
    private String _nap;

    /**
     * 1 for alphabetical, 2 for the order of _data.
     */
    private int currentSortOrder;
    /**
     * 3 for all, otherwise the code of the active type filter button.
     */
    private int currentFilter;
    /**
     * Id of the last loaded document, used to reselect its row after refiltering; null until a row
     * is loaded.
     */
    private String currentSelectionId;
    private UESearchResultPanelHeader header;
    private UEFilterPanel filter;
    private EuHtmlTable rList;
    private UESearchResultChangedSelectionListener listener;
    /**
     * When true the article is loaded with "&jump=ok" before its anchor.
     */
    private boolean jump1stOccurence;
    private boolean sortOnly;

    public SearchResultPanel(boolean sortOnly, boolean arrow, boolean displayMediaIcon, boolean jump1stOccurence) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);

        this.sortOnly = sortOnly;
        // sort by relevance, no filter
        currentSortOrder = 2;
        currentFilter = 3;
        this.jump1stOccurence = jump1stOccurence;
        filter = new UEFilterPanel(sortOnly, displayMediaIcon);
        header = new UESearchResultPanelHeader(filter, arrow, false);

        rList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        // A selection cleared to nothing reports null, which is ignored.
        rList.addClickListener(new IEuListListener() {

            public void onSelectionChanged(Object selection) {

                if (selection == null) {
                    return;
                }
                loadArticle(selection);
            }
        });
        // Filter buttons exist only when not sortOnly, and filterMedia only when media icons are
        // shown, so these guards avoid null fields.
        if (!sortOnly) {

            // Click listener to change filter
            filter.filterAll.addActionListener(new doFilterDocuments(3));
            if (displayMediaIcon) {
                filter.filterMedia.addActionListener(new doFilterDocuments(4));
            }
            filter.filterMap.addActionListener(new doFilterDocuments(5));
            filter.filterMusic.addActionListener(new doFilterDocuments(6));
            // Table gets code 8 and text code 7; each code is also what FiltersTypes.getFilterType
            // receives in filter.
            filter.filterTable.addActionListener(new doFilterDocuments(8));
            filter.filterText.addActionListener(new doFilterDocuments(7));
            filter.filterVideo.addActionListener(new doFilterDocuments(9));
        }

        filter.sortAZ.addActionListener(new doSortDocuments(1));
        filter.sortMeaning.addActionListener(new doSortDocuments(2));

        add(header);
        add(filter);
        add(rList);
    }

    public void loadArticle(Object o) {
        EuListEntity r = (EuListEntity) o;
        // The fragment is the jump flag if enabled, then "#idx_" and the nap, e.g. nap "12" with
        // jumping on gives "&jump=ok#idx_12".
        ArticleBrowser.loadArticle(r.getId(), r.getType(), (jump1stOccurence ? "&jump=ok" : "") + "#idx_" + _nap);
        // Recorded so filter can reselect this row after the list is rebuilt.
        currentSelectionId = r.getId();
        if (listener != null) {
            listener.selectionChanged();
        }
    }

    public void setListener(UESearchResultChangedSelectionListener l) {
        listener = l;
    }

    /**
     * Clear current selection in list
     */
    public void clearSelection() {
        rList.clearSelection();
    }

    /**
     * Initialize result list and headers
     */
    public void clearResults() {
        rList.clearData();
        setHeaderText("");
    }

    /**
     * Reinit panel width (MAX or Min)
     *
     * @param largePanel
     */
    public void initSize(boolean largePanel) {
        rList.initWidth(largePanel ? 300 : 195);
    }

    /**
     * Modify header text
     *
     * @param s header text
     */
    public void setHeaderText(String s) {
        header.result.setText(s);
    }

    /**
     * select item in result list
     *
     * @param idx index row
     */
    public void selectItem(int idx) {
        rList.setSelectedIndex(idx);
    }

    /**
     * Modify list data
     *
     * @param data result entries
     * @param selectFirst Is first item of list must be selection or not
     * @param nap article nap used as anchor when loading an article
     */
    public void setData(Vector<ExResultListEntity> data, boolean selectFirst, String nap) {
        _nap = nap;
        _data = data;
        // New data drops the old selection and resets to relevance order with no filter.
        currentSelectionId = null;
        currentSortOrder = 2;
        currentFilter = 3;
        rList.setListData(_data);
        // The first row's document is loaded right away, which also notifies the listener.
        if (selectFirst && data.size() > 0) {
            rList.setSelectedIndex(0);
            loadArticle(rList.getSelectedValue());
        }
        // hide filter bar if little result
        if (rList.getRowCount() < 2) {
            // With fewer than two rows the option bar is closed and its toggle button hidden.
            header.openFilterPanel(false);
            header.optionButton.setVisible(false);
        }
        else {
            header.optionButton.setVisible(true);
            // A sort-only bar has no filter buttons to update.
            if (sortOnly) {
                return;
            }
            // Type buttons start disabled and each result's type enables its matches; All is
            // enabled only if at least one matched, e.g. results whose types match no filter leave
            // every filter button disabled.
            filter.disableFilters();
            boolean allFilterState = false;
            for (ExResultListEntity r : data) {
                allFilterState |= filter.enableFilter(r.getType());
            }
            filter.setFilterAll(allFilterState);
        }
    }

    /**
     * @param f filter option selected
     * @return the result list size
     */
    public int filter(int f) {

        // Shallow copy, so removing rows here leaves _data intact.
        Vector<ExResultListEntity> v = (Vector) _data.clone();
        Iterator<ExResultListEntity> r = v.iterator();
        currentFilter = f;

        // 3 shows all documents
        if (f != 3) {

            while (r.hasNext()) {
                ExResultListEntity srb = r.next();
                String type = srb.getType();
                if (!FiltersTypes.getFilterType(f, type)) {
                    r.remove();
                }
            }
        }

        // 2 keeps the relevance order
        if (currentSortOrder != 2) {
            // Sorting runs after filtering; since the copy starts in _data order, relevance order
            // needs no sort.
            sortList(v);
        }
        rList.setListData(v);
        // The previously loaded row is reselected only if it survived the filter.
        if (currentSelectionId != null) {
            for (int i = 0; i < v.size(); i++) {
                if (v.elementAt(i).getId().equals(currentSelectionId)) {
                    rList.setSelectedIndex(i);
                    break;
                }
            }
        }
        // Row count after filtering, e.g. 5 results of which 2 match the map filter give 2.
        return v.size();
    }

    /**
     * Apply sort on list
     *
     * @param s sort option (alphabetic order or relevance order)
     */
    public void sort(int s) {

        currentSortOrder = s;
        // Reapplies the active filter so the new order applies to the same subset.
        filter(currentFilter);
    }

    /**
     * Alphabetical sort method
     *
     * @param v the list to sort
     */
    private void sortList(Vector<ExResultListEntity> v) {

        // bubble sort
        for (int i = 0; i < v.size() - 1; i++) {
            // Each outer pass moves the smallest remaining sort key down to position i; the strict
            // comparison keeps equal keys in relevance order.
            for (int j = v.size() - 1; j > i; j--) {
                if (v.elementAt(j - 1).getSort().compareTo(v.elementAt(j).getSort()) > 0) {
                    ExResultListEntity tmp = v.elementAt(j - 1);
                    v.setElementAt(v.elementAt(j), j - 1);
                    v.setElementAt(tmp, j);
                }
            }
        }
    }

    /**
     * This class encapsulates the behavior of the sort buttons
     */
    class doSortDocuments extends AbstractAction {

        private int sortOrder;

        doSortDocuments(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void actionPerformed(ActionEvent e) {
            // Clicking the already active sort does nothing.
            if (currentSortOrder == sortOrder) {
                return;
            }
            sort(sortOrder);
        }
    }

    /**
     * This class encapsulates the behavior of the filter buttons
     */
    class doFilterDocuments extends AbstractAction {

        private int filter;

        doFilterDocuments(int filter) {
            this.filter = filter;
        }

        public void actionPerformed(ActionEvent e) {

            // Clicking the already active filter does nothing.
            if (currentFilter == filter) {
                return;
            }
            int resultFilterSize = filter(filter);
            // The header shows the filtered count, singular for 0 or 1, e.g. "  2 documents".
            setHeaderText("  " + resultFilterSize + " " + (resultFilterSize > 1 ? "documents" : "document"));
        }
    }
}
