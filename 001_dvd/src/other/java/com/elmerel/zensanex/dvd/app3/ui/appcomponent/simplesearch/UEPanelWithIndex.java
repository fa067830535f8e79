/*
 * Pairs an index list with a document result panel below it. Choosing an index entry looks up its
 * documents through DocumentListDAO and shows them with a count in the header. Whether a document
 * opens at once depends on the first-document preference and on which results are media. Selection
 * changes in the document panel are passed on to changedSelectionListener, a public field the
 * owner sets directly.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.awt.Cursor;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;

@SuppressWarnings("serial")
public class UEPanelWithIndex extends EuPanel {	
	
	private EuListPanel				articles;		
	private IndexResultCellRenderer articlesCellRenderer;
	
	/**
	 * Public, so owners can reach the result panel directly.
	 */
	public SearchResultPanel		documents;
		
	
	public UESearchResultChangedSelectionListener changedSelectionListener;
	
	private DocumentListDAO _documentListDAO;
	private PreferencesConfigurator _prefConf;
	

	public UEPanelWithIndex(DocumentListDAO documentListDAO, PreferencesConfigurator prefConf) {
		super();
		
		_documentListDAO = documentListDAO;
		_prefConf = prefConf;		
		
		this.setLayout(new  BoxLayout(this, BoxLayout.Y_AXIS));		

		articlesCellRenderer = new IndexResultCellRenderer();
		articles = new EuListPanel(true, false);
		articles.setCellRenderer(articlesCellRenderer);
		// The fixed height of 138 pixels keeps the index list from growing with its entries.
		LayoutUtilities.setFixedHeight(articles, 138);  		

		// Filters on, arrow shown, media icon shown, no jump to the first occurrence.
		documents = new SearchResultPanel(false, true, true, false);
	
		this.add(articles);
		this.add(documents);	
		documents.initSize(false);	
		
		
		documents.setListener( new UESearchResultChangedSelectionListener() {
			@Override
			public void selectionChanged()
			{
				if (changedSelectionListener != null)
					changedSelectionListener.selectionChanged();
			}			
		}
		);
		
		articles.addSelectionListener(new IEuListListener()		
		{
			public void onSelectionChanged(Object selection)
			{
				if (selection == null)
					return;
									
				IndexEntry indexResult = (IndexEntry) selection;							
				
				int napp = indexResult.getNapp();
								
				// Each selection queries the DAO again; results are not cached.
				Vector<ExResultListEntity> searchResults = getSearchResults(napp);
				
				documents.setHeaderText("  " + searchResults.size() + " " + ((searchResults.size() > 1) ? "documents" : "document"));				
				
				// selectFirst is true only when the first result is not media and the preference
				// is on; setData then opens that result.
				boolean selectFirst = false;
				
				if (searchResults.size() > 0) {				
					EuListEntity firstItem = searchResults.get(0);				
					if(!DocTypes.isMedia(firstItem.getType()) && _prefConf.getFirstDoc()) {
						selectFirst = true;
					}											
				}				
				
				// napp becomes the anchor index added to article URLs.
				documents.setData(searchResults, selectFirst, napp);

				// Otherwise the first non-media result is opened, but only when the preference is
				// on. Example: with types [media, text] and the preference on, index 1 is selected
				// and opened. With the preference off, nothing opens.
				if(!selectFirst) {					
					for (int i = 0; i < searchResults.size(); i++) {
						ExResultListEntity e = searchResults.get(i);
						
						if(!DocTypes.isMedia(e.getType()) && _prefConf.getFirstDoc()) {
							documents.selectItem(i);
							documents.loadArticle(e);
							break;
						}							
					}					
				}
			}
		});

	}	
	
	public void setIndexResults(Vector<IndexEntry> l) {				
		articles.clearSelection();
		articles.setListData(l);		
		if (l.size() > 0)
			articles.setSelectedIndex(0);		
		// Shows a hand cursor only when there are entries to click.
		articles.setCursor(Cursor.getPredefinedCursor((l.size() > 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR)));		
	}
	
	
	private Vector<ExResultListEntity> getSearchResults(int napp) {
		// The index number is passed as a string. Each row map supplies id, type, display_title
		// and title, and each value is cast to String.
		List<Map<String, Object>> resultList = _documentListDAO.getDocumentsByIndex(napp+"");
		
		ExResultListEntity searchResult = null;
		Vector<ExResultListEntity> searchResults = new Vector<ExResultListEntity>();
		for(Map<String, Object> resultMap : resultList) {
			searchResult = new ExResultListEntity((String)resultMap.get("id"), (String)resultMap.get("type"), (String)resultMap.get("display_title"), (String)resultMap.get("title"));
			searchResults.add(searchResult);
		}
		
		return searchResults;
		
	}

	public void clearDocumentsSelection() {
		documents.clearSelection();
	}
	
	public void reinitWidth(boolean large)
	{
		// The index renderer and the result list are resized together, so both columns match.
		articlesCellRenderer.initCellWidth(large);
		documents.initSize(large);
	}

}
