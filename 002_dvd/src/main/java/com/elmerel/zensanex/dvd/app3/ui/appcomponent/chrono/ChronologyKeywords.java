/*
 * Provides the keyword pane: a search field over a list of keyword titles, with a list of that
 * title's events below it. Choosing a title fetches its events from the DAO and reveals the event
 * list. Choosing an event notifies the selection listener, shows the chronology card and scrolls
 * the browser to that event. Titles are loaded once in the constructor, and reinitDisplay resets
 * the field, the selection and the scroll position without reloading.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

public class ChronologyKeywords extends EuPanel {

	private EuHtmlTable list1;
	private EuLabel arrow;
	private EuHtmlTable list2;
	private EuTextFieldSearch textField;

	private ChronologyDAO dao;
	private IChronoSelectionListener selListener;

	public ChronologyKeywords(final ChronologyControlPanel controlPanel, ChronologyDAO dao) {
		this.dao = dao;

		// One 280 px column. The rows are a 106 px header, then 60% and 40% of the remaining
		// height for the two lists, with an 11 px separator row between them.
		setLayout(new TableLayout(new double[][] { { 280 }, { 106, 0.6, 11, 0.4 } }));
		setBackgroundImage(EuImage.getImage("leftpanel/narrow-sidebar-bg.png"), BackgroundType.REPEAT_VERTICAL);

		list1 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		list1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		list1.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				// A null selection leaves the event list as it was.
				if (selection == null) {
					return;
				}
				String key = ((EuListEntity) selection).getId();
				initList2(key);
			}
		});

		EuPanel searchPanel = new EuPanel(EuImage.getImage("chrono/sidebar-keywords-1.png"));
		searchPanel.setLayout(new BoxLayout(searchPanel, BoxLayout.Y_AXIS));

		// The field is bound to the title list it searches.
		textField = new EuTextFieldSearch(list1);
		textField.setWidth(262 - 8);
		textField.setAlignmentX(Component.CENTER_ALIGNMENT);

		// The 25 px strut moves the field down inside the header image.
		searchPanel.add(Box.createVerticalStrut(25));
		searchPanel.add(textField);

		arrow = new EuLabel(EuImage.getImage("chrono/sidebar-separation.png"));

		list2 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		list2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		list2.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				if (selection == null) {
					return;
				}
				// setSelectionListener must have been called before an event is picked, because
				// the listener is used without a null check.
				selListener.itemSelected();
				String key = ((EuListEntity) selection).getId();
				controlPanel.switchToChrono();
				// The event id goes inside single quotes in the script, so id 42 gives
				// scrollToEvent('42').
				ChronologyBrowser.getInstance().executeScript("scrollToEvent('" + key + "')");
			}
		});

		add(searchPanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.CENTER, TableLayout.CENTER));
		add(list1, new TableLayoutConstraints(0, 1, 0, 1, TableLayout.CENTER, TableLayout.CENTER));
		add(arrow, new TableLayoutConstraints(0, 2, 0, 2, TableLayout.CENTER, TableLayout.CENTER));
		add(list2, new TableLayoutConstraints(0, 3));

		initList1();
	}

	public void setSelectionListener(IChronoSelectionListener listener) {
		selListener = listener;
	}

	@Override
	public void setWidth(int width) {
		// Only the search field is resized; the layout column stays at 280.
		textField.setWidth(width);
	}

	private void showPanel(boolean v) {
		arrow.setVisible(v);
		list2.setVisible(v);
	}

	public void reinitDisplay() {
		textField.setText("");
		list1.clearSelection();
		list1.reinitPosition();

		// The event list is hidden but keeps its rows; initList2 reloads it before showing it
		// again.
		showPanel(false);
	}

	private void initList1() {
		List<Map<String, Object>> l = dao.getKeywordsTitles();
		list1.setListDataWithType(l, "keytitle_id", "DOSSIER", "title");

		showPanel(false);
	}

	private void initList2(String title) {
		List<Map<String, Object>> l = dao.getKeywordsEvents(title);
		list2.setListDataWithType(l, "event_id", "MINI", "title");
		showPanel(true);
	}

	/**
	 * Called by the control panel when the theme pane picks an event.
	 */
	public void clearSelection() {
		list2.clearSelection();
	}

}
