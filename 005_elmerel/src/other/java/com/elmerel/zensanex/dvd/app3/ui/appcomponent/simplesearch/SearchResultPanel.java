/*
 * Shows a list of search results under a filter and sort bar and opens the clicked result in the
 * article browser. setData stores the full result vector and resets sort to pertinence and filter
 * to all. filter and sort always rebuild the shown list from a clone of that vector, so the stored
 * order and contents are never changed. Clicking a row builds an anchor suffix from the jump flag
 * and _nap, loads the article, records the selected id and notifies the listener. Buttons are
 * wired to inner actions that do nothing when their option is already current, and filter buttons
 * are wired only when the panel is not sort-only.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.FILTER;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.SORT;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * used in search result panel to display opened article result list and media
 * result list
 */
public class SearchResultPanel extends EuPanel {

    /**
     * Full result list in pertinence order, exactly as last given to setData, used as the source
     * for every filter and sort.
     */
    private Vector<ExResultListEntity> _data;
    /**
     * Index anchor of the search match, used to browse in the article (-1 for none)
     */
    private int _nap;
    private SORT currentSortOrder;
    private FILTER currentFilter;
    /**
     * Id of the last opened result, used by filter to select the same item again after the list is
     * rebuilt; setData resets it to null.
     */
    private String currentSelectionId;
    private UESearchResultPanelHeader header;
    private FilterPanel filter;
    private EuHtmlTable rList;
    private UESearchResultChangedSelectionListener listener;
    /**
     * When true, every opened article URL asks the browser to jump to the first occurrence.
     */
    private boolean jump1stOccurence;
    /**
     * When true, no filter buttons are wired and setData skips enabling the filters.
     */
    private boolean sortOnly;

    public SearchResultPanel(boolean sortOnly, boolean arrow, boolean displayMediaIcon, boolean jump1stOccurence) {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.sortOnly = sortOnly;
        currentSortOrder = FiltersTypes.SORT.PERTINENCE;
        currentFilter = FiltersTypes.FILTER.ALL;
        this.jump1stOccurence = jump1stOccurence;

        filter = new FilterPanel(sortOnly, displayMediaIcon);
        header = new UESearchResultPanelHeader(filter, arrow);
        rList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        rList.addClickListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(Object selection) {
                // A null selection, as when the list is cleared, loads nothing.
                if (selection == null) {
                    return;
                }
                loadArticle(selection);
            }
        });

        if (!sortOnly) {
            // The media filter button is wired only when media icons are displayed; the other
            // filter buttons are always wired in this branch.
            filter.filterAll.addActionListener(this.new doFilterDocuments(FILTER.ALL));
            if (displayMediaIcon) {
                filter.filterMedia.addActionListener(this.new doFilterDocuments(FILTER.MEDIA));
            }
            filter.filterMap.addActionListener(this.new doFilterDocuments(FILTER.MAP));
            filter.filterMusic.addActionListener(this.new doFilterDocuments(FILTER.MUSIC));
            filter.filterTable.addActionListener(this.new doFilterDocuments(FILTER.TABLE));
            filter.filterText.addActionListener(this.new doFilterDocuments(FILTER.TEXT));
            filter.filterVideo.addActionListener(this.new doFilterDocuments(FILTER.VIDEO));
        }

        // Sort buttons are wired whether or not the panel is sort-only.
        filter.sortAZ.addActionListener(this.new doSortDocuments(SORT.AZ));
        filter.sortPertinence.addActionListener(this.new doSortDocuments(SORT.PERTINENCE));
        
        add(filter);
        add(Box.createVerticalStrut(4));
        add(rList);
    }

    public void loadArticle(Object o) {
        EuListEntity r = (EuListEntity) o;

        // For example, jump enabled with _nap 4 gives "&jump=ok#idx_4", and jump disabled with
        // _nap -1 gives an empty suffix. Before any setData call _nap is 0, which gives "#idx_0".
        String urlSuffix = (jump1stOccurence ? "&jump=ok" : "") + (_nap != -1 ? "#idx_" + _nap : "");
        ArticleBrowser.loadArticle(r.getId(), r.getType(), urlSuffix);

        currentSelectionId = r.getId();
        if (listener != null) {
            listener.selectionChanged();
        }
    }

    public void setListener(UESearchResultChangedSelectionListener l) {
        listener = l;
    }

    public void clearSelection() {
        rList.clearSelection();
    }

    /**
     * Fires the pertinence sort action, which only re-sorts when pertinence is not already the
     * current order.
     */
    public void initButton() {
        // Init with pertinence sort
        filter.sortPertinence.doClick();
    }

    public void clearResults() {
        rList.clearData();
        setHeaderText("");
    }

    public void initSize(boolean large) {
        rList.initWidth(large ? 300 : 195);
    }

    // #############################################################################
    // Public defs
    // #############################################################################

    public void setHeaderText(String s) {
        header.result.setText(s);
    }

    public void selectItem(int idx) {
        rList.setSelectedIndex(idx);
    }

    /**
     * A call with selectFirst true and non-empty data immediately opens the first result and
     * notifies the listener. The filter bar is hidden, and the option button shows only with two
     * or more rows.
     */
    public void setData(Vector<ExResultListEntity> data, boolean selectFirst, int nap) {
        _nap = nap;
        _data = data;
        currentSelectionId = null;
        currentSortOrder = FiltersTypes.SORT.PERTINENCE;
        currentFilter = FiltersTypes.FILTER.ALL;
        rList.setListData(_data);
        if (selectFirst && data.size() > 0) {
            rList.setSelectedIndex(0);
            loadArticle(rList.getSelectedValue());
        }
        filter.setVisible(false);
        if (rList.getRowCount() < 2) {
            header.optionButton.setVisible(false);
        } else {
            header.optionButton.setVisible(true);
            if (sortOnly) {
                return;
            }
            filter.disableFilters();
            // Stays false unless at least one entry's type enables a filter, and it decides
            // whether "all" is enabled.
            boolean allFilterState = false;
            for (ExResultListEntity r : data) {
                allFilterState |= filter.enableFilter(r.getType());
            }
            filter.setFilterAll(allFilterState);
        }
    }

    /**
     * Returns the count of shown entries. For example, five results of which two match the filter
     * show two rows and return 2, while ALL keeps all five.
     */
    public int filter(FILTER f) {
        Vector<ExResultListEntity> v = (Vector<ExResultListEntity>) _data.clone();
        Iterator r = v.iterator();

        currentFilter = f;
        if (f != FILTER.ALL) {
            while (r.hasNext()) {
                ExResultListEntity srb = (ExResultListEntity) r.next();
                String type = srb.getType();
                if (!FiltersTypes.getFilterType(f, type)) {
                    r.remove();
                }
            }
        }

        // Pertinence keeps the setData order, so only other orders need sorting.
        if (currentSortOrder != FiltersTypes.SORT.PERTINENCE) {
            sortList(v);
        }

        rList.setListData(v);

        // If the selected item was filtered out, no row is selected.
        if (currentSelectionId != null) {
            for (int i = 0; i < v.size(); i++) {
                if (v.elementAt(i).getId().equals(currentSelectionId)) {
                    rList.setSelectedIndex(i);
                    break;
                }
            }
        }

        return v.size();
    }
    
    public void sort(SORT s) {
        currentSortOrder = s;
        filter(currentFilter);
    }
    
    /**
     * Bubble sort that sorts ascending by getSort. It swaps only on a strictly greater key, so
     * equal keys keep their pertinence order, e.g. keys [b, a, b] become [a, b, b] with the two b
     * entries in their original order.
     */
    private void sortList(Vector<ExResultListEntity> v) {
        for (int i = 0; i < v.size() - 1; i++) {
            for (int j = v.size()-1; j > i; j--) {
                if (v.elementAt(j-1).getSort().compareTo(v.elementAt(j).getSort()) > 0) {
                    ExResultListEntity tmp = v.elementAt(j-1);
                    v.setElementAt(v.elementAt(j), j-1);
                    v.setElementAt(tmp, j);
                }
            }
        }
    }

    class doSortDocuments extends AbstractAction {

        private SORT sortOrder;

        doSortDocuments(SORT s) {
            this.sortOrder = s;
        }

        public void actionPerformed(ActionEvent e) {
            // Choosing the order already in effect skips the rebuild, which keeps the current
            // selection untouched.
            if (SearchResultPanel.this.currentSortOrder != sortOrder) {
                sort(sortOrder);
            }
        }
    }

    class doFilterDocuments extends AbstractAction {

        private FILTER filter;

        doFilterDocuments(FILTER ft) {
            this.filter = ft;
        }
        
        public void actionPerformed(ActionEvent e) {
            if (SearchResultPanel.this.currentFilter == filter) {
                return;
            }
            int resultFilterSize = SearchResultPanel.this.filter(filter);
            // For example, 1 shows "  1 document", 0 shows "  0 document" and 3 shows "  3
            // documents"; sorting alone does not update this header.
            SearchResultPanel.this.setHeaderText("  " + resultFilterSize + " " + (resultFilterSize > 1 ? "documents" : "document"));
        }
    }

    public void setBorder(int top, int bottom, boolean isGreyColor) {
        // Draws only top and bottom lines on the list, in the gray line color.
        rList.setBorder(BorderFactory.createMatteBorder(top, 0, bottom, 0, Constants.COLOR_GRAYLINE));
    }

    public void setBorder(int top, int bottom) {
        // Draws the same top and bottom lines as the other setBorder, but in the panel-border
        // color.
        rList.setBorder(BorderFactory.createMatteBorder(top, 0, bottom, 0, Constants.COLOR_EU_PANEL_BORDER));
    }
}
