/*
 * Fills the history popup with a scrollable list of past search terms and sizes it to the row
 * count. It wires the shared hover handler and the renderer into an EuListPanel. It forwards each
 * non-null selection to the popup's onSelectSearchTerm.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.history;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class SearchHistoryPanel extends EuPanel {
	private EuListPanel historyItems;
	private EuPanel contentHolder;
	private SearchHistoryPopUp searchHistoryPopUp;

	public SearchHistoryPanel(SearchHistoryPopUp _searchHistoryPopUp) {
		searchHistoryPopUp = _searchHistoryPopUp;
		// This must run first because it creates contentHolder, which the last line of the
		// constructor adds the list to.
		createPanel();
		historyItems = new EuListPanel(false, false);
		historyItems.setOpaque(false);
		historyItems.setVisibleRowCount(8);
		SearchHistoryListCellRenderer searchHistoryListCellRenderer = new SearchHistoryListCellRenderer();
		// getHandler caches its handler, so both registrations receive the same object that the
		// renderer reads the hover index from.
		historyItems.getList().addMouseListener(searchHistoryListCellRenderer.getHandler(historyItems.getList()));
		historyItems.getList().addMouseMotionListener(searchHistoryListCellRenderer.getHandler(historyItems.getList()));
		historyItems.setCellRenderer(searchHistoryListCellRenderer);
		historyItems.setPadding(0, 0, 0, 0);
		historyItems.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				// A null selection, such as the one clearSelection can cause, is ignored.
				if (selection == null) {
					return;
				}
				searchHistoryPopUp.onSelectSearchTerm((String) selection);
			}

		});
		contentHolder.add(historyItems);
	}

	private void createPanel() {

		setBackground(new Color(0x207BB8));
		setOpaque(true);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		contentHolder = new EuPanel();
		contentHolder.setLayout(new BoxLayout(contentHolder, BoxLayout.Y_AXIS));
		add(contentHolder);

	}

	public void setHistoryItemsData(Vector<String> historyItemsData) {
		historyItems.clearSelection();
		historyItems.setListData(historyItemsData);
		// A hand cursor is shown only when there are rows to click.
		historyItems.setCursor(Cursor.getPredefinedCursor(historyItemsData.size() > 0 ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
		// 8 visible rows and 29 pixels each
		final int height = historyItemsData.size() < 9 ? historyItemsData.size() * 29 : 232 + historyItems.getBottomPadding() + historyItems.getTopPadding();
		historyItems.setFixedSize(265, height);
		// The outer size adds the padding again on top of the list's own height.
		LayoutUtilities.setFixedSize(historyItems, 265, height + historyItems.getBottomPadding() + historyItems.getTopPadding());
		LayoutUtilities.setFixedSize(contentHolder, 265, height);

		// Revalidating lets the layout pick up the new fixed sizes before the popup packs itself.
		revalidate();
	}

}
