/*
 * Shows index-based search hits as one vertical list and passes the chosen entry to the shared
 * result browser. Setting results first clears the old selection. With no results it sends the
 * browser to a full-text articles page; otherwise it fills the list and selects the first entry.
 * Each non-null selection becomes a browser load keyed by the entry's number and stored title, and
 * width changes go straight to the list's cell renderer.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;

import java.awt.Cursor;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;

public class UEPanelWithIndex extends EuPanel {
	private EuListPanel articles;
	private IndexResultCellRenderer articlesCellRenderer;

	private DocumentListDAO _documentListDAO;

	public UESearchResultChangedSelectionListener changedSelectionListener;

	public UEPanelWithIndex(DocumentListDAO documentListDAO,
			PreferencesConfigurator prefConf) {
		_documentListDAO = documentListDAO;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		articlesCellRenderer = new IndexResultCellRenderer();
		// The list and its renderer are kept as fields so that setIndexResults, deSelectListIndex
		// and reinitWidth can reach them after construction.
		articles = new EuListPanel(false, false);
		articles.setCellRenderer(articlesCellRenderer);
		add(articles);

		articles.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				// A null selection, for example after clearSelection, is ignored so that clearing
				// the list never triggers a browser load.
				if (selection == null)
					return;
				IndexEntry indexResult = (IndexEntry) selection;
				int napp = indexResult.getNapp();
				// The browser is told which entry to show through its number, the fixed
				// "INDEXEDRESULTS" result kind and its stored title; anything in the list that is
				// not an IndexEntry fails this cast.
				ResultBrowser.getInstance().loadResults(napp, "INDEXEDRESULTS",
						indexResult.getStoredTitle());
			}
		});
	}

	public void setIndexResults(Vector<IndexEntry> results) {
		// The old selection is cleared before anything else so the previous entry does not stay
		// highlighted against the new data.
		articles.clearSelection();
		// With an empty vector the list keeps its previous data, and only the browser is
		// redirected to the search panel's full-text article results.
		if (results.size() < 1) {
			ResultBrowser.getInstance()
					.loadUrl(
							"/resultant/"
									+ AbstractControlPanel.CARD_SEARCH_PANEL
									+ "/?resulttype=FULLTEXTARTICLES");
		} else {

			// Selecting index 0 makes the first hit the current one as soon as the list is filled.
			articles.setListData(results);
			if (results.size() > 0)
				articles.setSelectedIndex(0);

			// A hand cursor marks the list as clickable when it holds entries.
			articles.setCursor(Cursor
					.getPredefinedCursor(results.size() > 0 ? Cursor.HAND_CURSOR
							: Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Runs the DAO query with the number as a decimal string and turns each row map into an
	 * ExResultListEntity from its id, type, display_title and title values. An empty query result
	 * gives an empty vector, and a value that is not a String makes the cast throw.
	 */
	private Vector<ExResultListEntity> getSearchResults(int napp) {
		List<Map<String, Object>> resultList = _documentListDAO
				.getDocumentsByIndex(napp + "");

		Vector<ExResultListEntity> searchResults = new Vector<ExResultListEntity>();

		for (Map<String, Object> resultMap : resultList) {
			ExResultListEntity searchResult = new ExResultListEntity(
					(String) resultMap.get("id"),
					(String) resultMap.get("type"),
					(String) resultMap.get("display_title"),
					(String) resultMap.get("title"));
			searchResults.add(searchResult);
		}
		return searchResults;
	}

	/**
	 * Clearing is safe with respect to the browser, because the selection listener ignores the
	 * resulting null selection.
	 */
	public void deSelectListIndex() {
		articles.clearSelection();
	}

	/**
	 * Passes the size flag straight to the cell renderer, which owns the row width.
	 */
	public void reinitWidth(boolean large) {
		articlesCellRenderer.initCellWidth(large);
	}
}
