/*
 * Provides the theme pane as a three-step drill-down: main categories, then the subcategories of
 * the chosen category, then the events of the chosen subcategory. Each step is fetched from the
 * DAO when the step above it gets a selection. showPanels keeps the lower steps hidden until the
 * step above them has a selection. Picking an event notifies the selection listener, shows the
 * chronology card and scrolls the browser to that event. Only the top list is loaded in the
 * constructor; the others are filled on demand.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

import com.elmerel.zensanex.dao.ChronologyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.BackgroundType;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public class ChronologyThemes extends EuPanel {

	private EuListPanel list1;
	private EuListPanel list2;
	private EuHtmlTable list3;
	private EuLabel arrow2;
	private ChronologyDAO dao;
	private IChronoSelectionListener selListener;

	public ChronologyThemes(final ChronologyControlPanel controlPanel, ChronologyDAO dao) {
		this.dao = dao;

		// One 280 px column. The rows are 160 px for categories, 153 px for subcategories, 11 px
		// for the separator, and the rest of the height for events.
		setLayout(new TableLayout(new double[][] { { 280 }, { 160, 153, 11, TableLayout.FILL } }));
		setBackgroundImage(EuImage.getImage("leftpanel/narrow-sidebar-bg.png"), BackgroundType.REPEAT_VERTICAL);

		list1 = new EuListPanel(false, false);
		// Fixed at the 160 px of its layout row.
		LayoutUtilities.setFixedHeight(list1, 160);
		list1.setCellRenderer(new ResultListTextIconCellRenderer());
		list1.hideScrollBar();
		list1.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				if (selection == null) {
					return;
				}
				String key = ((EuListEntity) selection).getId();
				initList2(key);
				// A new category makes the previous subcategory's events stale, so they are
				// emptied here as well as hidden by initList2.
				list3.clearData();
			}
		});

		arrow2 = new EuLabel(EuImage.getImage("chrono/sidebar-separation.png"));

		list2 = new EuListPanel(false, false);
		list2.setBackgroundImage(EuImage.getImage("chrono/sidebar-topics-2.png"));
		list2.setCellRenderer(new ResultListTextIconCellRenderer());
		list2.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				if (selection == null) {
					return;
				}
				String key = ((EuListEntity) selection).getId();
				initList3(key);
			}
		});

		list3 = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		// Indents the event list 10 px on the left and 6 px on the right.
		list3.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 6));

		list3.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				if (selection == null) {
					return;
				}
				EuListEntity r = (EuListEntity) selection;
				// The listener must be set beforehand; it clears the keyword pane's event
				// selection before the scroll.
				selListener.itemSelected();
				controlPanel.switchToChrono();
				// With id 7, the script run is scrollToEvent('7').
				ChronologyBrowser.getInstance().executeScript("scrollToEvent('" + r.getId() + "')");
			}
		});

		add(list1, new TableLayoutConstraints(0, 0));
		add(list2, new TableLayoutConstraints(0, 1));
		add(arrow2, new TableLayoutConstraints(0, 2));
		add(list3, new TableLayoutConstraints(0, 3));

		initList1();
	}

	public void setSelectionListener(IChronoSelectionListener listener) {
		selListener = listener;
	}

	private void showPanels(boolean panel2, boolean panel3) {
		// The separator follows the event list, so it shows only when events are shown.
		list2.setVisible(panel2);
		arrow2.setVisible(panel3);
		list3.setVisible(panel3);
	}

	public void reinitDisplay() {
		// Resets to the top step only; the subcategory and event lists keep their data while
		// hidden.
		list1.clearSelection();
		list1.reinitPosition();
		showPanels(false, false);
	}

	private void initList1() {
		List<Map<String, Object>> l = dao.getMainCategories();
		list1.setListDataWithType(l, "category_id", "DOSSIER", "title");
		showPanels(false, false);
	}

	private void initList2(String id) {
		List<Map<String, Object>> l = dao.getSubCategories(id);
		list2.setListDataWithType(l, "id", "DOSSIER", "title");
		showPanels(true, false);
	}

	private void initList3(String id) {
		List<Map<String, Object>> l = dao.getCategoryEvents(id);
		list3.setListDataWithType(l, "event_id", "MINI", "title");
		showPanels(true, true);
	}

	public void clearSelection() {
		list3.clearSelection();
	}

}
