/*
 * Two-level result view: a fixed-height list of index entries on top, with a document result panel
 * below it. setIndexResults stores the search string, fills the entry list and selects its first
 * entry. The entry-list selection listener turns the chosen entry's number into documents through
 * the DAO and passes them to the lower panel with a count header. The stored search string goes
 * with every later document load, so it must be set before an entry is chosen. Selection changes
 * in the document panel are passed on to changedSelectionListener when one is assigned.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Cursor;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class UEPanelWithIndex extends JPanel {

    private EuListPanel articles;
    private IndexResultCellRenderer articlesCellRenderer;
    public SearchResultPanel documents;
    public UESearchResultChangedSelectionListener changedSelectionListener;

    private DocumentListDAO _documentListDAO;
    private PreferencesConfigurator _prefConf;

    /**
     * Search string from the latest setIndexResults call, passed unchanged to each
     * documents.setData call.
     */
    private String searchNap;
    public UEPanelWithIndex(DocumentListDAO documentListDAO, PreferencesConfigurator prefConf) {

        _documentListDAO = documentListDAO;
        _prefConf = prefConf;

        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);

        articlesCellRenderer = new IndexResultCellRenderer();
        articles = new EuListPanel(articlesCellRenderer);


        // Pins the index list to 138 pixels high; the document panel below gets no such fixed
        // height.
        LayoutUtilities.setFixedHeight(articles, 138);

        documents = new SearchResultPanel(false, true, true, false);
        
        add(articles);
        add(documents);
        add(Box.createVerticalStrut(7));

        documents.initSize(false);

        // The outer field is read when the event fires, not here, so changedSelectionListener may
        // be assigned or replaced after construction.
        documents.setListener(new UESearchResultChangedSelectionListener() {
            public void selectionChanged() {
                if (changedSelectionListener != null)
                    changedSelectionListener.selectionChanged();
            }
        });

        articles.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                // A null selection is ignored, so the document panel keeps whatever it showed
                // before.
                if (selection == null) {
                    return;
                }
                IndexEntry indexResult = (IndexEntry) selection;

                int napp = indexResult.getNapp();
                

                Vector<ExResultListEntity> searchResults = getSearchResults(napp);
                
                // Zero or one result gives the singular, e.g. "  0 document" or "  1 document";
                // three results give "  3 documents".
                documents.setHeaderText("  " + searchResults.size() + " "
                        + (searchResults.size() > 1 ? "documents" : "document"));

                // Preselection needs two things: the first result is not a media type and the
                // first-document preference is on. An empty result list never preselects.
                boolean selectFirst = false;
                if (searchResults.size() > 0) {
                    ExResultListEntity firstItem = searchResults.get(0);

                    if (!DocTypes.isMedia(firstItem.getType())
                            && _prefConf.getFirstDoc()) {
                        selectFirst = true;
                    }
                }

                documents.setData(searchResults, selectFirst, searchNap);


            }
        });

    }

    public void setIndexResults(Vector<IndexEntry> l, String searchNap) {
    	
    	this.searchNap = searchNap;
        articles.clearSelection();
        articles.setListData(l);
        // With an empty vector nothing is selected, so no documents are loaded for it.
        if (l.size() > 0) {
            articles.setSelectedIndex(0);
        }
        // Hand cursor only when there are entries to click.
        articles.setCursor(Cursor.getPredefinedCursor(l.size() > 0 ? Cursor.HAND_CURSOR
                : Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Passes the index number to the DAO as its decimal string, e.g. 42 becomes "42". It then maps
     * each returned row, in the DAO's order, to one ExResultListEntity.
     */
    private Vector<ExResultListEntity> getSearchResults(int napp) {
    	List<Map<String, Object>> resultList = _documentListDAO
        .getDocumentsByIndex(napp + "");
    
		Vector<ExResultListEntity> searchResults = new Vector<ExResultListEntity>();
		 for (Iterator<Map<String, Object>> it = resultList.iterator(); it.hasNext();) {
	      Map<String, Object> resultMap = it.next();
	
	      // Reads the keys id, type, display_title and title, cast to String. A missing key yields
	      // null; a value of another type throws ClassCastException.
	      ExResultListEntity searchResult = new ExResultListEntity ((String) resultMap.get("id"),
	                                             (String) resultMap.get("type"), (String) resultMap.get("display_title"), (String) resultMap.get("title"));
	
	      searchResults.add(searchResult);
	    }
		 
		 return searchResults;
    	
    }

    public void clearDocumentsSelection() {
        documents.clearSelection();
    }


    /**
     * Switches both the index cell renderer and the document panel between normal and large widths
     * together.
     */
    public void reinitWidth(boolean large) {
        articlesCellRenderer.initCellWidth(large);
        documents.initSize(large);
    }
}
