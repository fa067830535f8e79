/*
 * Builds a Swing panel for searching and browsing dated events, which are grouped into expandable
 * folders by year or by country. The year, month, continent and country combo boxes, plus an
 * optional full-text query, filter the events. Changing any of them, the sort choice, or pressing
 * Enter or the search button runs doSearch. doSearch asks the controller for full-text hits,
 * stores them in fullTextResults, then asks the DAO for top-level folders. Clicking a folder loads
 * its child events through the DAO with the same filters and those stored hits. Clicking a child
 * opens the document in the main browser.
 */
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
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuCheckBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.util.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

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

public class TFCPanel extends EuPanel
{
	/**
	 * Holds the first TFCPanel ever constructed; later instances do not replace it.
	 */
	private static TFCPanel _me = null;
	
	private TwentyFirstCenturyDAO tfcDAO;
	
	private TfcComboBox comboYear, comboMonth, comboContinent, comboCountry;
	private EuTextField		fullTextSearch		= new EuTextField();
	private TfcRadioButton	rbYear, rbCountry;
	private EuHtmlTable			listResults;
	/**
	 * Hit list from the most recent doSearch, or null when the text field was empty. loadChildren
	 * reuses it, so expanded folders stay filtered by the same full-text hits.
	 */
	private List<String>	fullTextResults;
	
	private TwentyFirstFullTextSearchController tfcController = null;

	/**
	 * Stays true until a search runs with displayWait set, meaning one the user triggered.
	 * reinitDisplay uses it to decide whether to hide the results and search again.
	 */
	private boolean firstSearch = true;
	
	private EuLabel resultC;
	private EuPanel dateCountrySelection;
	
	/**
	 * Shared width for the continent and country combos. It is also the second column of both the
	 * selection grid and the year/continent grid.
	 */
	private final static int WIDTH_COMBO = 214;
	
	/**
	 * initGui must run before initComboListeners. Otherwise, setting the initial selections and
	 * running the first search would fire the combo listeners and start extra searches.
	 */
	public TFCPanel(TwentyFirstFullTextSearchController _controller, TwentyFirstCenturyDAO tfcDAO) 
	{
		super();
		this.tfcDAO = tfcDAO;
		
		tfcController = _controller;

		initGui();
		initComboListeners();
		
		if(_me == null) _me = this;
	}
	
	/**
	 * Returns null until the first panel has been constructed.
	 */
	public static TFCPanel getInstance()
	{
		return _me;
	}

	private SelectionPanel criterias;

	private void initGui()
	{
		// One 350-pixel column. The rows are the title, the criteria panel, the separator image,
		// the sort-by bar, a gap, the result list (which fills the remaining height), and a bottom
		// gap.
		setLayout(new TableLayout(new double[][]
			   {
				{350},
				{15,
				165,
				15,				
				25,
				5,
				-1,
				5}
				}));
		
		EuPanel titleSelectionPanel = new EuPanel();
		EuLabel titleSelection	= new EuLabel(EuImage.getImage("twentyfirstcentury/21century-text-1.png"));
		titleSelectionPanel.add(titleSelection);
		titleSelectionPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
		
		criterias	= new SelectionPanel();
		resultC	= new EuLabel(EuImage.getImage("eucomponent/list-separation.png"));
		dateCountrySelection = new DateCountrySelectionPanel();
		listResults	= createResultList();
		
		add(titleSelectionPanel		, new TableLayoutConstraints(0, 0,0,0, TableLayoutConstraints.LEFT	, TableLayoutConstraints.LEFT));
		add(criterias				, new TableLayoutConstraints(0, 1));
		add(resultC					, new TableLayoutConstraints(0, 2,0,2, TableLayoutConstraints.CENTER, TableLayoutConstraints.CENTER));
		add(dateCountrySelection	, new TableLayoutConstraints(0, 3,0,3, TableLayoutConstraints.LEFT	, TableLayoutConstraints.LEFT));
		add(listResults				, new TableLayoutConstraints(0, 5));

		// The separator, sort bar and list stay hidden until a search has filled the list.
		setResultsVisible(false);
		
		// The first search is run with no wait message and leaves firstSearch set to true.
		doSearch(false);
	}
	
	public void setWidth(ResizeButton.STATE size)
	{
	}
	
	public String getSearchText()
	{
		return fullTextSearch.getText();
	}
	
	private void setResultsVisible(boolean v)
	{
		resultC.setVisible(v);
		dateCountrySelection.setVisible(v);
		listResults.setVisible(v);
	}
	
	/**
	 * Grid of criteria widgets. The combos must be created in the order year, month, continent,
	 * country, because getContinents reads the year and month combos and getCountries reads the
	 * continent combo.
	 */
	@SuppressWarnings("serial")
	class SelectionPanel extends EuPanel
	{
		public SelectionPanel()
		{
			setBorder(BorderFactory.createEmptyBorder(8,8,0,8));
			setLayout(new TableLayout(new double[][]
				   {
					{110,WIDTH_COMBO},
					{40,12,30,15,30, 40}
					}));

			EuPanel yearMonthContainer = new EuPanel();
			yearMonthContainer.setLayout(new TableLayout(new double[][]
				   {
					{110,WIDTH_COMBO},
					{12,25}
					}));
			
			TFCLabel titleYear = new TFCLabel("year.png");
			TFCLabel titleMonth = new TFCLabel("month.png");
			// The first item is "Toutes", which getValue reports as null, meaning no year filter.
			comboYear	= new TfcComboBox(getYears());
			comboYear	.setWidth(105);
			// Each month's item value is its index: "Tous" is 0, "Janvier" is 1, and "Décembre" is
			// 12. getValue therefore returns the month number, or null for "Tous".
			Vector<TfcComboItem> v = new Vector<TfcComboItem>();
			int i = 0;
			for(String month : getMonths())
			{
				v.add(new TfcComboItem(i,month));
				i++;
			}
			comboMonth	= new TfcComboBox(v);
			comboMonth	.setWidth(104);
			
			TFCLabel titleContinent = new TFCLabel("continent.png");
			comboContinent = new TfcComboBox(getContinents());
			comboContinent.setWidth(WIDTH_COMBO);
			comboContinent.setSelectedIndex(0);
			
			yearMonthContainer.add(titleYear		, new TableLayoutConstraints(0,0, 0, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.LEFT));
			yearMonthContainer.add(titleContinent	, new TableLayoutConstraints(1,0, 1, 0, TableLayoutConstraints.LEFT, TableLayoutConstraints.LEFT));
			yearMonthContainer.add(comboYear		, new TableLayoutConstraints(0,1, 0, 1, TableLayoutConstraints.LEFT	, TableLayoutConstraints.LEFT));
			yearMonthContainer.add(comboContinent	, new TableLayoutConstraints(1,1, 1, 1, TableLayoutConstraints.LEFT	, TableLayoutConstraints.LEFT));
			
			TFCLabel titleCountry	= new TFCLabel("country.png");
			comboCountry = new TfcComboBox(getCountries());
			comboCountry.setWidth(WIDTH_COMBO);
			comboCountry.setSelectedIndex(0);
			
			EuPanel pButtons = new EuPanel();
			pButtons.setLayout(new BoxLayout(pButtons,BoxLayout.X_AXIS));
			final EuButton btnSearch = new EuButton("shared/search-button.png");
			btnSearch.addActionListener(new ActionListener() 
			{
				
				public void actionPerformed(ActionEvent e) 
				{
					doSearch(true);
				}
			});
			final EuButton btnClear = new EuButton("shared/erase-button.png");
			btnClear.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					reinitDisplay();
				}
			});
			
			pButtons.add(btnClear);
			pButtons.add(Box.createHorizontalStrut(2));
			pButtons.add(btnSearch);
			
			TFCLabel titleFullTextSearch = new TFCLabel("21century-text-2.png");
			fullTextSearch.setWidth(324);
			// Enter in the text field clicks the search button, so it behaves exactly like the
			// search button.
			fullTextSearch.addKeyListener(new KeyAdapter() 
			{
				@Override
				public void keyReleased(KeyEvent e) 
				{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)
					{
						btnSearch.doClick();
					}
				}
			});
			
			this.add(yearMonthContainer	,	new TableLayoutConstraints(0, 0,1, 0));
			this.add(titleMonth			,	new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT 		, TableLayoutConstraints.LEFT)	);
			this.add(comboMonth			,	new TableLayoutConstraints(0, 2, 0, 2, TableLayoutConstraints.LEFT 		, TableLayoutConstraints.LEFT)	);
			this.add(titleCountry		,	new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.LEFT 		, TableLayoutConstraints.LEFT)	);
			this.add(comboCountry		,	new TableLayoutConstraints(1, 2, 1, 2, TableLayoutConstraints.LEFT  	, TableLayoutConstraints.LEFT)	);
			this.add(titleFullTextSearch,	new TableLayoutConstraints(0, 3, 1, 3, TableLayoutConstraints.LEFT 		, TableLayoutConstraints.LEFT)	);
			this.add(fullTextSearch		,	new TableLayoutConstraints(0, 4, 1, 4, TableLayoutConstraints.LEFT 		, TableLayoutConstraints.LEFT)	);
			this.add(pButtons			,	new TableLayoutConstraints(0, 5, 1, 5, TableLayoutConstraints.RIGHT 	, TableLayoutConstraints.LEFT));
		}
	}
	
	/**
	 * Fixed-size panel that shows an image from the twentyfirstcentury folder as its label. Its
	 * size is taken from the image's own dimensions.
	 */
	@SuppressWarnings("serial")
	class TFCLabel extends EuPanel
	{
		public TFCLabel(String labelImage)
		{
			ImageIcon image = EuImage.getImage("twentyfirstcentury/" + labelImage);
			LayoutUtilities.setFixedSize(this, image.getIconWidth(), image.getIconHeight());
			setBackgroundImage(image, new Point(0,0));
		}
	}

	/**
	 * Year/country sort selector. Both toggles share one ButtonGroup, so only one can be selected,
	 * and sorting by year is selected at start.
	 */
	@SuppressWarnings("serial")
	class DateCountrySelectionPanel extends EuPanel
	{
		public DateCountrySelectionPanel()
		{
			ButtonGroup bg = new ButtonGroup();
			rbYear = new TfcRadioButton(bg);
			rbYear.setIcons("Toolbar/checkbox.png");
			rbYear.setSelected(true);
			rbCountry = new TfcRadioButton(bg);
			rbCountry.setIcons("Toolbar/checkbox.png");
			bg.add(rbYear);
			bg.add(rbCountry);

			EuPanel cbPanel = new EuPanel(EuImage.getImage("twentyfirstcentury/sort-by.png"));
			cbPanel.setLayout(new BoxLayout(cbPanel,BoxLayout.X_AXIS));
			// The struts place the toggles over their captions in the sort-by background image.
			// The gap differs on macOS.
			cbPanel.add(Box.createHorizontalStrut(108));
			cbPanel.add(rbYear);
			cbPanel.add(Box.createHorizontalStrut(Platform.isMacOS ? 72: 80));
			
			this.add(cbPanel);
			
			this.add(rbCountry);
		}
	}
	
	/**
	 * Check box used as a radio button through the given group. Any click on it reruns the search
	 * with a wait message.
	 */
	@SuppressWarnings("serial")
	class TfcRadioButton extends EuCheckBox
	{
		public TfcRadioButton(ButtonGroup bg)
		{
			bg.add(this);
			this.setOpaque(false);
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			this.addActionListener(new ActionListener() 
			{
				
				public void actionPerformed(ActionEvent e) 
				{
					doSearch(true);
				}
			});
		}
	}
	
	/**
	 * Builds the result list. Clicking a folder row expands or collapses it in place. Clicking an
	 * event row loads its document, with the row's value passed as nref.
	 */
	private final EuHtmlTable createResultList()
	{
		final EuHtmlTable list = new EuHtmlTable(new TfcCellRenderer(),true);
		list.addClickListener(new IEuListListener() 
		{	
			public void onSelectionChanged(Object selection) 
			{
				final TfcListItem item = (TfcListItem) selection;
				
				if(item.isFolder)
				{
					expandCollapse(item, list.getSelectedIndex());
				}
				else
				{
					MainBrowser.loadDocument("/tfcp/"+AbstractControlPanel.CARD_NOCHANGE+"/?nref="+item.value);
				}
			}
		});
		
		return list;
	}
	
	/**
	 * Runs as a slow task with a loading message only when expanding; the message is chosen from
	 * isExpanded before the task flips it. Children are re-queried on every expand.
	 */
	private void expandCollapse(final TfcListItem item , final int index)
	{
		if(!item.isFolder) return;
		
		Slow.doSomethingSlow(new ISlow()
		{
			public void doSomethingSlow() 
			{								
				if(!item.isExpanded)
					loadChildren(item);

				item.isExpanded = !item.isExpanded;
				
				// Expanding inserts the children in reverse, each at index+1, so they end up in
				// order right after the folder. For example, a folder at row 3 with children a, b,
				// c inserts c, then b, then a at row 4, giving rows 4 to 6 as a, b, c. Collapsing
				// deletes row index+1 once per child. This relies on the child count being
				// unchanged since the folder was expanded.
				for(int i = item.children.size() - 1; i >= 0; i--)
				{
					if(item.isExpanded)
						listResults.insertItem(item.children.elementAt(i), index + 1);
					else
						listResults.deleteRow(index + 1);
				}				
			}
		},(item.isExpanded ? null : WaitCursor.MESSAGE_TYPE.LOADING));
	}
	
	/**
	 * Returns the hit list, or null when there are no hits or the search throws
	 * EUGenericSearchException.
	 */
	private List<String> doFullTextSearch()
	{
		List<String> results = null;
		
		String searchTerms = fullTextSearch.getText().trim();
	
		// A value of -1 means no filter for year, month or location.
		int year = comboYear.getValue() == null ? -1 : comboYear.getValue();
		int month = comboMonth.getValue() == null ? -1 : comboMonth.getValue();
		// A selected country takes precedence over its continent. For example, with a continent
		// chosen and the country left on "Tous", the continent id is sent.
		int location = -1;
		if(comboCountry.getValue() != null)
			location = comboCountry.getValue();
		else if(comboContinent.getValue() != null)
			location = comboContinent.getValue();
		
		try 
		{
			GenericHitList<String> hitList = tfcController.search(searchTerms, year, month, location);
			if(hitList.getTotalHitCount() != 0)
			{
				results = hitList.getHitsAsList();
			}		
		} 
		catch (EUGenericSearchException e) { }	
		
		return results;
	}
	
	/**
	 * displayWait is true for user-triggered searches. It shows the search message and clears
	 * firstSearch.
	 */
	public void doSearch(final boolean displayWait)
	{
		if(displayWait)
		{
			firstSearch = false;
		}
		
		Slow.doSomethingSlow(new ISlow()
		{
			public void doSomethingSlow() 
			{								
				fullTextResults = null;
				// The text is checked without trimming, so text made only of spaces still runs the
				// full-text search, with empty terms.
				if(fullTextSearch.getText() != null && !fullTextSearch.getText().isEmpty())
				{
					fullTextResults = doFullTextSearch();
					// With no full-text hits, the wait cursor is hidden and a message is shown.
					// The method returns without touching the current list or its visibility.
					if(fullTextResults == null)
					{
						WaitCursor.getInstance().setVisible(false);
						EuMessageDialog.showDialog("Aucun événement associé aux critères de recherche");
						return;
					}
				}
				
				// Combo values may be null for "all". fullTextResults is null when no text was
				// entered.
				List<Map<String, Object>> results;
				if(rbCountry.isSelected())
				{
					results = tfcDAO.getEventsByCountry(
						comboYear.getValue(), 
						comboMonth.getValue(),
						comboContinent.getValue(),
						comboCountry.getValue(),
						fullTextResults);
				}
				else
				{
					results = tfcDAO.getEventsByDate(
						comboYear.getValue(), 
						comboMonth.getValue(),
						comboContinent.getValue(),
						comboCountry.getValue(),
						fullTextResults);
				}

				listResults.clearData();
				Vector<TfcListItem> v = new Vector<TfcListItem>();
				for(Map<String,Object> result : results)
				{
					String text = String.valueOf(result.get("text"));
					String value = String.valueOf(result.get("value"));
					// Each row must provide a cnt whose string form is an integer. Every row
					// becomes a folder item.
					int count = Integer.parseInt(result.get("cnt").toString());
					
					TfcListItem item = new TfcListItem(value, text, count, true);
						
					// When sorting by date, only rows whose text equals their value are kept. When
					// sorting by country, every row is kept.
					if(!rbCountry.isSelected() && text.equals(value))
					{
						v.add(item);
					}
					else if(rbCountry.isSelected())
					{
						v.add(item);
					}
				}

				listResults.setListData(v);

				setResultsVisible(true);
			}
		},(displayWait ? WaitCursor.MESSAGE_TYPE.SEARCH : null));	
	}
	
	/**
	 * Replaces the folder's children with its events, loaded with the current combos and
	 * fullTextResults. The folder's value stands in for the country when sorting by country, and
	 * for the year when sorting by year. It is parsed as an int, so it must be numeric.
	 */
	private void loadChildren(TfcListItem folder)
	{
		boolean c = rbCountry.isSelected();
		folder.children.clear();
		
		List<Map<String,Object>> results;
		
		if(c)
		{
			results = tfcDAO.getSubEventsByCountry(
				comboYear.getValue(), 
				comboMonth.getValue(), 
				comboContinent.getValue(),
				Integer.parseInt(folder.value), 
				fullTextResults);
		}
		else
		{
			results = tfcDAO.getSubEventsByYear(
				Integer.parseInt(folder.value), 
				comboMonth.getValue(),
				comboContinent.getValue(),
				comboCountry.getValue(),
				fullTextResults);
		}
			
		for(Map<String,Object> r : results)
		{
			// title and entry_id must be strings, and the six date fields must be integers, or
			// these casts fail.
			String text		= (String)r.get("title");
			String value	= (String)r.get("entry_id");
			
			TfcListItem item = new TfcListItem(value, text, 0, false);
			
			int startDay	= (int)r.get("start_day");
			int startMonth	= (int)r.get("start_month");
			int startYear	= (int)r.get("start_year");
			int endDay		= (int)r.get("end_day");
			int endMonth	= (int)r.get("end_month");
			int endYear		= (int)r.get("end_year");
			
			if(c)
				item.subtitle = convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
			else
			{
				item.subtitle = convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
				// When sorting by year with no specific country chosen, the place name is appended
				// on a second line in normal weight.
				if(comboCountry.getValue() == null && r.get("geo_name") != null)
				{
					item.subtitle +=  "<br><span style=\"font-weight:normal\">" + r.get("geo_name") + "</span>";
				}
			}

			folder.children.add(item);
		}
	}
	
	/**
	 * Builds "year[ - end year] - " followed by the day and month range. For example, 11/9/2001 to
	 * 11/9/2001 gives "2001 - 11 Septembre", and 20/3/2003 to 1/5/2003 gives "2003 - 20 Mars au 1
	 * Mai". Months must be between 0 and 12 to index getMonths.
	 */
	private String convDate (int sDay, int sMonth, int sYear, int eDay, int eMonth, int eYear)
	{
		String r = sYear + (sYear != eYear ? " - " + eYear : "") + " - ";
		// This checks only day and month, so a range from one date to the same day in a later year
		// still shows a single date after both years.
		if(sDay == eDay && sMonth == eMonth)
		{
			r += sDay + " " + getMonths()[sMonth];
		}
		else if(sMonth == eMonth)
		{
			r += sDay + " " + "au" + " " + eDay + " " + getMonths()[eMonth];
		}
		else
		{
			r += sDay + " " + getMonths()[sMonth] + " " + "au" + " " + eDay + " " + getMonths()[eMonth];
		}
		
		return r;
	}
	
	/**
	 * "Toutes" first, followed by one item per start_year the DAO returns, with the year as both
	 * value and text.
	 */
	private Vector<TfcComboItem> getYears()
	{
		Vector<TfcComboItem> years = new Vector<TfcComboItem>();
		years.add(new TfcComboItem(-1, "Toutes"));
		List<Map<String,Object>> yearList = tfcDAO.getYearValues();
		for(Map<String,Object> year: yearList)
		{
			int y = (int)year.get("start_year");
			years.add(new TfcComboItem(y, String.valueOf(y)));
		}

		return years;
	}

	/**
	 * Index 0 is the "all" entry, so each month's index equals its calendar number.
	 */
	private String[] getMonths()
	{
		return new String[] {"Tous","Janvier","Février","Mars","Avril","Mai","Juin","Juillet","Août","Septembre","Octobre","Novembre","Décembre" };
	}
	
	/**
	 * Continents available for the current year and month selection. A null value for either means
	 * not filtered.
	 */
	private Vector<TfcComboItem> getContinents()
	{
		Vector<TfcComboItem> v = new Vector<TfcComboItem>();
		v.add(new TfcComboItem(-1, "Tous"));
		List<Map<String,Object>> continentList = tfcDAO.getContinents(comboYear.getValue(), comboMonth.getValue());
		for(Map<String,Object> continent : continentList)
			v.add(new TfcComboItem((int)continent.get("location_id"), (String)continent.get("name")));
		
		return v;
	}

	/**
	 * Countries for the current continent, year and month. It reads comboContinent, so the
	 * continents must be rebuilt first.
	 */
	private Vector<TfcComboItem> getCountries()
	{
		Vector<TfcComboItem> v = new Vector<TfcComboItem>();
		v.add(new TfcComboItem(-1, "Tous"));
		List<Map<String,Object>> countryList = tfcDAO.getCountries(comboContinent.getValue(), comboYear.getValue(), comboMonth.getValue());
		for(Map<String,Object> country : countryList)
			v.add(new TfcComboItem((int)country.get("location_id"), (String)country.get("name")));
		
		return v;
	}
	
	/**
	 * Resets the combos and sort order to their defaults. The results are hidden and the search
	 * rerun only after the user has already searched.
	 */
	public void reinitDisplay()
	{
		if(!firstSearch)
			setResultsVisible(false);
		
		reinitYearMonthCombos();
		reinitLocationCombosWithoutSearch(true, true);
		rbYear.setSelected(true);
		
		if(!firstSearch)
			doSearch(true);
	}
	
	/**
	 * Combo entry pairing a numeric value with its display text. toString supplies the text the
	 * combo shows.
	 */
	class TfcComboItem
	{
		public int			value;
		public String	text;
		public TfcComboItem(int value, String text)
		{
			this.value = value;
			this.text = text;
		}
		public String toString()
		{
			return text;
		}
	}
	
	@SuppressWarnings("serial")
	class TfcComboBox extends EuComboBox
	{
		public TfcComboBox(Vector<TfcComboItem> v)
		{
			super(v);
			setEditable(false);
		}
		/**
		 * Returns null both for no selection and for the first "all" item, so the -1 stored in
		 * that item is never returned.
		 */
		public Integer getValue()
		{
			if(this.getSelectedIndex() < 1) return null;
			else return ((TfcComboItem)this.getSelectedItem()).value;
		}
		public TfcComboItem getItem() {
			if(this.getSelectedIndex() < 1) return null;
			else return (TfcComboItem)this.getSelectedItem();	
		}
	}
	
	/**
	 * A continent change rebuilds only the country list and then searches.
	 */
	ActionListener comboContinentListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e) 
		{
			reinitLocationCombos(false, true, true);
		}
	};
	
	ActionListener comboCountryListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e) 
		{
			doSearch(true);
		}
	};
	
	/**
	 * A year or month change rebuilds both location lists, since they depend on the date, and then
	 * searches.
	 */
	ActionListener comboYearListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e) 
		{
			reinitLocationCombos(true, true, true);
		}
	};
	
	ActionListener comboMonthListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e) 
		{
			reinitLocationCombos(true, true, true);
		}
	};
	
	private void initComboListeners()
	{
		comboYear.addActionListener(comboYearListener);
		comboMonth.addActionListener(comboMonthListener);
		comboContinent.addActionListener(comboContinentListener);
		comboCountry.addActionListener(comboCountryListener);
	}
	
	private void reinitYearMonthCombos()
	{
		// Listeners are detached while resetting, so each reset does not trigger a rebuild and
		// search of its own.
		comboYear.removeActionListener(comboYearListener);
		comboMonth.removeActionListener(comboMonthListener);
		
		comboYear.setSelectedIndex(0);
		comboMonth.setSelectedIndex(0);
		
		comboYear.addActionListener(comboYearListener);
		comboMonth.addActionListener(comboMonthListener);
	}
	
	private void reinitLocationCombos(boolean continents, boolean countries, boolean displayWait)
	{
		reinitLocationCombosWithoutSearch(continents, countries);
		
		doSearch(displayWait);
	}
	
	/**
	 * Continents are rebuilt before countries. This way getCountries sees the continent reset to
	 * "Tous" and lists countries from every continent.
	 */
	private void reinitLocationCombosWithoutSearch(boolean continents, boolean countries)
	{
		if(continents)
		{
			// The listener is removed only around setSelectedIndex, so resetting to the "all" item
			// does not start a search.
			comboContinent.setModel(new DefaultComboBoxModel<TfcComboItem>(getContinents()));
			comboContinent.removeActionListener(comboContinentListener);
			comboContinent.setSelectedIndex(0);
			comboContinent.addActionListener(comboContinentListener);
		}
		
		if(countries)
		{
			comboCountry.setModel(new DefaultComboBoxModel<TfcComboItem>(getCountries()));
			comboCountry.removeActionListener(comboCountryListener);
			comboCountry.setSelectedIndex(0);
			comboCountry.addActionListener(comboCountryListener);
		}
	}
}
