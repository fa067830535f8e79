/*
 * A Swing panel that lets the user filter events by year, month, continent, country and free text,
 * then lists the matching groups as folders that expand into single events. The combo boxes are
 * filled from the DAO, and each combo change refills the combos that depend on it and reruns
 * doSearch. doSearch can first query the full-text provider and then passes its hit list to the
 * DAO grouping query. The combo selections, the sort radio buttons and fullTextResults from the
 * last search are shared state; loadChildren reuses all of them when a folder is expanded.
 * getInstance returns the first panel built, held in a static field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.exceptions.EUGenericSearchException;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.TextPrompt;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EraseButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuSearchButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.newComponent.ComboButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.web.dataProviders.TwentyFirstFullTextSearchContentProvider;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

public class TFCPanel
		extends EuPanel {
	/**
	 * Set only by the first constructor call, so later instances never replace it.
	 */
	private static TFCPanel _me = null;
	private TwentyFirstCenturyDAO tfcDAO;
	/**
	 * In every one of these combos, index 0 holds a placeholder entry, and getValue reports it as
	 * null.
	 */
	private TfcComboBox comboYear, comboMonth, comboContinent, comboCountry;

	private EuTextField fullTextSearch = new EuTextField();
	// search panel
	private TfcRadioButton rbYear, rbCountry;
	private EuHtmlTable listResults;
	/**
	 * Hit list from the last full-text search, or null when the text field was empty. loadChildren
	 * reuses it so a folder's children obey the same text filter as the folder list.
	 */
	private List<String> fullTextResults;
	private TwentyFirstFullTextSearchContentProvider tfcController = null;

	private boolean firstSearch = true;
	private EuPanel dateCountrySelection;
	/**
	 * Also equals the button row's width: strut 81 + clear 117 + strut 1 + search 117 = 316.
	 */
	private static final int WIDTH_COMBO = 316;
	private SelectionPanel criterias;

	public TFCPanel(TwentyFirstFullTextSearchContentProvider _controller, TwentyFirstCenturyDAO tfcDAO) {
		this.tfcDAO = tfcDAO;
		tfcController = _controller;
		// initGui creates the combos inside SelectionPanel, so it must run before
		// initComboListeners, which registers listeners on them.
		initGui();
		initComboListeners();

		if (_me == null) {
			_me = this;
		}
	}

	public static TFCPanel getInstance() {
		return _me;
	}

	private void initGui() {
		// Two columns (a 15px margin and a 330px content column) and three rows: the fixed 310px
		// criteria panel, the result list filling the rest, and a 5px bottom gap.
		TableLayout tl = new TableLayout(new double[][] {{15, 330}, {310, TableLayout.FILL, 5}});
		setLayout(tl);
		TextPrompt textPrompt = new TextPrompt(
				AppConstants.getValue("salle.histoireContemporaine.twentyFirstCentury.defaultText"), fullTextSearch);
		textPrompt.setForeground(new Color(0xBABABA));
		textPrompt.changeStyle(Font.ITALIC);

		// SelectionPanel also creates dateCountrySelection, which setResultsVisible needs below,
		// so this line must come before that call.
		criterias = new SelectionPanel();
		listResults = createResultList();
		add(criterias, new TableLayoutConstraints(1, 0));
		add(listResults, new TableLayoutConstraints(1, 1));
		setResultsVisible(false);
		// Runs the first search off the event thread with displayWait false, so no wait message is
		// shown and firstSearch stays true. Failures are printed and the worker returns false;
		// nothing reads that value here.
		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
			@Override
			protected Boolean doInBackground() throws Exception {
				try {
					TFCPanel.this.doSearch(false);
				}
				catch (Exception e) {
					System.out.println("E=" + e.getLocalizedMessage());
					e.printStackTrace();
					return false;
				}
				return true;
			}
		};

		worker.execute();
	}

	public void setWidth(ResizeControl.STATE size) {

	}

	public String getSearchText() {
		return fullTextSearch.getText();
	}

	/**
	 * Hides or shows the sort choice together with the list, so sorting is only offered when there
	 * are results to sort.
	 */
	private void setResultsVisible(boolean v) {
		dateCountrySelection.setVisible(v);
		listResults.setVisible(v);
	}

	class SelectionPanel
			extends EuPanel {
		public SelectionPanel() {
			// Row heights alternate between spacer rows and content rows, so components go only in
			// the odd rows 1 to 13; the last row is 42px, matching the size forced on
			// dateCountrySelection.
			LayoutUtilities.setFixedSize(this, 330, 310);
			setLayout(new TableLayout(new double[][] {
					{330}, {10, 15, 19, 32, 12, 32, 12, 32, 12, 32, 12, 32, 12, 42}}));
			EuPanel titleHolder = new EuPanel();
			titleHolder.setLayout(new BoxLayout(titleHolder, BoxLayout.X_AXIS));
			EuLabel titleLabel = new EuLabel();
			titleLabel.setForeground(new Color(0xBABABA));
			titleLabel.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 15));
			titleLabel.setText(AppConstants.getValue("salle.histoireContemporaine.twentyFirstCentury.title"));
			titleHolder.add(Box.createHorizontalGlue());
			titleHolder.add(titleLabel);
			titleHolder.add(Box.createHorizontalGlue());

			EuPanel yearMonthContainer = new EuPanel();
			yearMonthContainer.setLayout(new TableLayout(new double[][] {{153, 10, 153}, {32}}));

			// The year and month combos must exist before getContinents runs, because it reads
			// their values; likewise comboContinent must exist before getCountries.
			comboYear = new TfcComboBox(getYears());
			comboYear.setWidth(153);
			comboYear.setSelectedIndex(0);
			Vector<TfcComboItem> v = new Vector<TfcComboItem>();
			int i = 0;
			// Each month item's value is its array index, so 1 to 12 are January to December. The
			// placeholder at index 0 gets value 0, which getValue never returns.
			for (String month : getMonths()) {
				v.add(new TfcComboItem(i, month));
				i++;
			}

			comboMonth = new TfcComboBox(v);
			comboMonth.setWidth(153);
			comboMonth.setSelectedIndex(0);

			yearMonthContainer.add(comboYear, new TableLayoutConstraints(0, 0));
			yearMonthContainer.add(comboMonth, new TableLayoutConstraints(2, 0));

			EuPanel comboContinentHolder = new EuPanel();
			comboContinentHolder.setLayout(new BoxLayout(comboContinentHolder, BoxLayout.X_AXIS));
			LayoutUtilities.setFixedWidth(comboContinentHolder, WIDTH_COMBO);
			comboContinent = new TfcComboBox(getContinents());
			comboContinent.setWidth(WIDTH_COMBO);
			comboContinent.setSelectedIndex(0);
			comboContinentHolder.add(comboContinent);

			EuPanel comboCountryHolder = new EuPanel();
			comboCountryHolder.setLayout(new BoxLayout(comboCountryHolder, BoxLayout.X_AXIS));
			LayoutUtilities.setFixedWidth(comboCountryHolder, WIDTH_COMBO);
			comboCountry = new TfcComboBox(getCountries());
			comboCountry.setWidth(WIDTH_COMBO);
			comboCountry.setSelectedIndex(0);
			comboCountryHolder.add(comboCountry);

			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
			LayoutUtilities.setFixedWidth(pButtons, WIDTH_COMBO);

			final EuSearchButton btnSearch = new EuSearchButton();
			LayoutUtilities.setFixedSize(btnSearch, 117, 32);
			btnSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doSearch(true);
				}
			});
			EraseButton btnClear = new EraseButton();
			LayoutUtilities.setFixedSize(btnClear, 117, 32);
			btnClear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					reinitDisplay();
				}
			});
			pButtons.add(Box.createHorizontalStrut(81));
			pButtons.add(btnClear);
			pButtons.add(Box.createHorizontalStrut(1));
			pButtons.add(btnSearch);

			EuPanel fullTextSearchHolder = new EuPanel();
			fullTextSearchHolder.setLayout(new BoxLayout(fullTextSearchHolder, BoxLayout.X_AXIS));
			fullTextSearch.setWidth(WIDTH_COMBO);
			// Pressing Enter in the text field runs the same path as clicking the search button.
			fullTextSearch.addKeyListener(new KeyAdapter() {
                @Override
				public void keyReleased(KeyEvent e) {
					// press enter := click search button
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						btnSearch.doClick();
					}
				}
			});
			fullTextSearchHolder.add(fullTextSearch);

			dateCountrySelection = new DateCountrySelectionPanel();

			add(titleHolder, new TableLayoutConstraints(0, 1));
			add(yearMonthContainer, new TableLayoutConstraints(0, 3));
			add(comboContinentHolder, new TableLayoutConstraints(0, 5));
			add(comboCountryHolder, new TableLayoutConstraints(0, 7));
			add(fullTextSearchHolder, new TableLayoutConstraints(0, 9));
			add(pButtons, new TableLayoutConstraints(0, 11));
			LayoutUtilities.setFixedSize(dateCountrySelection, 316, 42);
			add(dateCountrySelection, new TableLayoutConstraints(0, 13));
			revalidate();
		}
	}

	class DateCountrySelectionPanel
			extends EuPanel {

		public DateCountrySelectionPanel() {
			setBorder(null);
			// Row 0 holds the 35px sort bar and row 1 the separator arrow at its preferred height.
			TableLayout tl = new TableLayout(new double[][] {{WIDTH_COMBO}, {35, TableLayout.PREFERRED}});
			setLayout(tl);

			ButtonGroup bg = new ButtonGroup();
			// doSearch groups by country only when rbCountry is selected; in every other case,
			// including neither button selected, it groups by date.
			rbYear = new TfcRadioButton(bg);
			rbYear.setIcons("shared/checkbox.png");
			rbCountry = new TfcRadioButton(bg);
			rbCountry.setIcons("shared/checkbox.png");
			bg.add(rbYear);
			bg.add(rbCountry);
			EuLabel labelSortBy = new EuLabel();
			labelSortBy.setForeground(new Color(0xffffff));
			labelSortBy.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			labelSortBy.setText(AppConstants.getValue("salle.histoireContemporaine.twentyFirstCentury.sortBy"));

			EuLabel labelSortByDate = new EuLabel();
			labelSortByDate.setForeground(new Color(0xffffff));
			labelSortByDate.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));

			labelSortByDate.setText(AppConstants.getValue("salle.histoireContemporaine.twentyFirstCentury.byDate"));
			EuLabel labelSortByCountry = new EuLabel();
			labelSortByCountry.setForeground(new Color(0xffffff));
			labelSortByCountry.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
			labelSortByCountry.setText(AppConstants.getValue("salle.histoireContemporaine.twentyFirstCentury.byCountry"));

			EuPanel cbPanel = new EuPanel();
			LayoutUtilities.setFixedSize(cbPanel, WIDTH_COMBO, 35);
			cbPanel.setBorder(BorderFactory.createMatteBorder(1, -1, 1, -1, new Color(0xACBBC4)));
			cbPanel.setOpaque(false);
			cbPanel.setLayout(new BoxLayout(cbPanel, BoxLayout.X_AXIS));
			cbPanel.add(Box.createHorizontalGlue());
			cbPanel.add(labelSortBy);
			cbPanel.add(Box.createHorizontalStrut(15));
			cbPanel.add(rbYear);
			cbPanel.add(Box.createHorizontalStrut(10));
			cbPanel.add(labelSortByDate);
			cbPanel.add(Box.createHorizontalStrut(15));
			cbPanel.add(rbCountry);
			cbPanel.add(Box.createHorizontalStrut(10));
			cbPanel.add(labelSortByCountry);
			cbPanel.add(Box.createHorizontalGlue());
			JLabel arrow = new JLabel(EuImage.getImage("leftpanel/arrow-separation.png"));
			add(cbPanel, new TableLayoutConstraints(0, 0));
			add(arrow, new TableLayoutConstraints(0, 1));
		}
	}

	class TfcRadioButton
			extends EuCheckBox {

		/**
		 * Every click reruns the search with the wait message, so changing the sort order reloads
		 * the list.
		 */
		public TfcRadioButton(ButtonGroup bg) {
			bg.add(this);
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doSearch(true);
				}
			});
		}
	}

	private EuHtmlTable createResultList() {
		final EuHtmlTable list = new EuHtmlTable(new TfcCellRenderer(), true);
		// A folder row toggles in place. Any other row opens its document by passing item.value as
		// the nref query parameter to MainBrowserPanel.
		list.addClickListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				final TfcListItem item = (TfcListItem) selection;
				if (item.isFolder) { // expand/collapse
					expandCollapse(item, list.getSelectedIndex());
				}
				else { // open the document
					MainBrowserPanel.loadDocument(
							"/tfcp/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + item.value);
				}
			}
		});
		return list;
	}

	/**
	 * Expanding calls loadChildren, so the children are fetched again on every expand; collapsing
	 * just removes rows. The LOADING message is shown only when expanding.
	 */
	private void expandCollapse(final TfcListItem item, final int index) {
		if (!item.isFolder)
			return;
		Slow.doSomethingSlow(new Slow() {
			@Override
			public void doSomethingSlow() {
				if (!item.isExpanded)
					loadChildren(item);
				item.isExpanded = !item.isExpanded;
				// Walks the children in reverse and inserts each at index + 1, so they end up in
				// their original order just below the folder. Collapsing deletes row index + 1
				// children.size() times, which depends on the child count being unchanged since
				// the expand.
				for (int i = item.children.size() - 1; i >= 0; i--) {
					if (item.isExpanded)
						listResults.insertItem(item.children.elementAt(i), index + 1);
					else
						listResults.deleteRow(index + 1);
				}
				slowFinished();
			}
		}, !item.isExpanded ? WaitCursor.MESSAGE_TYPE.LOADING : null);
	}

	private List<String> doFullTextSearch() {
		List<String> results = null;
		String searchTerms = fullTextSearch.getText().trim();
		// -1 marks an unset year, month or location for the search provider.
		int year = comboYear.getValue() == null ? -1 : comboYear.getValue();
		int month = comboMonth.getValue() == null ? -1 : comboMonth.getValue();
		int country = -1;

		// Only one location is sent: the country id when a country is chosen, else the continent
		// id, else -1.
		if (comboCountry.getValue() != null) {
			country = comboCountry.getValue();
		}
		else if (comboContinent.getValue() != null) {
			country = comboContinent.getValue();
		}

		try {

			// Searches with the trimmed text, although doSearch decides whether to search using
			// the untrimmed text.
			GenericHitList<String> hitList = tfcController.search(searchTerms, year, month, country);

			// Null is returned for zero hits and also when the search throws
			// EUGenericSearchException, which is swallowed here. doSearch handles both cases the
			// same way, with a "no event" dialog.
			if (hitList.getTotalHitCount() != 0) {
				results = hitList.getHitsAsList();
			}
		}
		catch (EUGenericSearchException eugse) {
		}

		return results;
	}

	public void doSearch(final boolean displayWait) {

		// Only a user-triggered search clears firstSearch; the initial background search passes
		// false.
		if (displayWait) {
			firstSearch = false;
		}
		Slow.doSomethingSlow(new Slow() {
			@Override
			public void doSomethingSlow() {
				// Reset before each search, so an empty text field means the DAO gets null rather
				// than an earlier hit list.
				fullTextResults = null;

				if (fullTextSearch.getText() != null && !fullTextSearch.getText().isEmpty()) {
					fullTextResults = doFullTextSearch();
					// slowFinished is called before the dialog and the method returns early, so
					// the wait state ends and the current list and its visibility stay as they
					// were.
					if (fullTextResults == null) {
						// display a warning
						slowFinished();
						EuMessageDialog.showDialog("Aucun \u00e9v\u00e9nement associ\u00e9 aux crit\u00e8res de recherche");
						return;
					}
				}

				List<Map<String, Object>> results;
				if (rbCountry.isSelected()) {
					results = tfcDAO.getEventsByCountry(comboYear.getValue(), comboMonth.getValue(),
							comboContinent.getValue(), comboCountry.getValue(), fullTextResults);
				}
				else {
					results = tfcDAO.getEventsByDate(comboYear.getValue(), comboMonth.getValue(),
							comboContinent.getValue(), comboCountry.getValue(), fullTextResults);
				}

				// update result list
				listResults.clearData();
				Vector<TfcListItem> v = new Vector<TfcListItem>();
				// "text" and "value" go through String.valueOf, so a missing key gives the string
				// "null". A missing "cnt" throws, because toString is called on it directly.
				for (Map<String, Object> result : results) {
					String text = String.valueOf(result.get("text"));
					String value = String.valueOf(result.get("value"));
					int count = Integer.parseInt(result.get("cnt").toString());
					TfcListItem item = new TfcListItem(value, text, count, true);
					// In date mode only rows whose text and value strings are equal become
					// folders. In country mode every row is kept.
					if (!rbCountry.isSelected() && text.equals(value)) {
						v.add(item);
					}
					else if (rbCountry.isSelected()) {
						v.add(item);
					}
				}

				listResults.setListData(v);
				setResultsVisible(true);
				slowFinished();
			}

		}, displayWait ? WaitCursor.MESSAGE_TYPE.SEARCH : null);

	}

	private void loadChildren(final TfcListItem folder) {
		// Read once, so the DAO call and the subtitle format below both follow the same sort mode.
		boolean byCountry = rbCountry.isSelected();
		folder.children.clear();

		List<Map<String, Object>> results;
		// folder.value is parsed as an int: a location id in country mode or a year in date mode,
		// the same key doSearch put into the folder.
		if (byCountry) {
			results = tfcDAO.getSubEventsByCountry(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(),
					Integer.parseInt(folder.value), fullTextResults);

		}
		else {
			results = tfcDAO.getSubEventsByYear(Integer.parseInt(folder.value), comboMonth.getValue(),
					comboContinent.getValue(),
					comboCountry.getValue(), fullTextResults);
		}

		for (Map<String, Object> r : results) {
			String text = (String) r.get("title");
			String value = (String) r.get("entry_id");
			TfcListItem item = new TfcListItem(value, text, 0, false);

			// These unbox Integer values, so a null date column throws a NullPointerException.
			int startDay = (Integer) r.get("start_day");
			int startMonth = (Integer) r.get("start_month");
			int startYear = (Integer) r.get("start_year");
			int endDay = (Integer) r.get("end_day");
			int endMonth = (Integer) r.get("end_month");
			int endYear = (Integer) r.get("end_year");

			if (byCountry) {
				item.subtitle = convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
			}
			else {
				item.subtitle = convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);

				// The location name is added under the date only in date mode when no country is
				// chosen, since otherwise it would just repeat the selected country.
				if (comboCountry.getValue() == null && r.get("geo_name") != null) {
					item.subtitle +=
							"<br><span style=\"font-weight:normal\">" + r.get("geo_name") + "</span>";
				}
			}

			folder.children.add(item);
		}
	}

	/**
	 * Formats the year or year range, then the day range with French month names taken from
	 * getMonths by month number. Examples: (3,5,2010,3,5,2010) gives "2010 - 3 Mai";
	 * (1,5,2010,10,5,2010) gives "2010 - 1 au 10 Mai"; (28,12,2010,2,1,2011) gives "2010 - 2011 -
	 * 28 Décembre au 2 Janvier". Any month outside 0 to 12 throws ArrayIndexOutOfBoundsException.
	 */
	private String convDate(int sDay, int sMonth, int sYear, int eDay, int eMonth, int eYear) {
		String r = sYear + (sYear == eYear ? "" : " - " + eYear) + " - ";
		if (sDay == eDay && sMonth == eMonth) {
			r += sDay + " " + getMonths()[sMonth];
		}
		else if (sMonth == eMonth) {
			r += sDay + " " + "au" + " "
					+ eDay + " " + getMonths()[eMonth];
		}
		else {
			r += sDay + " " + getMonths()[sMonth] + " " + "au" + " "
					+ eDay + " " + getMonths()[eMonth];
		}
		return r;
	}

	private Vector<TfcComboItem> getYears() {
		Vector<TfcComboItem> years = new Vector<TfcComboItem>();
		// The placeholder goes first, so the DAO's years keep the DAO's order from index 1 onward.
		years.add(new TfcComboItem(-1, AppConstants.getValue("combo.selectYear")));
		List<Map<String, Object>> yearList = tfcDAO.getYearValues();
		for (Map<String, Object> year : yearList) {
			int y = (Integer) year.get("start_year");
			years.add(new TfcComboItem(y, String.valueOf(y)));
		}
		return years;
	}

	private String[] getMonths() {
		// Index 0 is the placeholder, so month number n maps to index n. A new array is built on
		// every call.
		return new String[] {AppConstants.getValue("combo.selectMonth"), "Janvier", "F\u00e9vrier", "Mars", "Avril", "Mai",
				"Juin", "Juillet", "Ao\u00fbt", "Septembre", "Octobre", "Novembre", "D\u00e9cembre"};
	}

	private Vector<TfcComboItem> getContinents() {
		Vector<TfcComboItem> v = new Vector<TfcComboItem>();
		v.add(new TfcComboItem(-1, AppConstants.getValue("combo.selectContinent")));
		// The continent list is narrowed by the current year and month and kept in DAO order,
		// unlike the country list, which is sorted.
		List<Map<String, Object>> continentList = tfcDAO.getContinents(comboYear.getValue(), comboMonth.getValue());
		for (Map<String, Object> continent : continentList) {
			v.add(new TfcComboItem(((Integer) continent.get("location_id")).intValue(), (String) continent.get("name")));
		}

		return v;
	}

	private Vector<TfcComboItem> getCountries() {
		Vector<TfcComboItem> v = new Vector<TfcComboItem>();
		List<Map<String, Object>> countryList =
				tfcDAO.getCountries(comboContinent.getValue(), comboYear.getValue(), comboMonth.getValue());
		for (Map<String, Object> country : countryList) {
			v.add(new TfcComboItem(((Integer) country.get("location_id")).intValue(), (String) country.get("name")));
		}

		// Sorts by display text with a French collator, then inserts the placeholder at index 0,
		// so it stays first whatever collation does.
		Collections.sort(v);
		v.add(0, new TfcComboItem(-1, AppConstants.getValue("combo.selectCountry")));

		return v;
	}

	/**
	 * Resets every criterion without running a search and hides the result list. The result data
	 * itself is left until the next search.
	 */
	public void reinitDisplay() {
		setResultsVisible(false);
		reinitYearMonthCombos();
		reinitLocationCombosWithoutSearch(true, true);
		fullTextSearch.setText("");
	}

	// Combo listeners
	ActionListener comboContinentListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			reinitLocationCombos(false, true, true);
		}
	};

	ActionListener comboCountryListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			doSearch(true);
		}
	};

	/**
	 * A change of year or month refills both location lists, because getContinents and
	 * getCountries both filter by year and month, and then the search reruns.
	 */
	ActionListener comboYearListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			reinitLocationCombos(true, true, true);
		}
	};

	ActionListener comboMonthListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			reinitLocationCombos(true, true, true);
		}
	};

	private void initComboListeners() {
		comboYear.addActionSelectionListener(comboYearListener);
		comboMonth.addActionSelectionListener(comboMonthListener);
		comboContinent.addActionSelectionListener(comboContinentListener);
		comboCountry.addActionSelectionListener(comboCountryListener);
	}

	/**
	 * Each reset happens with its listener removed via removeActionListener, so the ActionEvent
	 * fired from that registration does not start a reload and search while the panel is being
	 * cleared.
	 */
	private void reinitYearMonthCombos() {
		comboYear.removeActionListener(comboYearListener);
		comboMonth.removeActionListener(comboMonthListener);
		comboYear.setSelectedIndex(0);
		comboMonth.setSelectedIndex(0);
		comboYear.addActionListener(comboYearListener);
		comboMonth.addActionListener(comboMonthListener);
	}

	private void reinitLocationCombos(boolean continents, boolean countries, boolean displayWait) {
		reinitLocationCombosWithoutSearch(continents, countries);
		doSearch(displayWait);
	}

	/**
	 * Continents are refilled and reset before countries, so getCountries then reads a null
	 * continent (placeholder) and lists every country for the year and month. When continents is
	 * false, the current continent selection filters the countries.
	 */
	private void reinitLocationCombosWithoutSearch(boolean continents, boolean countries) {
		if (continents) {
			comboContinent.setItemsVector(getContinents());
			comboContinent.removeActionListener(comboContinentListener);
			comboContinent.setSelectedIndex(0);
			comboContinent.addActionListener(comboContinentListener);
		}
		if (countries) {
			comboCountry.setItemsVector(getCountries());
			comboCountry.removeActionListener(comboCountryListener);
			comboCountry.setSelectedIndex(0);
			comboCountry.addActionListener(comboCountryListener);
		}
	}

	class TfcComboItem
			implements Comparable<TfcComboItem> {
		public int value;
		public String text;

		public TfcComboItem(int value, String text) {
			this.value = value;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}

		/**
		 * Compares only the display text, using French collation, and ignores value. A new
		 * Collator is obtained on every comparison.
		 */
		@Override
		public int compareTo(TfcComboItem o) {
			Collator collator = Collator.getInstance(new Locale("fr", "FR"));
			return collator.compare(text, o.toString());
		}
	}

	class TfcComboBox
			extends ComboButton {
		public TfcComboBox(Vector<TfcComboItem> v) {
			super(v);
		}

		/**
		 * Index 0 (the placeholder) and -1 (nothing selected) both give null, so callers never see
		 * the placeholder's stored value.
		 */
		public Integer getValue() {
			if (getSelectedIndex() < 1)
				return null;
			return ((TfcComboItem) getSelectedItem()).value;
		}

		public TfcComboItem getItem() {
			if (getSelectedIndex() < 1)
				return null;
			return (TfcComboItem) getSelectedItem();
		}
	}

}
