/*
 * Article view: a CardLayout panel whose one card is a two-column table. The article sidebar sits
 * on the left; the title and tools, the embedded browser and the article toolbar sit on the right.
 * The static loadArticle methods build internal /article or /showmediapopup URLs and record the
 * article id in the static nref, which documentLoaded reads through getNREF to load the
 * bibliography. After each article-protocol page completes, the inner listener sets the font size,
 * resets the complement panel, and picks simple or expert query highlighting from the current card
 * and the URL parameters. The static methods need the constructor to have run first, because they
 * use the stored instance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.ToolsMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar.ArticleSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch.ExpertSearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.ArticleToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar.Toolbar;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.util.DatabaseResourceSelector;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Category;

public class ArticleBrowser extends BrowserPanel {

	private static final long serialVersionUID = 3448786688109852589L;
	private ArticleTitle _title;
	private ArticleTools _tools;
	private ArticleSidebar _sidebar;
	private static ArticleBrowser _browserPanel;
	private TableLayout _layout;
	private static EuBrowser _browser;
	/**
	 * Holds the id of the last article requested through loadArticle. It is shared by all
	 * instances and returned by getNREF.
	 */
	public static String nref = "";
	private ArticleToolbar _toolbar;
	private String _titleContent = "";
	private static final Category _LOG = Category.getInstance(ArticleBrowser.class);
	private DatabaseResourceSelector databaseResourceSelector;
	
	public ArticleBrowser(EuBrowser browser, ArticleSidebar sidebar, ArticleTitle title,
			ArticleTools tools, EuAccordion accordionPanel) {
		super(browser);
		
		_sidebar = sidebar;
		_title = title;
		_tools = tools;
		_browser = browser;
		_browserPanel = this;
		_toolbar = new ArticleToolbar();
		this.setLayout(new CardLayout());
		this.setBorder(BorderFactory.createMatteBorder(0,5,0,2,Color.white));
		EuPanel container = new EuPanel();
		EuPanel browseContainer = new EuPanel();
		this.add(container,"container");
		// Column 0 holds the sidebar at 357 px, the same open width resizeSidebar restores. Column
		// 1 fills the remaining width.
		_layout = new TableLayout(new double[][] { 
					{357, TableLayout.FILL }, 
					{ TableLayout.FILL } });

		container.setLayout(_layout);
		// The rows are a preferred-height title area, the browser filling the middle, and a 30 px
		// toolbar. Content goes only in column 1, so the 30 px column 0 stays empty.
		browseContainer.setLayout(new TableLayout(new double[][] { 
				{ 30, TableLayout.FILL }, 
				{ TableLayout.PREFERRED, TableLayout.FILL, 30 }}));
		
		
		sidebar.setListener(new IEuSidebarResizedListener() {
			public void sidebarResized(ResizeButton.STATE state) {
				resizeSidebar(state);
			}
		});	
		EuPanel topContainer = new EuPanel();
		topContainer.setLayout(new BorderLayout());
		EuPanel toolsPane = new EuPanel(new BorderLayout());
		toolsPane.add(_tools, BorderLayout.LINE_END);
		topContainer.add(toolsPane, BorderLayout.PAGE_START);
		topContainer.add(_title, BorderLayout.CENTER);
		
		EuPanel browserWrapper = new EuPanel();
		// Placing the browser as the only card of a CardLayout makes it stretch to fill the whole
		// cell.
		browserWrapper.setLayout(new CardLayout());
		Component cBrowser = _browser.getComponent();
		browserWrapper.add(cBrowser,"browserWrapper");
		
		browseContainer.add(topContainer,new TableLayoutConstraints(1,0));
		browseContainer.add(browserWrapper,new TableLayoutConstraints(1,1));

		browseContainer.add(_toolbar,new TableLayoutConstraints(1,2));
		
		container.add(sidebar,new TableLayoutConstraints(0,0));
		container.add(browseContainer,new TableLayoutConstraints(1,0));
		
		addBrowserOnLoadListener(new articleLoadedListener());
		
		_browser.getComponent().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				_browser.getBrowser().activate();
				}
			@Override
			public void mouseReleased(MouseEvent e) {
				_browser.getBrowser().deactivate();
				}
			@Override
			public void mouseEntered(MouseEvent e){
				_browser.getBrowser().activate();
			}
		});
		

	}
	
	public static ArticleBrowser getInstance() {
		return _browserPanel;
	}
	
	public void initTextSizeButtons(int currentSize) {
		_toolbar.initTextSizeButtons(currentSize);
	}
	
	/**
	 * It subscribes only to the "article" protocol, so BrowserPanel calls it only after article
	 * pages complete.
	 */
	private class articleLoadedListener implements BrowserOnLoadListener {
		public String[] getProtocolsUsed() {
			return new String[]{
				"article"				
			};
		}
		
		/** called when an article is loaded into the browser **/
	    public void documentLoaded(String protocol, Map<String, String> parameters) {
	    	// Applies the toolbar's current size to the newly loaded page through the page's
	    	// setFontSize script function.
	    	_browser.executeScript("setFontSize(" + Toolbar.getInstance().getCurrentSize() + ")");
		    	
		    	EuURL uri = new EuURL(getEuBrowser().getURL().toString());
		    	// The bibliography is loaded for nref, the id last passed to loadArticle, not for
		    	// an id parsed from this URL.
		    	ComplementBrowser.getInstance().clearDisplay();
		    	ComplementBrowser.getInstance().loadBibliography(getNREF(),"DEFAULT");
		    	
		    	// Simple-search highlighting applies unless the expert search card is showing or
		    	// the URL carries a loadExpertSearchResult parameter.
		    	if(!ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_EXPERT_SEARCH) && uri.getParameter("loadExpertSearchResult") == null){
		    		String strSearchTerm = MenuSearchBox.getSearchTerm().trim();
		    		// Quotes are stripped, so a phrase search such as "a b" is highlighted as the
		    		// plain text a b.
		    		if(strSearchTerm.indexOf("\"") != -1){
		    			strSearchTerm = strSearchTerm.replace("\"", ""); 
		    		}
		    		final String searchTerm = strSearchTerm;
		    		String resultType = uri.getParameter("resulttype");	
		    		// On the search card a null resulttype counts as not INDEXEDRESULTS.
		    		if((ApplicationFrame.getInstance().getCurrentCard().equals(AbstractControlPanel.CARD_SEARCH_PANEL) || (resultType != null && resultType.length() > 0)) && ! "INDEXEDRESULTS".equals(resultType)){
			    		final String _resultType = resultType;
			    		Slow.doSomethingSlow(new ISlow() {
			    			public void doSomethingSlow() {
			    			_toolbar.initQueryBolding(_browser,searchTerm,_resultType);   
			    			}
			    		});
		    		}else{	
			    		// Reached when neither the search card nor a non-empty result type
			    		// applies, or when resulttype is INDEXEDRESULTS. Highlight and its
			    		// previous and next buttons are then disabled.
			    		_toolbar.disableButtons(new Toolbar.BUTTON[]{Toolbar.BUTTON.HIGHLIGHT,Toolbar.BUTTON.PREVIOUS_HIGHLIGHT,Toolbar.BUTTON.NEXT_HIGHLIGHT});
			    	}
	    		}
		    	else{
			    	String loadExpertSearchResult = uri.getParameter("loadExpertSearchResult");
		    		// A missing parameter counts as not matching.
		    		if("FULLTEXTARTICLES".equals(uri.getParameter("resulttype")) || "yes".equals(loadExpertSearchResult)){
			    		String searchTerm = ExpertSearchControlPanel.getSearchTerm();
			    		
			    		// The expert query is split into separate highlight terms; for example
			    		// "\"a b\" ET c" gives [a b, c].
			    		final ArrayList<String> searchTermsArray = getTerms(searchTerm);
			    		Slow.doSomethingSlow(new ISlow() {
			    			public void doSomethingSlow() {			    				
			    				_toolbar.initQueryBoldingAdvanced(_browser,searchTermsArray);
			    			}
			    		});
			    	}
		    	}
		    	
		    // Resets the toolbar and the tools menu to their article layouts after every article
		    // load, whichever highlighting branch ran.
		    _toolbar.setDefaultToolbar("article");
		    _toolbar.initResizePanel(Toolbar.getInstance().getCurrentSize());
		    _toolbar.initResizePanel(Toolbar.getInstance().getCurrentTextSize());
	        ToolsMenu.getInstance().setDefaultMenu("article");
	        
	        // A jump parameter with any value scrolls the page to the first highlighted
	        // occurrence.
	        if (parameters.get("jump") != null) {
	        	_browser.executeScript("EuToolbar.jump1stOccurence()");
	        }
	        
	    	
	    }
	}
	
	private void scrollSidebarToc(int sequence) {
		_sidebar.scrollToc(sequence);
	}
	
	/**
	 * CLOSED narrows the sidebar column to a 30 px strip; any other state restores the full 357 px
	 * width.
	 */
	private void resizeSidebar(ResizeButton.STATE state) {		
		if (state == ResizeButton.STATE.CLOSED) {
			this._layout.setColumn(0, 30.0);
		} else {
			this._layout.setColumn(0, 357.0);			
		}
	}
	
	/**
	 * Hiding also collapses the column to 0 px, not only the component. Showing forces the sidebar
	 * to NORMAL and restores 357 px, so the sidebar state and the column width agree.
	 */
	public void showHideSidebar(boolean show) {
		_sidebar.setVisible(show);
		if (show) {
			_sidebar.forceSidebarSize(ResizeButton.STATE.NORMAL);
			this.resizeSidebar(ResizeButton.STATE.NORMAL);
		} else {
			this._layout.setColumn(0, 0.0);
		}
	}

	public void setTitle(String title, String nref) {
		_title.initContent(title,nref);
		// The title text is cached here, so getTitle returns it without asking the title
		// component.
		_titleContent = title;
	}
	
	public String getTitle() {
		return _titleContent;
	}
	
	public void loadAuthors(String nref) {
		_sidebar.initContent(nref);
	}
	
	public void clearDisplay() {
		_title.clearContent();
		_browserPanel.loadExternalUrl("about:blank"); 
		this.showHideSidebar(false);
	}
	
	/**
	 * The sidebar is shown only when loadSidebarContent reports at least one panel. The two log
	 * lines record, in milliseconds, how long loading and showing took.
	 */
	public void initSidebar(String id) {
		Date startTime = new Date();
		
		int nbPanels = this._sidebar.loadSidebarContent(id);
		
		Date endTime = new Date();
		
		_LOG.error("<<<<< ArticleBrowser.initSidebar _sidebar.loadSidebarContent - "+ (endTime.getTime() - startTime.getTime()));
		startTime = new Date();
		
		// display sidebar if it holds any panels
		this.showHideSidebar(nbPanels > 0);
		
		endTime = new Date();
		_LOG.error("<<<<< ArticleBrowser.initSidebar showHideSidebar - "+ (endTime.getTime() - startTime.getTime()));
	}
	
	public static void loadArticlePopup(String id, String type, String urlSuffix) {
		// For example, id 42 with dossier type T and no suffix gives
		// /showarticlepopup/{CARD_NOCHANGE}/?nref=42&type=T. Non-dossier types add no type
		// parameter.
		String url = "/showarticlepopup/" +  AbstractControlPanel.CARD_NOCHANGE + "/" + "?nref=" + id 
			+ (DocTypes.isDossier(type) ? "&type="+type : "")
			+ (urlSuffix != null ? urlSuffix : "");
    	MainBrowser.getInstance().loadUrl(url);
	}
	
	public static void loadArticle(String id) {
		loadArticle(id, null, null);
	}
	
	public static void loadArticle(String id, String type) {
		loadArticle(id, type, null);
	}
	
	/**
	 * Media types open a media popup through MainBrowser and leave nref unchanged. Every other
	 * type, including null, sets nref and loads into this panel with urlSuffix appended as given;
	 * for example, id 42 with suffix &jump=1 gives /article/{CARD_NOCHANGE}/?nref=42&jump=1.
	 */
	public static void loadArticle(String id, String type, String urlSuffix) {
		if (type != null && DocTypes.isMedia(type)) {
			String url = "/showmediapopup/" +  AbstractControlPanel.CARD_NOCHANGE + "/" + "?mediaId=" + id;
			MainBrowser.getInstance().loadUrl(url);
		} else {
			nref=id;
			String url ="/article/"+ AbstractControlPanel.CARD_NOCHANGE + "/" + "?nref=" + id 
			+ (urlSuffix != null ? urlSuffix : "");
	    	_browserPanel.loadUrl(url);
		}
	}
	
	public static void loadArticleUrl(String url) {
		_browserPanel.loadUrl(url);
	}
	
	public String getNREF() {
		return nref;
	}

	/**
	 * Splits an expert query into highlight terms. Only the first quoted phrase is kept whole;
	 * e.g. "\"a b\" ET (c OU d)" gives [a b, c, d]. A single unmatched quote is left in the query.
	 */
	public static ArrayList<String> getTerms(String query ){
		ArrayList<String> termsList = new ArrayList<String>();
		
		String quoteTerm = null;
		// A phrase is taken only when there are at least two quotes. It runs from the first quote
		// to the next one, both quotes included.
		if(query.contains("\"") && query.indexOf("\"") != query.lastIndexOf("\"")){
			quoteTerm = query.substring(query.indexOf("\""), query.indexOf("\"",query.indexOf("\"")+1)+1);
			query = query.replace(quoteTerm,"" );
		}
		
		if(quoteTerm != null){
			quoteTerm = quoteTerm.replace("\"" ,"");
			termsList.add(quoteTerm);
		}
		
		// Parentheses, and ET, SAUF or OU in upper or lower case with a space on each side, become
		// commas. Spaces are then collapsed and the text is lowercased.
		query = query.replaceAll("\\(|\\)|" +" ET | et | SAUF | sauf | OU | ou ",",");
		query = query.replaceAll(" {1,}"," ").trim().toLowerCase();
		String[] termTab = query.split(",");
		
		for(int i =0;i != termTab.length ;i++){
			// Skips empty pieces left by adjacent separators, and any term already present,
			// including the quoted phrase.
			if(!termsList.contains(termTab[i]) && !termTab[i].equals("")){
				termsList.add(termTab[i]);
			}
		}
		return termsList;
	}

	public DatabaseResourceSelector getDatabaseResourceSelector() {
		return databaseResourceSelector;
	}

	public void setDatabaseResourceSelector(DatabaseResourceSelector databaseResourceSelector) {
		this.databaseResourceSelector = databaseResourceSelector;
	}
}
