/*
 * Shows search results in an HTML table under a filter and sort bar, and opens the article for
 * whichever row is clicked. setData stores the full result vector and resets the view to
 * pertinence order with all types shown. filter and sort rebuild the visible list from a copy of
 * that vector, then re-select the previously loaded article by id. Button actions reach these
 * through doFilterDocuments and doSortDocuments, which do nothing when the requested mode is
 * already current.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

public class SearchResultPanel extends EuPanel {
    /**
     * Unfiltered results as given to setData; filter only works on clones of it, so setData must
     * run before filter or sort.
     */
    private Vector<ExResultListEntity> _data;
    /**
     * Anchor index from setData; -1 adds no anchor, any other value adds "#idx_" plus the value to
     * the article URL.
     */
    private int _nap;

    /**
     * Current sort and filter let the button actions skip redundant work and let sort reapply the
     * active filter.
     */
    private FiltersTypes.SORT currentSortOrder;
    private FiltersTypes.FILTER currentFilter;
    /**
     * Id of the last loaded article, used by filter to re-select the same row after the list is
     * rebuilt.
     */
    private String currentSelectionId;

    private UESearchResultPanelHeader header;
    private FilterPanel filter;

    private EuHtmlTable rList;
    private UESearchResultChangedSelectionListener listener;
    private boolean jump1stOccurence;

    /**
     * When true, filter buttons get no listeners and setData stops right after showing the bar.
     */
    private boolean sortOnly;
    
    /** Creates new form SearchResultPanel */
    public SearchResultPanel(final boolean sortOnly, final boolean arrow, boolean displayMediaIcon, final boolean jump1stOccurence) {
        setLayout(new BoxLayout(this,
                BoxLayout.Y_AXIS));

        this.sortOnly = sortOnly;
        currentSortOrder = FiltersTypes.SORT.PERTINENCE;
        currentFilter = FiltersTypes.FILTER.ALL;
        this.jump1stOccurence = jump1stOccurence;

        filter = new FilterPanel(sortOnly, displayMediaIcon);

        header = new UESearchResultPanelHeader(filter, arrow);
        rList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
        // Null selections are ignored; any other selection loads its article.
        rList.addClickListener(new IEuListListener() {
            public void onSelectionChanged(final Object selection) {
                if (selection == null) {
                    return;
                }
                loadArticle(selection);
            }
        });

        // Type filters are wired only outside sort-only mode, and the media filter only when its
        // icon is displayed.
        if (!sortOnly) {
            filter.filterAll.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.ALL));
            if(displayMediaIcon){
                filter.filterMedia.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.MEDIA));
            }
            filter.filterMap.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.MAP));
            filter.filterMusic.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.MUSIC));
            filter.filterTable.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.TABLE));
            filter.filterText.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.TEXT));
            filter.filterVideo.addActionListener(new doFilterDocuments(FiltersTypes.FILTER.VIDEO));
        }
        filter.sortAZ.addActionListener(new doSortDocuments(FiltersTypes.SORT.AZ));
        filter.sortPertinence.addActionListener(new doSortDocuments(FiltersTypes.SORT.PERTINENCE));

        add(filter);
        add(Box.createVerticalStrut(4));
        add(rList);
    }

    public void loadArticle(final Object entry) {
        final EuListEntity entity = (EuListEntity) entry;
        // With jump enabled and nap 5 the suffix is "&jump=ok#idx_5"; with jump disabled and nap
        // -1 it is empty.
        final String urlSuffix =
                (this.jump1stOccurence ? "&jump=ok" : "") + (this._nap != -1 ? "#idx_" + this._nap : "");

        ArticleBrowser.loadArticle(entity.getId(), entity.getType(), urlSuffix);
        // Recorded after loading so a later filter or sort can restore this row's selection.
        this.currentSelectionId = entity.getId();

        if (this.listener != null) {
            this.listener.selectionChanged();
        }
    }

    public void setListener(final UESearchResultChangedSelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    public void clearSelection() {
        this.rList.clearSelection();
    }

    public void initButton() {
        // Goes through doSortDocuments, so the list is only re-sorted if the current order is not
        // already pertinence.
        this.filter.sortPertinence.doClick();
    }

    public void clearResults() {
        // Only the table is emptied; the stored result vector is kept.
        this.rList.clearData();
        setHeaderText("");
    }

    public void initSize(final boolean large) {
        this.rList.initWidth(large ? 300 : 195);
    }

    public void setHeaderText(final String text) {
        this.header.result.setText(text);
    }

    public void selectItem(final int idx) {
        this.rList.setSelectedIndex(idx);
    }

    /**
     * Selection, sort and filter are reset, so the table shows the data in the order given, which
     * counts as pertinence order.
     */
    public void setData(final Vector<ExResultListEntity> data, final boolean selectFirst, final int nap) {
        this._nap = nap;
        this._data = data;
        this.currentSelectionId = null;
        this.currentSortOrder = FiltersTypes.SORT.PERTINENCE;
        this.currentFilter = FiltersTypes.FILTER.ALL;

        this.rList.setListData(this._data);
        if (selectFirst) {
            if (data.size() > 0) {
                this.rList.setSelectedIndex(0);
                // loadArticle also records the selected id and notifies the listener.
                loadArticle(this.rList.getSelectedValue());
            }
        }

        // The filter bar is hidden here and shown again only when there are two or more results.
        this.filter.setVisible(false);
        if (this.rList.getRowCount() >= 2) {
            this.filter.setVisible(true);
            if(this.sortOnly)
                return;
            
            // All filters are disabled first, then each result's type may enable its own; the OR
            // of the enableFilter results sets the All filter.
            this.filter.disableFilters();
            boolean allFilterState = false;


            for (final ExResultListEntity entity : data) {
                allFilterState |= this.filter.enableFilter(entity.getType());
            }

            this.filter.setFilterAll(allFilterState);
        }
    }

    /**
     * @param filterType
     *            the filter to apply to the current results
     * @return the number of results left after filtering
     */
    public int filter(final FiltersTypes.FILTER filterType) {
        // Shallow copy, so removing rows leaves _data intact while the entities stay shared.
        final Vector<ExResultListEntity> res = (Vector<ExResultListEntity>) this._data.clone();
        final Iterator iterator = res.iterator();

        this.currentFilter = filterType;

        // ALL keeps every row; any other filter keeps only rows whose type
        // FiltersTypes.getFilterType accepts.
        if (filterType != FiltersTypes.FILTER.ALL) {
            while (iterator.hasNext()) {
                final ExResultListEntity srb = (ExResultListEntity) iterator.next();
                final String type = srb.getType();

                if (!FiltersTypes.getFilterType(filterType, type)) {
                    iterator.remove();
                }
            }
        }

        // Pertinence order is the order of _data, so only other orders need sortList.
        if (this.currentSortOrder != FiltersTypes.SORT.PERTINENCE) {
            sortList(res);
        }

        this.rList.setListData(res);
        // If the selected article was filtered out, no row is selected here.
        if (this.currentSelectionId != null) {
            for (int i = 0; i < res.size(); ++i) {
                if (res.elementAt(i).getId().equals(this.currentSelectionId)) {
                    this.rList.setSelectedIndex(i);
                    break;
                }
            }
        }

        return res.size();
    }

    public void sort(final FiltersTypes.SORT sortType) {
        this.currentSortOrder = sortType;
        // Reuses filter so the active type filter survives a change of order.
        filter(this.currentFilter);
    }

    /**
     * Bubble sort ascending by getSort in place; each pass i carries the smallest remaining key
     * from the end down to position i, and swapping only on a strictly greater key keeps equal
     * keys in order. Example with keys c,a,b: pass 0 swaps c and a to give a,c,b; pass 1 swaps c
     * and b to give a,b,c.
     */
    private void sortList(final Vector<ExResultListEntity> list) {
        for (int i = 0; i < list.size() - 1; ++i) {
            for (int j = list.size() - 1; j > i; --j) {
                if (list.elementAt(j - 1).getSort().compareTo(list.elementAt(j).getSort()) > 0) {
                    final ExResultListEntity tmp = list.elementAt(j - 1);
                    list.setElementAt(list.elementAt(j), j - 1);
                    list.setElementAt(tmp, j);
                }
            }
        }
    }

    class doSortDocuments extends AbstractAction {
        private FiltersTypes.SORT sortOrder;

        doSortDocuments(final FiltersTypes.SORT sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void actionPerformed(final ActionEvent e) {
            // Clicking the already active order changes nothing.
            if (SearchResultPanel.this.currentSortOrder != this.sortOrder) {
                sort(this.sortOrder);
            }
        }
    }

    class doFilterDocuments extends AbstractAction {
        private FiltersTypes.FILTER filter;

        doFilterDocuments(final FiltersTypes.FILTER filter) {
            this.filter = filter;
        }

        public void actionPerformed(final ActionEvent e) {
            if (SearchResultPanel.this.currentFilter == this.filter) {
                return;
            }

            // Only counts above one get the plural, so 0 shows "  0 document" and 3 shows "  3
            // documents".
            final int resultFilterSize = filter(this.filter);
            setHeaderText("  " + resultFilterSize + " "
                    + ((resultFilterSize > 1) ? "documents" : "document"));
        }
    }

    // REFACTOR : SHOULD BE EUCOMPONENT WITH THIS BORDER
    public void setBorder(final int top, final int bottom, final boolean isGreyColor) {
        // Only top and bottom lines are drawn, in the grey line color; left and right widths are
        // zero.
        this.rList.setBorder(BorderFactory.createMatteBorder(top, 0,
                bottom, 0, Constants.COLOR_GRAYLINE));
    }

    // REFACTOR : SHOULD BE EUCOMPONENT WITH THIS BORDER
    public void setBorder(final int top, final int bottom) {
        // Same top and bottom border as the other overload, but in the panel border color.
        this.rList.setBorder(BorderFactory.createMatteBorder(top, 0,
                bottom, 0, Constants.COLOR_EU_PANEL_BORDER));
    }
}
