/*
 * Builds a search panel for events, with filters on year, month, continent, country and full-text
 * terms, and shows the hits as a two-level list grouped by date or by country. Changing the year
 * or month refills both location combos from the DAO; changing the continent refills only the
 * countries; each change ends in doSearch. doSearch can first run a full-text search through the
 * controller, keeps the hit ids in fullTextResults, and passes them with the combo values to the
 * DAO to build the folder rows. Clicking a folder calls loadChildren, which queries the DAO again
 * with the same filters plus the folder's key and reuses that fullTextResults. The constructor
 * order matters: the combos must exist before their listeners are added, and each combo's contents
 * depend on the combos built before it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.search2.core.GenericHitList;
import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.exceptions.EUGenericSearchException;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ArrowPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuRoundedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextField;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TFCPanel extends JPanel
{
    private TwentyFirstCenturyDAO tfcDAO;
    private TfcComboBox comboYear, comboMonth, comboContinent, comboCountry;
    private EuTextField fullTextSearch;
    private TfcRadioButton rbYear, rbCountry;
    private EuHtmlTable listResults;
    /**
     * Ids returned by the last full-text search, or null when the text field was empty. doSearch
     * sets it, and every later folder expansion reuses it until the next search.
     */
    private List<String> fullTextResults;

    private TwentyFirstFullTextSearchController tfcController =  null;

    /**
     * Base width of the location combos and of the text field; setWidth adds 150 to it in extended
     * mode.
     */
    private static final int WIDTH_COMBO = 214;

    /**
     * The DAO is assigned before initGui because building the year, continent and country combos
     * queries it. Listeners are attached only afterwards, so the setSelectedIndex calls made while
     * building do not start searches.
     */
    public TFCPanel(TwentyFirstFullTextSearchController controller, TwentyFirstCenturyDAO tfcDAO)
    {
        this.tfcDAO = tfcDAO;
        tfcController = controller;
        initGui();

        initComboListeners();
    }
    
    private void initGui()
    {
        // A single column of rows: 15 px title, 235 px criteria box, two 30 px rows, an 8 px gap
        // left empty, and a last row of -1 that fills the remaining height with the result list.
        this.setLayout(new TableLayout(new double[][] {{-1.0},{15,235,30,30,8,-1} }));

        BlueText titleSelection = new BlueText("Selectionnez un ou plusieurs critères");
        JPanel criterias = this.createSelectionPanel();
        ArrowPanel resultC = new ArrowPanel(true);
        JPanel dateCountrySelection = this.createDateCountrySelectionPanel();
        listResults = this.createResultList();

        this.add(titleSelection, new TableLayoutConstraints(0,0));
        this.add(criterias, new TableLayoutConstraints(0,1));
        this.add(resultC, new TableLayoutConstraints(0,2));
        this.add(dateCountrySelection,  new TableLayoutConstraints(0,3));
        this.add(listResults,  new TableLayoutConstraints(0,5));
    }

    public void setWidth(int size)
    {
        // Only the continent, country and text-field widths follow the panel size; the year and
        // month combos stay at 100 px.
        int w = (size == ControlPanelContainer.SIZE_EXTENDED) ? WIDTH_COMBO+150 : WIDTH_COMBO;
        comboContinent.setWidth(w);
        comboCountry.setWidth(w);
        fullTextSearch.setWidth(w);
    }
    
    private JPanel createSelectionPanel()
    {
        EuRoundedPanel container = new EuRoundedPanel(8,8);
        container.setCLayout(new TableLayout(new double[][] {{-1.0},{50, 18,25, 18,25, 20,25, 5,40}} ));

        final JPanel yearMonthContainer = new JPanel();
        yearMonthContainer.setOpaque(false);
        yearMonthContainer.setLayout( new TableLayout( new double[][] {{100,14,100},{20,25} }));

        BlueText titleYear = new BlueText("année :");
        BlueText titleMonth = new BlueText("mois :");

        // getYears puts a "Toutes" item first; because TfcComboBox.getValue returns null for index
        // 0, that item reaches the DAO as null and never as -1.
        comboYear = new TfcComboBox(getYears());
        comboYear.setWidth(100);

        // Each month item's value is its index in getMonths, so "Tous" is 0 and January is 1,
        // which matches the month numbers that convDate uses as indexes.
        Vector<TfcComboItem> v = new Vector<TfcComboItem>();
        int i = 0;
        for(String month : getMonths())
        {
            v.add(new TfcComboItem(i, month));
            i++;
        }

        comboMonth = new TfcComboBox(v);
        comboMonth.setWidth(100);

        yearMonthContainer.add(titleYear, new TableLayoutConstraints(0,0));
        yearMonthContainer.add(titleMonth, new TableLayoutConstraints(2,0));
        yearMonthContainer.add(comboYear, new TableLayoutConstraints(0,1));
        yearMonthContainer.add(comboMonth, new TableLayoutConstraints(2,1));

        BlueText titleContinent = new BlueText("continent :");
        // getContinents reads comboYear and comboMonth, so both must be built before this line.
        comboContinent = new TfcComboBox(getContinents());
        comboContinent.setWidth(WIDTH_COMBO);
        comboContinent.setSelectedIndex(0);

        EuPanel backgroundTitleCountry = new EuPanel();
        backgroundTitleCountry.setBackgroundImage(EuImage.getImage("twentyfirstcentury/arrow-down-light-blue.png"), false);
        backgroundTitleCountry.setBackgroundImage(EuImage.getImage("twentyfirstcentury/arrow-down-light-blue.png"), false);
        backgroundTitleCountry.setLayout( new BoxLayout(backgroundTitleCountry, BoxLayout.X_AXIS));
        LayoutUtilities.setFixedSize(backgroundTitleCountry, WIDTH_COMBO, 20);
        BlueText titleCountry = new BlueText("pays :");
        backgroundTitleCountry.add(titleCountry);

        // getCountries reads comboContinent, so the continent combo must already exist.
        comboCountry = new TfcComboBox(getCountries());
        comboCountry.setWidth(WIDTH_COMBO);
        comboCountry.setSelectedIndex(0);

        JPanel pButtons = new JPanel();
        pButtons.setOpaque(false);
        // Declared final so that the text field's key listener can reuse this button through
        // doClick.
        final EuButton btnSearch = new EuButton("twentyfirstcentury/bouton-lancer-recherche.png");
        btnSearch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                doSearch(true);
            }
        });
        EuButton btnClear = new EuButton("twentyfirstcentury/bouton-effacer.png");
        btnClear.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                reinitDisplay();
            }
        });
        pButtons.add(btnSearch);
        pButtons.add(btnClear);

        BlueText titleFullTextSearch = new BlueText("Recherche en texte intégral :");
        fullTextSearch = new EuTextField();
        fullTextSearch.setWidth(WIDTH_COMBO);
        fullTextSearch.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                // Releasing Enter in the text field runs the same search as the button, with the
                // wait display.
                if(e.getKeyCode() == KeyEvent.VK_ENTER)
                    btnSearch.doClick();
            }
        });

        container.add(yearMonthContainer, new TableLayoutConstraints(0,0));
        container.add(titleContinent, new TableLayoutConstraints(0,1));
        container.add(comboContinent, new TableLayoutConstraints(0,2));
        container.add(backgroundTitleCountry, new TableLayoutConstraints(0,3));
        container.add(comboCountry, new TableLayoutConstraints(0,4));
        container.add(titleFullTextSearch, new TableLayoutConstraints(0,5));
        container.add(fullTextSearch, new TableLayoutConstraints(0,6));
        container.add(pButtons,  new TableLayoutConstraints(0,8));

        return container;
    }

    private JPanel createDateCountrySelectionPanel()
    {
        EuRoundedPanel container = new EuRoundedPanel(1,1);
        ButtonGroup bg = new ButtonGroup();
        BlueText sortDateTitle = new BlueText("Classer par date :");
        rbYear = new TfcRadioButton(bg);
        // setSelected fires no action event, so this default choice does not start a search.
        rbYear.setSelected(true);
        BlueText sortCountryTitle = new BlueText("Par pays :");
        rbCountry = new TfcRadioButton(bg);

        bg.add(rbYear);
        bg.add(rbCountry);

        container.add(sortDateTitle);
        container.add(rbYear);
        container.add(sortCountryTitle);
        container.add(rbCountry);

        return container;
    }

    /**
     * Each button adds itself to the group and reruns the search when clicked, so switching
     * between date and country grouping rebuilds the whole list.
     */
    class TfcRadioButton extends JRadioButton
    {
        public TfcRadioButton(ButtonGroup bg)
        {
            bg.add(this);
            setOpaque(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doSearch(true);
                }
            });
        }
    }

    private EuHtmlTable createResultList()
    {
        final EuHtmlTable list = new EuHtmlTable(new TfcCellRenderer());
        list.addClickListener(new IEuListListener()
        {
            public void onSelectionChanged(Object selection)
            {
                // The cast holds because doSearch and expandCollapse only put TfcListItem objects
                // in the table. Folders open or close in place; leaves open their document, using
                // their entry id as nref.
                TfcListItem item = (TfcListItem)selection;
                if(item.isFolder)
                    expandCollapse(item, list.getSelectedIndex());
                else
                    MainBrowser.loadDocument("tfcp://"+AbstractControlPanel.CARD_NOCHANGE+ "/?nref="+ item.value);
            }
        });

        return list;
    }

    /**
     * The Slow call receives 1 only when the folder is about to open and a DAO query will run, and
     * null when it is closing.
     */
    private void expandCollapse(final TfcListItem item, final int index)
    {

        if(!item.isFolder)
            return;

        Slow.doSomethingSlow(new ISlow()
        {
            @Override
            public void doSomethingSlow()
            {
                // Children are loaded again each time the folder opens, so they follow the current
                // filters and fullTextResults.
                if(!item.isExpanded)
                    loadChildren(item);

                item.isExpanded = !item.isExpanded;
                // Inserting the children in reverse order at index+1 keeps their order. With A, B,
                // C and a folder at row 3, C goes to row 4, then B pushes it to 5, then A pushes
                // both down, giving A, B, C. On collapse, the same loop deletes row index+1 once
                // per child, which relies on the children list still matching the rows shown.
                for(int i = item.children.size()-1; i >= 0; i--)
                {
                    if(item.isExpanded)
                        listResults.insertItem(item.children.elementAt(i), index+1);
                    else
                        listResults.deleteRow(index+1);
                }
            }
        }, !item.isExpanded ? Integer.valueOf(1) : null);
    }

//================== RECHERCHES FULL TEXT =========================
    private List<String> doFullTextSearch()
    {
        // Returns null both when nothing matches and when the controller throws, so the caller
        // sees the two cases the same way.
        List<String> results = null;
        String searchTerms = fullTextSearch.getText().trim();

        // A combo left on its "all" entry gives null, which is turned into -1 here for the
        // controller.
        int year = (comboYear.getValue() == null ? -1 : comboYear.getValue().intValue() );
        int month = (comboMonth.getValue() == null ? -1 : comboMonth.getValue().intValue() );

        // A selected country takes priority over the continent. For example, with a continent
        // chosen and the country on "Tous", the continent's id is sent; once a country is chosen,
        // only the country's id is sent.
        int location = -1;
        if(comboCountry.getValue() != null)
        {
            location = comboCountry.getValue();
        }
        else if(comboContinent.getValue() != null)
        {
            location = comboContinent.getValue();
        }

        try
        {
            GenericHitList<String> hitList = tfcController.search(searchTerms, year, month, location);
            if( hitList.getTotalHitCount() != 0 )
            {
                results = hitList.getHitsAsList();
            }
        }
        catch (EUGenericSearchException eugse)
        {
            // Une erreur de recherche est traitée comme une absence de résultat
        }

        return results;
    }

//================== RECHERCHES SQL + FULL TEXT ===================

    public void doSearch(boolean displayWait)
    {
        Slow.doSomethingSlow(new ISlow()
        {
            public void doSomethingSlow()
            {
                // Reset before each search so that an empty text field removes the full-text
                // restriction, both for these rows and for later expansions.
                fullTextResults = null;
                // This check uses the untrimmed text, so a field holding only spaces passes it and
                // is searched with an empty, trimmed term.
                if(fullTextSearch.getText() != null && fullTextSearch.getText().length() != 0)
                {
                    fullTextResults = doFullTextSearch();
                    if(fullTextResults == null)
                    {
                        // When the full-text search finds nothing, the wait cursor is hidden, a
                        // message is shown and the method returns before clearData, so the rows
                        // already displayed stay in place.
                        GlobalResources.getWaitCursor().setVisible(false);
                        EuMessageDialog.showDialog(GlobalResources.getApplicationFrame(), "Recherche","Aucun événement associé aux critères de recherche");
                        return;
                    }
                }

                List<Map<String, Object>> results;
                // Both DAO calls take the same arguments; a null combo value means no filter on
                // that criterion.
                if(rbCountry.isSelected())
                {
                    results = tfcDAO.getEventsByCountry(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(), comboCountry.getValue(), fullTextResults);
                }
                else
                {
                    results = tfcDAO.getEventsByDate(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(), comboCountry.getValue(), fullTextResults);
                }

                listResults.clearData();
                Vector<TfcListItem> v = new Vector<TfcListItem>();
                for(Map<String, Object> result : results)
                {
                    String value = String.valueOf(result.get("value"));
                    String text = String.valueOf(result.get("text"));
                    // The count is parsed from the value's text, so a missing cnt column throws a
                    // NullPointerException, whereas a missing value or text simply becomes the
                    // string "null".
                    int count = Integer.parseInt(result.get("cnt").toString());

                    // Each row is built as a collapsed folder; its value is the key that
                    // loadChildren later parses as a year or a location id.
                    TfcListItem item = new TfcListItem(value, text, count, true);
                    v.add(item);
                }
                listResults.setListData(v);
            }
        }, displayWait ? Integer.valueOf(0) : null);
    }

    private void loadChildren(TfcListItem folder)
    {
        // Récupération des événements
        List<Map<String, Object>> results;
        // In country mode the folder's value takes the place of the country filter; in date mode
        // it takes the place of the year filter, and the other combos still apply.
        boolean c = rbCountry.isSelected();

        if(c)
        {
            results = tfcDAO.getSubEventsByCountry(comboYear.getValue(), comboMonth.getValue(), comboContinent.getValue(), Integer.parseInt(folder.value), fullTextResults);

        }
        else
        {
            results = tfcDAO.getSubEventsByYear(Integer.parseInt(folder.value), comboMonth.getValue(), comboContinent.getValue(), comboCountry.getValue(), fullTextResults);
        }

        // Clearing first stops children from piling up when a folder is opened more than once.
        folder.children.clear();
        for(Map<String, Object> r : results)
        {
            String text = (String)r.get("title");
            String value = (String)r.get("entry_id");
            // Leaves keep entry_id as their value, which the click handler sends as nref.
            TfcListItem item = new TfcListItem(value, text, 0, false);

            //Conversion des dates
            int startDay = (Integer)r.get("start_day");
            int startMonth = (Integer)r.get("start_month");
            int startYear = (Integer)r.get("start_year");
            int endDay = (Integer)r.get("end_day");
            int endMonth = (Integer)r.get("end_month");
            int endYear = (Integer)r.get("end_year");

            if(c)
            {
                item.subtitle = convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
            }
            else
            {
                item.subtitle = convDate(startDay, startMonth, startYear, endDay, endMonth, endYear);
                // Without a single chosen country, date-grouped children can come from several
                // places, so the place name is added as a second HTML line; the renderer prints
                // the subtitle as raw HTML.
                if(comboCountry.getValue() == null && r.get("geo_name") !=null)
                {
                    item.subtitle += "<br><span style=\"font-weight:normal\">"+r.get("geo_name")+"</span>";
                }
            }

            folder.children.add(item);
        }
    }

    /**
     * Builds the date label: the start year (plus " - " and the end year when they differ), " - ",
     * then the day range. Months index getMonths directly, so they must be 1 to 12, since 0 would
     * print "Tous". Examples: 5 to 5 March 2003 gives "2003 - 5 Mars"; 3 to 9 March 2003 gives
     * "2003 - 3 au 9 Mars"; 28 February 2003 to 2 March 2004 gives "2003 - 2004 - 28 Février au 2
     * Mars". Only days and months are compared, so 5 March 2003 to 5 March 2004 gives "2003 - 2004
     * - 5 Mars".
     */
    private String convDate(int sDay, int sMonth, int sYear, int eDay, int eMonth, int eYear)
    {
        String r = (sYear+(sYear != eYear ? " - " + eYear : "") + " - ");
        if(sDay == eDay && sMonth == eMonth)
        {
            r += sDay+" "+getMonths()[sMonth];
        }
        else if(sMonth == eMonth)
        {
            r += sDay+ " au "+eDay+" "+getMonths()[eMonth];
        }
        else
        {
            r += sDay+" "+getMonths()[sMonth]+" au "+eDay+" "+getMonths()[eMonth];
        }
        return r;
    }

    private Vector<TfcComboItem> getYears()
    {
        Vector<TfcComboItem> years = new Vector<TfcComboItem>();
        years.add(new TfcComboItem(-1, "Toutes"));
        List<Map<String, Object>> yearList = tfcDAO.getYearValues();

        for(Map<String, Object> year : yearList)
        {
            // Each row's start_year becomes both the item's value and its label.
            int y = (Integer)year.get("start_year");
            years.add(new TfcComboItem(y, String.valueOf(y)));
        }

        return years;
    }

    private String[] getMonths()
    {
        // A new array is built on each call; its positions match month numbers, with "Tous" at
        // index 0.
        return new String[]{"Tous", "Janvier", "Février", "Mars", "Avril", "Mai", "Juin", "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre"};
    }

    private Vector<TfcComboItem> getContinents()
    {
        Vector<TfcComboItem> v = new Vector<TfcComboItem>();
        v.add(new TfcComboItem(-1, "Tous"));

        // Only continents matching the current year and month are listed, which is why a year or
        // month change refills this combo.
        List<Map<String, Object>> continentList = tfcDAO.getContinents(comboYear.getValue(), comboMonth.getValue());

        for(Map<String, Object> continent : continentList)
        {
            v.add(new TfcComboItem((Integer)continent.get("location_id"), (String)continent.get("name")));
        }
        return v;
    }

    private Vector<TfcComboItem> getCountries()
    {
        Vector<TfcComboItem> v = new Vector<TfcComboItem>();
        v.add(new TfcComboItem(-1, "Tous"));

        // Countries are filtered by the selected continent, year and month; reinitLocationCombos
        // refills the continents first so this reads the freshly reset continent.
        List<Map<String, Object>> countryList = tfcDAO.getCountries(comboContinent.getValue(), comboYear.getValue(), comboMonth.getValue());

        for(Map<String, Object> country : countryList)
        {
            v.add(new TfcComboItem((Integer)country.get("location_id"), (String)country.get("name")));
        }
        return v;
    }

    public void reinitDisplay()
    {
        // The text is cleared first so that the search started by reinitLocationCombos runs
        // without a full-text restriction.
        fullTextSearch.setText("");
        reinitYearMonthCombos();
        // Refills both location combos and runs a single search, without the wait display.
        reinitLocationCombos(true,true,false);
        rbYear.setSelected(true);
    }

//======= Les listeners des combos

    ActionListener comboContinentListener =  new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // A continent change refills only the countries, then searches.
            reinitLocationCombos(false,true,true);
        }
    };

    ActionListener comboCountryListener =  new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // The country combo has no dependent combo, so a change only reruns the search.
            doSearch(true);
        }
    };

    ActionListener comboYearListener =  new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // The year narrows both continents and countries, so both are refilled before
            // searching.
            reinitLocationCombos(true,true,true);
        }
    };

    ActionListener comboMonthListener =  new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            reinitLocationCombos(true,true,true);
        }
    };

//============== INITIALISATIONS =================
    private void initComboListeners()
    {
        comboYear.addActionListener(comboYearListener);
        comboMonth.addActionListener(comboMonthListener);
        comboContinent.addActionListener(comboContinentListener);
        comboCountry.addActionListener(comboCountryListener);
    }

    /**
     * The listeners are removed while resetting so that these changes start no refill or search;
     * the caller does one refill itself.
     */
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
     * Continents are refilled before countries because getCountries reads the continent combo's
     * value. Each listener is removed around its setSelectedIndex(0), so the reset does not
     * cascade into more refills and searches, and exactly one doSearch runs at the end.
     */
    private void reinitLocationCombos(boolean continents, boolean countries, boolean displayWait)
    {
        if(continents)
        {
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
        doSearch(displayWait);
    }

//=== Les petites classes utilitaires
    class TfcComboItem
    {
        /**
         * A year, a month number or a location id; -1 marks the leading "all" entry.
         */
        public int value;
        public String text;

        public TfcComboItem(int value, String text)
        {
            this.value = value;
            this.text = text;
        }

        @Override
        public String toString()
        {
            // The combo displays this text.
            return text;
        }
    }

    class BlueText extends JLabel
    {
        public BlueText(String text)
        {
            // A label in the panel's dark blue, using the 12-point plain EU Normal font.
            super(text);
            setForeground(Constants.COLOR_DARKBLUE);
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
        }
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
            // An index below 1 covers both the "all" entry at index 0 and no selection at -1, so
            // the -1 sentinel value is never returned.
            if(getSelectedIndex() < 1) return null;

            return ((TfcComboItem)getSelectedItem()).value;
        }

        public TfcComboItem getItem()
        {
            // Follows the same rule as getValue: null for the "all" entry or when nothing is
            // selected.
            if(getSelectedIndex() < 1)
                return null;

            return (TfcComboItem)getSelectedItem();
        }
    }
}
