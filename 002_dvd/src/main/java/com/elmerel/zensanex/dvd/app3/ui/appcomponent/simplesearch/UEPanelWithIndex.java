/*
 * Shows the index entries that match a search as a selectable list. Selecting an entry clears the
 * full-text panel's toggle buttons and asks the result browser to load the documents tied to that
 * entry's napp. SearchControlPanel fills the list through setIndexResults and must call
 * setUePanelWithoutIndex before a non-null selection reaches the listener, because the listener
 * dereferences that panel. The second overload lets a progressive search keep a chosen entry
 * selected.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import info.clearthought.layout.TableLayout;

import java.awt.Cursor;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UEPanelWithIndex extends EuPanel {

    private EuListPanel articles;
    private IndexResultCellRenderer articlesCellRenderer;
    public UESearchResultChangedSelectionListener changedSelectionListener;
    @Autowired
    private DocumentListDAO _documentListDAO;

    /**
     * Partner panel whose toggle buttons are unselected on every list selection; injected by
     * SearchControlPanel after construction, not by Spring.
     */
    private UEPanelWithoutIndex uePanelWithoutIndex;


    public UEPanelWithIndex() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        articlesCellRenderer = new IndexResultCellRenderer();
        articles = new EuListPanel(false, false, TableLayout.PREFERRED);
        articles.setCellRenderer(articlesCellRenderer);
        // The same renderer handler receives both click and motion events from the list.
        articles.getList().addMouseListener(articlesCellRenderer.getHandler(articles.getList()));
        articles.getList().addMouseMotionListener(articlesCellRenderer.getHandler(articles.getList()));
        articles.setListBorder(BorderFactory.createEmptyBorder(0,8,0,12));
        this.add(articles);

        articles.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // A null selection carries no entry to load, so it is ignored.
                if (selection == null)
                    return;
                uePanelWithoutIndex.clearSelections();
                IndexEntry indexResult = (IndexEntry) selection;
                // The napp picks the document set that the browser loads under the INDEXEDRESULTS
                // type, with the stored title as its heading.
                int napp = indexResult.getNapp();
                ResultBrowserPanel.getInstance().loadResults(napp, "INDEXEDRESULTS", indexResult.getStoredTitle());
            }
        });
    }

    public void setUePanelWithoutIndex(UEPanelWithoutIndex uePanelWithoutIndex) {
        this.uePanelWithoutIndex = uePanelWithoutIndex;
    }

    public void setIndexResults(Vector<IndexEntry> results) {
        articles.clearSelection();
        // With no index hits the browser is sent to the full-text article results instead, and the
        // list keeps its old data with no row selected.
        if (results.size() < 1) {
            ResultBrowserPanel.getInstance().loadUrl("/resultant/" + AbstractControlPanel.CARD_SEARCH_PANEL + "/?resulttype=FULLTEXTARTICLES");
        } else {
            articles.setListData(results);
            if (results.size() > 0) {
                // Row 0 is preselected, so the first hit is highlighted after each search.
                articles.setSelectedIndex(0);
            }
            articles.setCursor(Cursor.getPredefinedCursor(results.size() > 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
        }
    }

    public void setIndexResults(Vector<IndexEntry> results, IndexEntry selectedEntry) {
        articles.clearSelection();
        // Example: napps [10, 42, 7] with a selected napp of 42 give index 1; with no match the
        // first row is used. If several entries share the napp, the last one found wins.
        // selectedEntry must be non-null whenever results is non-empty.
        int selectedIndex = 0;
        for (IndexEntry entry : results) {
            if (entry.getNapp() == selectedEntry.getNapp()) {
                selectedIndex = results.indexOf(entry);
            }
        }
        articles.setListData(results);
        articles.setSelectedIndex(selectedIndex);
        articles.setCursor(Cursor.getPredefinedCursor(results.size() > 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    /**
     * Builds list entries for one napp from the DAO rows, reading the id, type, display_title and
     * title keys as strings.
     */
    private Vector<ExResultListEntity> getSearchResults(int napp) {
        List<Map<String, Object>> resultList = this._documentListDAO.getDocumentsByIndex(napp + "");

        Vector<ExResultListEntity> searchResults = new Vector<ExResultListEntity>();
        ExResultListEntity searchResult = null;
        for (Map<String, Object> resultMap : resultList) {
            searchResult = new ExResultListEntity(
                    (String) resultMap.get("id"),
                    (String) resultMap.get("type"),
                    (String) resultMap.get("display_title"),
                    (String) resultMap.get("title"));
            searchResults.add(searchResult);
        }
        return searchResults;
    }

    public void deSelectListIndex() {
        articles.clearSelection();
    }
}
