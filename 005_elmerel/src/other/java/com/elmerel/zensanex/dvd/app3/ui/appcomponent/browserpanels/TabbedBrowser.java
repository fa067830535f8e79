/*
 * Builds the main browsing area: a title strip and a row of three tab buttons above a card area
 * that switches between a main panel and the article and complement browsers. The main panel holds
 * a control-panel column, a card stack of registered content browsers and a toolbar row. Control
 * panels are added with addControlPanels and shown with showControlPanel, which asks each one to
 * load its data lazily the first time it is shown. currentCard records which tab or browser card
 * is on screen, and getCurrentCard and getCurrentBrowserPanel read the ALLCONTENTPANEL card as the
 * RESULTANT browser. The static _browser holds the last constructed instance, which the static
 * loadArticle and loadArticleUrl helpers use. getTerms splits a search query into its terms.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.apache.log4j.Category;

public class TabbedBrowser extends BrowserPanel {
	
	private static final long serialVersionUID = 4165807091637939814L;

	private ResultBrowser _resultBrowser;

	private ArticleBrowser _articleBrowser;

	private ComplementBrowser _complementBrowser;
	
	/**
	 * Set by the constructor so the static helpers and getInstance can reach the last constructed
	 * instance; it is null until one exists.
	 */
	private static TabbedBrowser _browser;

	/**
	 * Control panel names whose loadDataLater has already been requested, so showControlPanel asks
	 * each panel to load only once.
	 */
	private Set<String> _alreadyLoadedSet = new HashSet<String>();
	
	private Set<String> _controlPanelNames = new HashSet<String>();

	private Map<String, AbstractControlPanel> _controlPanels;

	/**
	 * Filled by registerBrowsers and read by getBrowserPanel and getCurrentBrowserPanel.
	 */
	private HashMap<ContentPanel.BROWSER, BrowserPanel> _browsers;

	private ControlPanelContainer _controlPanelContainer;

	/**
	 * Switches between the content browsers added to _browserPane by registerBrowsers, keyed by
	 * their enum name.
	 */
	private CardLayout _lContentCard;

	private CardLayout _lCardTitle;
	
	private CardLayout _lCardTabs;

	private TableLayout _tableLayout;

	private EuButton articleTab;

	private EuButton resultTab;

	private EuButton complementTab;

	private JPanel _mainPanel;

	private JPanel _tabsPanel;

	private JPanel _titlePanel;

	private JPanel tabPanel;

	private EuPanel _contentPanel;
	
	private EuPanel _browserPane;

	/**
	 * Either ALL_CONTENT_CARDS or the name of a ContentPanel.BROWSER constant; getCurrentCard
	 * passes any other value to valueOf.
	 */
	private String currentCard = "";

	private String currentControlPanel;
	
	private static final String ALL_CONTENT_CARDS = "ALLCONTENTPANEL";

	private static final Category _LOG = Category.getInstance(TabbedBrowser.class);

	private Toolbar _toolbar;

	private TableLayout _pageLayout;

	private TableLayout _controlPanelLayout;

	/**
	 * Constant names serve as the action commands of the tab buttons and are parsed back with
	 * valueOf in TabsClickListener.
	 */
	private enum TABS{
		ARTICLE, COMPLEMENT, ALLCONTENTPANEL, RESULTANT;
	}
		
	public TabbedBrowser(final EuBrowser browser, final ResultBrowser resultBrowser, final ArticleBrowser articleBrowser,
							final ComplementBrowser complementBrowser, final Toolbar toolbar) {
		super(browser);
		setOpaque(false);
		_browser = this;
		_browsers = new HashMap<ContentPanel.BROWSER, BrowserPanel>();
		_controlPanelContainer = new ControlPanelContainer();
		_resultBrowser = resultBrowser;
		_articleBrowser = articleBrowser;
		_complementBrowser = complementBrowser;
		_toolbar = toolbar;		
		_lCardTabs = new CardLayout();
		_lCardTitle = new CardLayout();
		_lContentCard = new CardLayout();
		
		// Top-level cards are ALLCONTENTPANEL (the main panel), ARTICLE and COMPLEMENT, added by
		// addBrowsersToTabs.
		_tabsPanel = new JPanel(_lCardTabs);

		// One fill column, with rows for the browser cards (fill) and the toolbar, which
		// showToolbar toggles between 30 px and 0.
		_pageLayout = new TableLayout(new double[][] 
		      { { TableLayout.FILL }, 
				{ TableLayout.FILL, 30 } });
		
		_contentPanel = new EuPanel();
		_browserPane = new EuPanel();
		
		_contentPanel.setLayout(_pageLayout);
		_browserPane.setLayout(_lContentCard);
		
		_contentPanel.add(_browserPane, new TableLayoutConstraints(0, 0));
		_contentPanel.add(_toolbar, new TableLayoutConstraints(0, 1));
		_contentPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 2));
		
		_titlePanel = new JPanel(_lCardTitle);
		_titlePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		_mainPanel = new JPanel(new BorderLayout());

		// In TableLayout, -2.0 is the PREFERRED size, so column 0 takes the control panel's
		// preferred width, followed by a 25 px column; showControlPanel collapses both to 0 for
		// the blank card and restores these values otherwise.
		EuPanel wrapperControlPanelContainer = new EuPanel(_controlPanelLayout = new TableLayout(new double[][] 
				      { { -2.0, 25.0 }, 
						{ TableLayout.FILL } }));
		wrapperControlPanelContainer.add(_controlPanelContainer, new TableLayoutConstraints(0, 0));
		
		_mainPanel.add(wrapperControlPanelContainer, BorderLayout.WEST);		
		_mainPanel.add(_contentPanel, BorderLayout.CENTER);
		tabPanel =  getTabButtonPanel();
	
		// Column 0 is 348 px wide and column 1 fills the rest; row 0 is 55 px for the title and
		// tabs, matching the header height set in getTabButtonPanel, and row 1 fills.
		_tableLayout = new TableLayout(new double[][] { { 348.0, TableLayout.FILL }, { 55.0, TableLayout.FILL } });
		setLayout(_tableLayout);

    	// The title sits over the left column, the tab buttons over the right, and the card area
    	// spans both columns in the lower row.
    	add(_titlePanel, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.RIGHT, TableLayout.TOP));
		add(tabPanel, new TableLayoutConstraints(1, 0, 1, 0, TableLayout.FULL, TableLayout.BOTTOM));
		add(_tabsPanel, new TableLayoutConstraints(0, 1,1,1,TableLayout.FULL, TableLayout.FULL));
		
		_titlePanel.setBackground(Constants.COLOR_EU_ITEM_BACKGROUND);
		setOpaque(true);
		_mainPanel.setBackground(Color.white);
		setBackground(Constants.COLOR_EU_ITEM_BACKGROUND);
		_tabsPanel.setBackground(Color.white);
		
		// Passing true for the article state enables the article and complement buttons, and all
		// three start selected.
		setSelectedButtonsState(true,true,true);
		addBrowsersToTabs();
		// No tab card is named RESULTANT, so CardLayout leaves the first card added (the main
		// panel) showing, while currentCard becomes RESULTANT, which getCurrentCard resolves to
		// the same browser.
		showTabPanel(String.valueOf(ContentPanel.BROWSER.RESULTANT));
	}
	
	public void showToolbar(boolean show) {
		if (show) {
			_pageLayout.setRow(1, 30.0);
		} else {
			_pageLayout.setRow(1, 0.0);
		}
	}
	
	public void showTabControls(boolean show) {
		tabPanel.setVisible(show);
	}
	/**
	 * Hides the title strip by giving row 0 zero height; this also collapses the tab buttons,
	 * which share that row.
	 */
	public void showTitlePanel(boolean show) 
	{   
		if(!show)
			_tableLayout.setRow(0, 0);
		else
			_tableLayout.setRow(0, 55.0);
	}
	public static TabbedBrowser getInstance(){	
		return _browser;	
	}
	/**
	 * The map is kept by reference, and each panel that has a title panel becomes a card of the
	 * title strip under its key.
	 */
	public void addControlPanels(final Map<String, AbstractControlPanel> controlPanels) throws Exception 
		{
		if(_controlPanelContainer == null)
			throw new Exception("ControlPanelContainer is null");
		_controlPanelContainer.registerControlPanels(controlPanels);
		
		for (String key : controlPanels.keySet()) 
			_controlPanelNames.add(key);
		
		_controlPanels = controlPanels;
		
		for (String key : _controlPanels.keySet()) 
		{
			AbstractControlPanel contentPanel = _controlPanels.get(key);
			if(contentPanel.getTitlePanel() != null)
				_titlePanel.add(contentPanel.getTitlePanel(), key);
		}
	}
	
	/**
	 * Needs addControlPanels to have run first, because the final check reads _controlPanels,
	 * which is only set there.
	 */
	public void showControlPanel(String cardName) {

		// The blank card collapses both control columns and hides the container instead of showing
		// an empty panel.
		if (cardName.equals(AbstractControlPanel.CARD_BLANK)) {
			_controlPanelLayout.setColumn(1, 0.0);
			_controlPanelLayout.setColumn(0, 0.0);			
			_controlPanelContainer.setVisible(false);
			_controlPanelContainer.showCard(cardName);			
			currentControlPanel = cardName;
		} else if (!_controlPanelNames.contains(cardName)) {
			
			// check against card names we're not going to switch to
			if (cardName.equals(AbstractControlPanel.CARD_NOCHANGE)) {
				currentControlPanel = AbstractControlPanel.CARD_NOCHANGE;
			}
			else {
				// skip this request entirely
				_LOG.debug("Unrecognized card name: " + cardName + ", skipping card swap");
				currentControlPanel = cardName;				
			}
		} else {
			// The first show of a panel triggers loadDataLater; later shows skip it because the
			// name is already in _alreadyLoadedSet.
			if (!_alreadyLoadedSet.contains(cardName)) {
				final Map<String, AbstractControlPanel> controlPanelMap = _controlPanelContainer.getControlPanels();
				controlPanelMap.get(cardName).loadDataLater();
				_alreadyLoadedSet.add(cardName);
			}
			_controlPanelLayout.setColumn(1, 25.0);
			_controlPanelLayout.setColumn(0, -2.0);			
			_controlPanelContainer.showCard(cardName);
			_controlPanelContainer.setVisible(true);
			currentControlPanel = cardName;
			// The chrono and atlas panels get the SNORMAL size, and every other panel gets NORMAL.
			if(cardName.equals(AbstractControlPanel.CARD_CHRONO) || cardName.equals(AbstractControlPanel.CARD_ATLAS))
				_controlPanelContainer.setPanelSize(ResizeButton.STATE.SNORMAL);
			else
				_controlPanelContainer.setPanelSize(ResizeButton.STATE.NORMAL);
		}
		// Only registered names switch the title card; blank, no-change and unrecognized names
		// leave the title as it is.
		if (_controlPanels.containsKey(cardName)) {
			_lCardTitle.show(_titlePanel, cardName);
		}
	}
	
	/* note: this will return the id of any card/panel, even those that don't show content.
	 * for CONTENT-displaying cards only, call getCurrentCard().
	 */
	public String getCurrentControlPanelCard() {
		return currentControlPanel;
	}

	/**
	 * Lays the three tab buttons out left to right at the bottom of a 55 px header, so they sit on
	 * the lower edge of row 0.
	 */
	private JPanel getTabButtonPanel() 
	{
		final JPanel _tabHeader = new JPanel();  
		_tabHeader.setOpaque(false);
        final BoxLayout _box = new BoxLayout(_tabHeader, BoxLayout.X_AXIS); 
        _tabHeader.setLayout(_box);  
        
        final TabsClickListener  tabListener=new TabsClickListener();  
        
        resultTab = new EuButton("tabs/results-tab.png", String.valueOf(TABS.ALLCONTENTPANEL), "", tabListener);
    	articleTab = new EuButton("tabs/article-tab.png", String.valueOf(TABS.ARTICLE), "", tabListener);
		complementTab = new EuButton("tabs/complements-tab.png", String.valueOf(TABS.COMPLEMENT), "", tabListener);

        _tabHeader.add(resultTab);  
        _tabHeader.add(articleTab);  
        _tabHeader.add(complementTab);  
         
        final JPanel header = new JPanel(new BorderLayout());
 		LayoutUtilities.setFixedHeight(header, 55);
 		header.setBackground(Constants.COLOR_EU_ITEM_BACKGROUND);
 		header.add(_tabHeader, BorderLayout.PAGE_END);
 		resultTab.setEnabled(true);
 		
		return header;  
	}
 
	
	/**
	 * Blanks this panel and all three browsers; _browser is the last constructed instance, which
	 * is this one when only one exists.
	 */
	public void clearDisplay(){
		_browser.loadExternalUrl("about:blank");
		_resultBrowser.loadExternalUrl("about:blank");
		_complementBrowser.loadExternalUrl("about:blank");
		_articleBrowser.loadExternalUrl("about:blank");
	}
	
	/**
	 * Also called from the tab listener, so currentCard can hold ALLCONTENTPANEL, which the
	 * getters map to RESULTANT.
	 */
	private void showTabPanel(String cardName){
		currentCard = cardName;
		_lCardTabs.show(_tabsPanel, cardName);
	}
	
	public void addBrowsersToTabs(){
		_tabsPanel.add(_mainPanel, ALL_CONTENT_CARDS);
		_tabsPanel.add(_articleBrowser, String.valueOf(ContentPanel.BROWSER.ARTICLE));
		_tabsPanel.add(_complementBrowser, String.valueOf(ContentPanel.BROWSER.COMPLEMENT));
	}
	
	public void initTabsState(){
		resultTab.setEnabled(true);
		resultTab.setSelected(true);
		articleTab.setEnabled(false);
		complementTab.setEnabled(false);
	}
	
	/**
	 * This only ever enables the article and complement buttons and never disables them;
	 * initTabsState is the method that disables them.
	 */
	public void setSelectedButtonsState(boolean resultState, boolean articleState, boolean complementState){
		if(articleState){
			articleTab.setEnabled(true);
			complementTab.setEnabled(true);
		}
		resultTab.setSelected(resultState);
		articleTab.setSelected(articleState);
		complementTab.setSelected(complementState);
	}
	
	public static void loadArticle(final String id){
		loadArticle(id, null, null);
	}
	
	public static void loadArticle(final String id, final String type){
		loadArticle(id, type, null);
	}
	
	/**
	 * For id 42 with a non-media type and no suffix, the URL is "/article/" + CARD_NOCHANGE +
	 * "/?nref=42", loaded in the ArticleBrowser singleton.
	 */
	public static void loadArticle(final String id, final String type, String urlSuffix)
	{
		String url;
		// Media types open a media popup URL in this panel's browser instead of the article
		// browser.
		if(!DocTypes.isMedia(type))
		{
			url = "/article/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref="
					+ id + (urlSuffix != null ? urlSuffix : "");

			final ArticleBrowser articleBrowser = ArticleBrowser.getInstance();
			articleBrowser.loadUrl(url);
		}
		else
		{
			url = "/showmediapopup/"+ AbstractControlPanel.CARD_NOCHANGE +"/?mediaId=" + id;
			_browser.loadUrl(url);
		}
		
	}
	
	public static void loadArticleUrl(final String url){
		
		_browser.loadUrl(url);
	}
	public String getNREF(){
		
		return ArticleBrowser.getInstance().getNREF();
	}
	
	/**
	 * Only the first quoted phrase is pulled out whole and kept as typed; the remaining text is
	 * lowercased and split on parentheses and the spaced keywords ET, SAUF and OU, in upper or
	 * lower case.
	 */
	public static ArrayList<String> getTerms(String query){
		
		final ArrayList<String> termsList=new ArrayList<String>();
		
		String quoteTerm=null;
		
		if(query.contains("\"") && query.indexOf("\"") != query.lastIndexOf("\"")){
			// Takes the text from the first double quote through the next one, quotes included, so
			// "a b" et c yields the phrase a b as one term. A query with only one quote is left as is.
			quoteTerm= query.substring(query.indexOf("\""), query.indexOf("\"",query.indexOf("\"")+1)+1);
			// Removes every occurrence of that exact quoted text, so a repeated phrase is not
			// split again below.
			query=query.replace(quoteTerm, "");
		}
		if(quoteTerm!=null){
			quoteTerm=quoteTerm.replace("\"", "");
			termsList.add(quoteTerm);
		}
        // For the query "a b" et c, the rest after removing the quote is " et c"; this gives ",c",
        // which splits into an empty piece and "c", so the result is [a b, c].
        query= query.replaceAll("\\(|\\)| ET | et | SAUF | sauf | OU | ou ", ",");
        query=query.replaceAll(" {1,}"," ").trim().toLowerCase();
        final String []termTab=query.split(",");
        for(int i=0;i!=termTab.length;i++){
        	// Drops the empty pieces left by leading or adjacent separators, and drops duplicates,
        	// including a piece equal to the quoted phrase.
        	if((!termsList.contains(termTab[i])) && (!termTab[i].equals(""))){
        	  termsList.add(termTab[i]);
        	}
        }
		return termsList;
	}

	/**
	 * Each key must be the name of a ContentPanel.BROWSER constant, since valueOf throws on any
	 * other key.
	 */
	public void registerBrowsers(Map<String, BrowserPanel> cmap) {
		
		for (String key : cmap.keySet()) {
			final BrowserPanel browserPanel = cmap.get(key);
			
			if(!key.equals(ContentPanel.BROWSER.COMPLEMENT.toString())
					&& !key.equals(ContentPanel.BROWSER.TAB.toString())
					&& !key.equals(ContentPanel.BROWSER.ARTICLE2.toString())
					&& !key.equals(ContentPanel.BROWSER.ARTICLE.toString()))
			{
				_browserPane.add(browserPanel, key);
				_browsers.put(ContentPanel.BROWSER.valueOf(key), browserPanel);
			}
		}
		
		// The article and complement browsers are registered
		// but not added to the card layout of the content panel
		_browsers.put(ContentPanel.BROWSER.ARTICLE, _articleBrowser);
		_browsers.put(ContentPanel.BROWSER.COMPLEMENT, _complementBrowser);
		
		for (ContentPanel.BROWSER key : _browsers.keySet()) {
			_LOG.debug("Registered Browser: " + key);
		}
	}
	
	/**
	 * Tab-level browsers switch the top card, with ARTICLE2 using the ARTICLE card; every other
	 * browser shows the main panel and then its own card inside _browserPane.
	 */
	public void showCard(ContentPanel.BROWSER browser) {
		_LOG.debug("Show registered browser: ["+browser+"]");
		
		if(browser == ContentPanel.BROWSER.TAB ||
		   browser == ContentPanel.BROWSER.COMPLEMENT ||
		   browser == ContentPanel.BROWSER.ARTICLE ||
		   browser == ContentPanel.BROWSER.ARTICLE2 ) {
			showTabPanel(browser == ContentPanel.BROWSER.ARTICLE2 ?
					ContentPanel.BROWSER.ARTICLE.toString() : browser.toString());
		}
		else {
			showTabPanel(ALL_CONTENT_CARDS);
			_lContentCard.show(_browserPane, browser.toString());
		}
		
		// Overwrites the value set by showTabPanel, so currentCard names the requested browser
		// rather than ALLCONTENTPANEL.
		currentCard = browser.toString();
				
	}


	/**
	 * The title strip uses a CardLayout, so the wrapper is added as a card named by the string
	 * BorderLayout.CENTER.
	 */
	public JPanel showTitlePanel() {
		_titlePanel.setBackground(Constants.COLOR_EU_ITEM_BACKGROUND);
		_titlePanel.add(getTitlePanel(), BorderLayout.CENTER);
		return _titlePanel;
	}
	
	/**
	 * Adds a title header and shows it in the title panel.
	 * @param folderName - The folder holding the title image
	 * @param protocol - The card name of the title
	 */
	public void setTitlePanel(String folderName, String protocol)
	{
		final JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.setOpaque(false);
		final TitleHeader titleHeader = new TitleHeader(folderName+"/title.png");
		_titlePanel.add(titleHeader, protocol);
		_lCardTitle.show(_titlePanel, protocol);
	}

	public JPanel getTitlePanel()
	{
		// Each call builds a new wrapper, which stays empty when the control panel container is
		// hidden or has no current panel.
		final JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.setOpaque(false);
		// only a visible control panel contributes its title
		if(_controlPanelContainer.isVisible() && 
				_controlPanelContainer.getCurrentControlPanel() != null){
			titlePanel.add(_controlPanelContainer.getCurrentControlPanel().getTitlePanel(), BorderLayout.CENTER);

		}
		return titlePanel;
	}
	
	/**
	 * Returns the actual Browser Panel that TabbedBrowser is currently showing.
	 * Generally speaking, in TabbedBrowser this could be the ArticleBrowser, the
	 * ComplementBrowser, or one of the content browsers.
	 * Having this browser object allows one, for exemple, to call methods that are unique to that
	 * browser panel.
	 * @return The BrowserPanel object for the browser that is currently being shown.
	 */
	public BrowserPanel getCurrentBrowserPanel() {
		
		// the ALLCONTENTPANEL card maps to the "RESULTANT" browser
		return ALL_CONTENT_CARDS.equals(currentCard) ?
					_browsers.get(ContentPanel.BROWSER.RESULTANT) : 
					_browsers.get(ContentPanel.BROWSER.valueOf(currentCard));
	}

	/**
	 * Throws IllegalArgumentException if currentCard holds a name that is neither ALLCONTENTPANEL
	 * nor a ContentPanel.BROWSER constant.
	 */
	public ContentPanel.BROWSER getCurrentCard()
	{
		// the ALLCONTENTPANEL card maps to the "RESULTANT" browser
		return ALL_CONTENT_CARDS.equals(currentCard) ?
				ContentPanel.BROWSER.RESULTANT : 
					ContentPanel.BROWSER.valueOf(currentCard);
	}
	
	public BrowserPanel getBrowserPanel(ContentPanel.BROWSER browser) {
		return _browsers.get(browser);
	}

	/**
	 * Loads every registered panel at once but does not add them to _alreadyLoadedSet, so a
	 * panel's first showControlPanel still calls loadDataLater.
	 */
	public void loadControlPanelData(){
		
		final Map<String, AbstractControlPanel> controlPanelMap = _controlPanelContainer.getControlPanels();
		for(String key: controlPanelMap.keySet()) {
			 AbstractControlPanel controlPanel = controlPanelMap.get(key);
			controlPanel.loadData();
		}
		
	}
	
	/**
	 * Marks the clicked tab as selected and then shows the card whose name matches the button's
	 * command.
	 */
	class TabsClickListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent e) 
		{
			final String cmd  = e.getActionCommand();	
			// Throws IllegalArgumentException for a command that is not a TABS name, so the
			// default branch is reached only if a constant is added without a case.
			final TABS _tab=TABS.valueOf(cmd);			
			switch(_tab){
				case ALLCONTENTPANEL:
					setSelectedButtonsState(true, false, false);
					break;
				case COMPLEMENT:
					setSelectedButtonsState(false, false, true);
					break;
				case RESULTANT:
					setSelectedButtonsState(true, false, false);
					break;
				case ARTICLE:
					setSelectedButtonsState(false,true,false);
					break;
				default:
					EuMessageDialog.showDialog("This Command is not supported."+cmd);
			}
			// The command doubles as the card name, which works because the TABS names used by the
			// buttons match the names given in addBrowsersToTabs.
			showTabPanel(cmd.equalsIgnoreCase(ContentPanel.BROWSER.ARTICLE2.toString()) ?
					ContentPanel.BROWSER.ARTICLE.toString() : cmd);
		}
	}
	
}
