package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.exceptions.EUGenericSearchException;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

public class TFCPanel extends EuPanel
{
	private static TFCPanel _me = null;

	private TwentyFirstCenturyDAO tfcDAO;
	private TfcComboBox comboYear;
	private TfcComboBox comboMonth;
	private TfcComboBox comboContinent;
	private TfcComboBox comboCountry;
	private EuTextField fullTextSearch;
	private TfcRadioButton rbYear;
	private TfcRadioButton rbCountry;
	private EuHtmlTable listResults;
	private List<String> fullTextResults;
	private TwentyFirstFullTextSearchController tfcController= null;
	private boolean firstSearch= true;
	private EuLabel resultC;
	private EuPanel dateCountrySelection;

	private static final int WIDTH_COMBO= 214;


	public TFCPanel(TwentyFirstFullTextSearchController _controller, TwentyFirstCenturyDAO tfcDAO)
	{
		this.tfcDAO= tfcDAO;
		tfcController= _controller;
		initGui();
		initComboListeners();
		// The static instance is the last panel built; getInstance returns null until a
		// constructor has finished.
		_me= this;
	}

	public static TFCPanel getInstance()
	{
		return _me;
	}

	private void initGui()
	{
		setLayout(new TableLayout(new double[][] {{-1}, {15, 200, 15, 30, 5, -1, 5}}));
		EuLabel titleSelection= new EuLabel(EuImage.getImage("twentyfirstcentury/21century-text-1.png"));
		SelectionPanel criterias= new SelectionPanel();
		resultC= new EuLabel(EuImage.getImage("twentyfirstcentury/down-arrow.png"));
		dateCountrySelection= new DateCountrySelectionPanel();
		listResults= createResultList();

		add(titleSelection, new TableLayoutConstraints(0, 0, 0, 0, 1, 1));
		add(criterias, new TableLayoutConstraints(0, 1));
		add(resultC, new TableLayoutConstraints(0, 2, 0, 2, 1, 1));
		add(dateCountrySelection, new TableLayoutConstraints(0, 3));
		add(listResults, new TableLayoutConstraints(0, 5));

		// The results area stays hidden until the first search finishes, when doSearch shows it.
		setResultsVisible(false);
		// Runs the initial search without the wait animation, leaving firstSearch true so a later
		// clear does not hide or re-run results.
		doSearch(false);
	}


	/**
	 * Resize the location combos and the text field to the panel's state.
	 *
	 * @param size Size of the panel when expanded or shrinked
	 */
	public void setWidth(ResizeButton.STATE size)
	{
		// 364 when expanded, otherwise 214, matching WIDTH_COMBO; the year and month combos keep
		// their fixed widths.
		int w= (size == ResizeButton.STATE.EXPANDED ? 364 : 214);

		comboContinent.setWidth(w);
		comboCountry.setWidth(w);
		fullTextSearch.setWidth(w);
	}


	public String getSearchText()
	{
		// Trimmed, unlike the raw field text that doSearch tests.
		return fullTextSearch.getText().trim();
	}


	/**
	 * Show or hide all components of the result area.
	 *
	 * @param v Visibility flag.
	 */
	private void setResultsVisible(boolean v)
	{
		resultC.setVisible(v);
		dateCountrySelection.setVisible(v);
		listResults.setVisible(v);
	}


	// ------------------------------------------------------------------------
	// --- INNER CLASSES ------------------------------------------------------
	// ------------------------------------------------------------------------

	/**
	 * Panel containing all search criteria for the 21st century search.
	 */
	class SelectionPanel extends EuPanel
	{
		public SelectionPanel()
		{
			setBorder(BorderFactory.createCompoundBorder(new EuGraphicBorder("eucomponent/rc", Constants.COLOR_EU_BACKGROUND_LEFT_PANEL, Constants.COLOR_EU_PANEL_BORDER), BorderFactory.createEmptyBorder(8, 8, 0, 8)));
			setLayout(new TableLayout(new double[][]{{-1},{40, 12, 30, 12, 30, 12, 30, 40}}));
			EuPanel yearMonthContainer= new EuPanel();
			yearMonthContainer.setLayout(new TableLayout(new double[][]{{110, 105},{12, 25}}));
			TFCLabel titleYear= new TFCLabel("year.png");
			TFCLabel titleMonth= new TFCLabel("month.png");
			comboYear= new TfcComboBox(getYears());
			comboYear.setWidth(105);
			Vector<TfcComboItem> v= new Vector<TfcComboItem>();
			int i= 0;
			for (String month: getMonths())
			v.add(new TfcComboItem(i++, month));
			comboMonth= new TfcComboBox(v);
			comboMonth.setWidth(104);

			yearMonthContainer.add(titleYear,
					new TableLayoutConstraints(0, 0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			yearMonthContainer.add(titleMonth,
					new TableLayoutConstraints(1, 0, 1, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			yearMonthContainer.add(comboYear,
					new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			yearMonthContainer.add(comboMonth,
					new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));

			TFCLabel titleContinent= new TFCLabel("continent.png");
			// The year and month combos must exist before this call, because getContinents reads
			// their values.
			comboContinent= new TfcComboBox(getContinents());
			comboContinent.setWidth(WIDTH_COMBO);
			comboContinent.setSelectedIndex(0);
			EuPanel backgroundTitleCountry= new EuPanel();
			backgroundTitleCountry.setBackgroundImage(EuImage.getImage("twentyfirstcentury/down-arrow.png"), false);
			backgroundTitleCountry.setLayout(new BoxLayout(backgroundTitleCountry, BoxLayout.X_AXIS));
			LayoutUtilities.setFixedSize(backgroundTitleCountry, WIDTH_COMBO, 20);
			TFCLabel titleCountry= new TFCLabel("country.png");
			backgroundTitleCountry.add(titleCountry);
			// Built after the continent combo, since getCountries reads the selected continent.
			comboCountry= new TfcComboBox(getCountries());
			comboCountry.setWidth(WIDTH_COMBO);
			comboCountry.setSelectedIndex(0);

			EuPanel pButtons= new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons, BoxLayout.X_AXIS));
			EuButton btnSearch= new EuButton("shared/search-button.png");
			btnSearch.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doSearch(true); } });
			final EuButton btnClear= new EuButton("shared/erase-button.png");
			btnClear.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { reinitDisplay(); } });
			pButtons.add(btnSearch);
			pButtons.add(Box.createHorizontalStrut(2));
			pButtons.add(btnClear);

			TFCLabel titleFullTextSearch= new TFCLabel("21century-text-2.png");
			fullTextSearch= new EuTextField();
			fullTextSearch.setWidth(WIDTH_COMBO);
			fullTextSearch.addKeyListener(new KeyAdapter()
			{
				// Enter clicks the search button rather than calling doSearch, so it behaves
				// exactly like a click.
				public void keyReleased(KeyEvent e)	{ if (e.getKeyCode() == KeyEvent.VK_ENTER) btnSearch.doClick(); }
			});

			add(yearMonthContainer, new TableLayoutConstraints(0, 0));
			add(titleContinent, new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			add(comboContinent, new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			add(backgroundTitleCountry, new TableLayoutConstraints(0, 3, 0, 3, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			add(comboCountry, new TableLayoutConstraints(0, 4, 0, 4, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			add(titleFullTextSearch, new TableLayoutConstraints(0, 5, 0, 5, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			add(fullTextSearch, new TableLayoutConstraints(0, 6, 0, 6, TableLayoutConstraints.LEFT, TableLayoutConstraints.TOP));
			add(pButtons, new TableLayoutConstraints(0, 7, 0, 7, TableLayoutConstraints.CENTER, TableLayoutConstraints.TOP));
		}
	}


	/**
	 * Generic label indicating the name of a combo box or a text input.
	 */
	class TFCLabel extends EuPanel
	{
		public TFCLabel(String labelImage)
		{
			ImageIcon image= EuImage.getImage("twentyfirstcentury/" + labelImage);
			// The extra 6 pixels of width match the 6 pixel left offset of the background image,
			// so the image is not clipped.
			LayoutUtilities.setFixedSize(this, image.getIconWidth() + 6, image.getIconHeight());
			setBackgroundImage(image, new Point(6, 0));
		}
	}


	/**
	 * Panel with the radio buttons choosing how results are sorted (by year or by country).
	 */
	class DateCountrySelectionPanel extends EuPanel
	{
		public DateCountrySelectionPanel()
		{
			setBorder(new EuGraphicBorder("eucomponent/rc", Color.white, Constants.COLOR_EU_PANEL_BORDER));
			ButtonGroup bg= new ButtonGroup();
			// The constructor adds each button to the group, so the two add calls below add them a
			// second time.
			rbYear= new TFCPanel.TfcRadioButton(bg);
			rbYear.setSelected(true);
			rbCountry= new TFCPanel.TfcRadioButton(bg);
			bg.add(rbYear);
			bg.add(rbCountry);

			EuPanel cbPanel= new EuPanel(EuImage.getImage("twentyfirstcentury/sort-by.png"));
			cbPanel.setLayout(new BoxLayout(cbPanel, BoxLayout.X_AXIS));
			cbPanel.add(Box.createHorizontalStrut(100));
			cbPanel.add(rbYear);
			// The strut width differs on macOS so the radio buttons line up with the sort-by
			// background image.
			cbPanel.add(Box.createHorizontalStrut(Platform.isMacOS ? 55 : 63));
			cbPanel.add(rbCountry);
			add(cbPanel);
		}
	}


	/**
	 * Radio button used in the sort selection panel
	 */
	class TfcRadioButton extends JRadioButton
	{
		public TfcRadioButton(ButtonGroup bg)
		{
			bg.add(this);
			setOpaque(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Changing the sort order searches again, since date and country modes query the DAO
			// differently.
			addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doSearch(true); } });
		}
	}


	/**
	 * Create the list of results.
	 *
	 * @return EuHtmlTable View component of the list.
	 */
	private EuHtmlTable createResultList()
	{
		final EuHtmlTable list= new EuHtmlTable(new TfcCellRenderer());
		list.addClickListener(new IEuListListener()
		{
			public void onSelectionChanged(Object selection)
			{
				TfcListItem item= (TfcListItem)selection;
				if (item.isFolder)
					expandCollapse(item, list.getSelectedIndex());
				else
					MainBrowser.loadDocument("/tfcp/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + item.value);
			}
		});

		return list;
	}


	/**
	 * Add or remove event details to the list of results.
	 *
	 * @param item Event item of the list.
	 * @param index Current index of the item in the list.
	 */
	private void expandCollapse(final TfcListItem item, final int index)
	{
		if (!item.isFolder) return;

		Slow.doSomethingSlow(new ISlow()
		{
			public void doSomethingSlow()
			{
				// Children are fetched only when expanding, so every expand re-queries with the
				// current combo and sort state; collapsing reuses the list already held.
				if (!item.isExpanded) loadChildren(item);
				item.isExpanded= !item.isExpanded;
				// Children are inserted in reverse at index + 1 so the final order matches the
				// children vector; collapsing deletes the same count at index + 1, which relies on
				// the child rows still sitting right below the folder.
				for (int i= item.children.size() - 1; i >= 0; --i)
				{
					if (item.isExpanded)
						listResults.insertItem(item.children.elementAt(i), index + 1);
					else
						listResults.deleteRow(index + 1);
				}
			}
		}, !item.isExpanded ? WaitCursor.MESSAGE_TYPE.LOADING : null);
	}


	/**
	 * Perform the full text search.
	 *
	 * @return The hits, or null when there are none or the search failed.
	 */
	private List<String> doFullTextSearch()
	{
		List<String> results= null;
		String searchTerms= fullTextSearch.getText().trim();
		// The DAO calls receive null for an unset combo, while the full text controller receives
		// -1 instead.
		int year= comboYear.getValue() == null ? -1 : comboYear.getValue();
		int month= comboMonth.getValue() == null ? -1 : comboMonth.getValue();
		int location= -1;
		// Country wins over continent: with both set, only the country id is sent as the location.
		if (comboCountry.getValue() != null) location= comboCountry.getValue();
		else if (comboContinent.getValue() != null) location= comboContinent.getValue();

		try
		{
			GenericHitList<String> hitList= tfcController.search(searchTerms, year, month, location);
			// An empty hit list is reported as null, the same as a failed search, so the caller
			// cannot tell the two apart.
			if (hitList.getTotalHitCount() != 0) results= hitList.getHitsAsList();
		} catch (EUGenericSearchException eugse)
		{}

		return results;
	}


	/**
	 * Search events related to the set of criterias.
	 *
	 * @param displayWait Used to show or hide the waiting animation.
	 */
	public void doSearch(boolean displayWait)
	{
		// Only user-triggered searches pass true, so firstSearch stays true until the user
		// searches once.
		if (displayWait) firstSearch= false;

		Slow.doSomethingSlow(new ISlow()
		{
			public void doSomethingSlow()
			{
				// Reset on every search because loadChildren passes fullTextResults to the DAO; a
				// stale value would filter expanded children by an older query.
				fullTextResults= null;
				// The raw text is tested here, so a field holding only spaces still runs a full
				// text search on an empty trimmed string.
				if (fullTextSearch.getText() != null && fullTextSearch.getText().length() != 0)
				{
					fullTextResults= doFullTextSearch();
					if (fullTextResults == null)
					{
						// The wait cursor is hidden by hand before the dialog, and the method
						// returns early so the previous results are left on screen.
						WaitCursor.getInstance().setVisible(false);
						EuMessageDialog.showDialog("Aucun événement associé aux critères de recherche");
						return;
					}
				}

				List<Map<String, Object>> results;
				if (rbCountry.isSelected())
					results= tfcDAO.getEventsByCountry(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(), comboCountry.getValue(), fullTextResults);
				else
					results= tfcDAO.getEventsByDate(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(), comboCountry.getValue(), fullTextResults);

				listResults.clearData();
				Vector<TfcListItem> v= new Vector<TfcListItem>();

				for (Map<String, Object> result: results)
				{
					String text= String.valueOf(result.get("text"));
					String value= String.valueOf(result.get("value"));
					// "cnt" is parsed from its string form, so a non-numeric value throws
					// NumberFormatException inside the slow task.
					int count= Integer.parseInt(result.get("cnt").toString());
					TfcListItem item= new TfcListItem(value, text, count, true);
					// In date mode only rows whose text equals their value are kept; in country
					// mode every row is kept.
					if (!rbCountry.isSelected() && text.equals(value))
						v.add(item);
					else if (rbCountry.isSelected())
						v.add(item);
				}
				listResults.setListData(v);
				setResultsVisible(true);
			}
		}, displayWait ? WaitCursor.MESSAGE_TYPE.SEARCH : null);
	}


	/**
	 * Load all subevents (children) of a specified item.
	 *
	 * @param folder Item to load children from.
	 */
	private void loadChildren(TfcListItem folder)
	{
		boolean c= rbCountry.isSelected();
		folder.children.clear();
		List<Map<String,Object>> results;
		if (c)
			results= tfcDAO.getSubEventsByCountry(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(), Integer.parseInt(folder.value), fullTextResults);
		else
			results= tfcDAO.getSubEventsByYear(Integer.parseInt(folder.value), comboMonth.getValue(), comboContinent.getValue(), comboCountry.getValue(), fullTextResults);

		for (Map<String,Object> r: results)
		{
			String text= (String)r.get("title");
			String value= (String)r.get("entry_id");
			TfcListItem item= new TfcListItem(value, text, 0, false);
			// These casts assume all six date columns are non-null Integers; a null would throw
			// NullPointerException on unboxing.
			int startDay= (Integer)r.get("start_day");
			int startMonth= (Integer)r.get("start_month");
			int startYear= (Integer)r.get("start_year");
			int endDay= (Integer)r.get("end_day");
			int endMonth= (Integer)r.get("end_month");
			int endYear= (Integer)r.get("end_year");

			if (c)
				item.subtitle= convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
			else
			{
				item.subtitle=  convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
				// The location name is added only when no country is chosen, since otherwise every
				// child shares the same country.
				if (comboCountry.getValue() == null && r.get("geo_name") != null)
					item.subtitle+= "<br><span style=\"font-weight:normal\">" + r.get("geo_name") + "</span>";
			}
			folder.children.add(item);
		}
	}


	/**
	 * Convert a date range from int to a text representation.
	 *
	 * @param sDay Start day.
	 * @param sMonth Start month.
	 * @param sYear Start year.
	 * @param eDay End day.
	 * @param eMonth End month.
	 * @param eYear End year.
	 *
	 * @return A String representing a date.
	 */
	private String convDate(int sDay, int sMonth, int sYear, int eDay, int eMonth, int eYear)
	{
		// Example: 2003 to 2004, 5 March to 2 April gives "2003 - 2004 - 5 Mars au 2 Avril"; one
		// day 2003-03-05 gives "2003 - 5 Mars".
		String r= sYear + (sYear != eYear ? " - " + eYear : "") + " - ";

		if (sDay == eDay && sMonth == eMonth)
			r+= sDay + " " + getMonths()[sMonth];
		else if (sMonth == eMonth)
			r+= sDay + " " + "au" + " " + eDay + " " + getMonths()[eMonth];
		else
			r+= sDay + " " + getMonths()[sMonth] + " " + "au" + " " + eDay + " " + getMonths()[eMonth];

		return r;
	}


	/**
	 * Return a list of the years in the database.
	 *
	 * @return A Vector of years.
	 */
	private Vector<TfcComboItem> getYears()
	{
		Vector<TfcComboItem> years= new Vector<TfcComboItem>();
		// The -1 first entry is never read as a value; getValue maps index 0 to null.
		years.add(new TfcComboItem(-1, "Toutes"));
		List<Map<String, Object>> yearList= tfcDAO.getYearValues();
		int y;
		for (Map<String, Object> year: yearList)
		{
			y= (Integer)year.get("start_year");
			years.add(new TfcComboItem(y, String.valueOf(y)));
		}
		return years;
	}


	/**
	 * Return the month names, index 0 meaning all months.
	 *
	 * @return An array of months.
	 */
	private String[] getMonths()
	{
		return new String[]{"Tous", "Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre"};
	}


	/**
	 * Get available continents for the selected year and month.
	 *
	 * @return The list of available continents.
	 */
	private Vector<TfcComboItem> getContinents()
	{
		Vector<TfcComboItem> v= new Vector<TfcComboItem>();
		v.add(new TfcComboItem(-1, "Tous"));
		List<Map<String, Object>> continentList= tfcDAO.getContinents(comboYear.getValue(), comboMonth.getValue());
		for (Map<String, Object> continent: continentList)
			v.add(new TfcComboItem(((Integer)continent.get("location_id")).intValue(), (String)continent.get("name")));

		return v;
	}


	/**
	 * Return a list of countries.
	 *
	 * @return A List of Countries
	 */
	private Vector<TfcComboItem> getCountries()
	{
		Vector<TfcComboItem> v= new Vector<TfcComboItem>();
		v.add(new TfcComboItem(-1, "Tous"));
		List<Map<String, Object>> countryList= tfcDAO.getCountries(comboContinent.getValue(), comboYear.getValue(), comboMonth.getValue());
		for (Map<String, Object> country: countryList)
			v.add(new TfcComboItem(((Integer)country.get("location_id")).intValue(), (String)country.get("name")));

		return v;
	}


	public void reinitDisplay()
	{
		// Before any user search there is nothing to hide or refresh, so clearing then only resets
		// the fields.
		if (!firstSearch) setResultsVisible(false);
		fullTextSearch.setText("");
		// Year and month are reset with their listeners detached; otherwise each change would
		// reload the location combos and search again.
		reinitYearMonthCombos();
		// Location combos are reloaded after year and month are reset, because getContinents and
		// getCountries read those combos.
		reinitLocationCombosWithoutSearch(true, true);
		rbYear.setSelected(true);
		// One search at the end replaces the several that the combo listeners would otherwise
		// fire.
		if (!firstSearch) doSearch(true);
	}


	/**
	 * A continent change reloads only the country list, keeping the chosen continent, then
	 * searches.
	 */
	ActionListener comboContinentListener= new ActionListener() { public void actionPerformed(ActionEvent e) { reinitLocationCombos(false, true, true); } };

	ActionListener comboCountryListener= new ActionListener() { public void actionPerformed(ActionEvent e) { doSearch(true); } };

	/**
	 * Year or month changes reload both location lists, since the available continents and
	 * countries depend on the date.
	 */
	ActionListener comboYearListener= new ActionListener() { public void actionPerformed(ActionEvent e) { reinitLocationCombos(true, true, true); } };

	ActionListener comboMonthListener= new ActionListener() { public void actionPerformed(ActionEvent e) { reinitLocationCombos(true, true, true); } };

	private void initComboListeners()
	{
		comboYear.addActionListener(comboYearListener);
		comboMonth.addActionListener(comboMonthListener);
		comboContinent.addActionListener(comboContinentListener);
		comboCountry.addActionListener(comboCountryListener);
	}


	private void reinitYearMonthCombos()
	{
		comboYear.removeActionListener(comboYearListener);
		comboMonth.removeActionListener(comboMonthListener);
		comboYear.setSelectedIndex(0);
		comboMonth.setSelectedIndex(0);
		comboYear.addActionListener(comboYearListener);
		comboMonth.addActionListener(comboMonthListener);
	}


	/**
	 * Reinit both location combos, then search again.
	 *
	 * @param continents Set to true to reinit the continents combo.
	 * @param countries Set to true to reinit the countries combo.
	 * @param displayWait Display the wait animation?
	 */
	private void reinitLocationCombos(boolean continents, boolean countries, boolean displayWait)
	{
		reinitLocationCombosWithoutSearch(continents, countries);
		doSearch(displayWait);
	}


	/**
	 * Reload the location combos and select their first entry without triggering a search.
	 *
	 * @param continents Set to true to reinit the continents combo.
	 * @param countries Set to true to reinit the countries combo.
	 */
	private void reinitLocationCombosWithoutSearch(boolean continents, boolean countries)
	{
		if (continents)
		{
			// The model is replaced before the listener is detached, so setModel may still fire
			// comboContinentListener once.
			comboContinent.setModel(new DefaultComboBoxModel<TfcComboItem>(getContinents()));
			// The listener is detached around the selection so picking the first entry does not
			// start a nested reload and search.
			comboContinent.removeActionListener(comboContinentListener);
			comboContinent.setSelectedIndex(0);
			comboContinent.addActionListener(comboContinentListener);
		}
		if (countries)
		{
			// The country list is built after the continent combo is updated, because getCountries
			// filters on the selected continent.
			comboCountry.setModel(new DefaultComboBoxModel<TfcComboItem>(getCountries()));
			comboCountry.removeActionListener(comboCountryListener);
			comboCountry.setSelectedIndex(0);
			comboCountry.addActionListener(comboCountryListener);
		}
	}




	class TfcComboItem
	{
		public int value;
		public String text;
		public TfcComboItem(int value, String text)
		{ this.value= value; this.text= text; }
		@Override
		public String toString()
		{ return text; }
	}


	class TfcComboBox extends EuComboBox
	{
		public TfcComboBox(Vector<TfcComboItem> v)
		{
			super(v);
			setEditable(false);
		}

		public Integer getValue()
		{
			// Index 0 is the "Tous"/"Toutes" entry, so it and no selection (-1) both map to null,
			// meaning no filter on this criterion.
			if (getSelectedIndex() < 1) return null;
			return ((TfcComboItem)getSelectedItem()).value;
		}

		public TfcComboItem getItem()
		{
			if (getSelectedIndex() < 1) return null;
			return (TfcComboItem)getSelectedItem();
		}
	}

}
