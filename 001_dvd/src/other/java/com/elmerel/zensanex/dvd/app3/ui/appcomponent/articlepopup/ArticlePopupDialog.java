/*
 * Builds a frame for one article, laid out as a title row, an embedded browser beside a sidebar
 * for the contents list and media, and a toolbar. Almost all parts are held in static fields, and
 * each constructor overwrites them and _this, so the static accessors reach the most recently
 * built dialog. Construction builds the sidebar, the components, the search key binding, then
 * loads the article. loadArticle fills the sidebar, which opens or closes its column, then loads
 * the article page and shows the frame. When the page finishes loading, a network listener applies
 * the saved text size and resizes formulas.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar.ArticlePopupToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.util.Platform;
import com.teamdev.jxbrowser.ContextMenuHandler;
import com.teamdev.jxbrowser.events.ContextMenuEvent;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.log4j.Category;

public class ArticlePopupDialog extends EuFrame {

	public static Category _LOG = Category.getInstance(ArticlePopupDialog.class);
	
	private static final int DEFAULT_WIDTH	= 800;
	private static final int DEFAULT_HEIGHT	= 600;
		
	private TableLayout _layout;
	
	private static EuBrowser _browser;
	private static ArticlePopupToolbar _toolbar;
	private static ArticlePopupSidebar _sidebar;
	private static ArticlePopupTitle _articleTitle;
	private static ArticlePopupDialog _this;
	private static ArticleDAO _articleDAO = (ArticleDAO) GlobalResources.getDaoMap().get("articleDAO");
	private static MyDocumentsDAO myDocsDAO = (MyDocumentsDAO) GlobalResources.getDaoMap().get("myDocumentsDAO");

	private static ArticleTocDAO _articleTocDAO;
	
	private static MediaDAO _mediaDAO = (MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");
	
	private static IEuBrowserContextMenuListener _contextMenuListener;
	
	private static IEuProtocolFilter _filter;
	
	// Preferences
    private static PreferencesConfigurator _pref;
	
	public ArticlePopupDialog(String nref, ArticleTocDAO articleTocDAO, ArticlePopupTitle articleTitle, IEuBrowserContextMenuListener contextMenuListener, IEuProtocolFilter filter) {
		
		super();
		
		_this = this;
		
		_articleTitle = articleTitle;
		
		_articleTocDAO = articleTocDAO;
		
		_contextMenuListener = contextMenuListener;
		
		_filter = filter;
		
		// The sidebar, filter and context-menu listener must be set before initGUI, which builds
		// the browser with the filter and registers the resize listener on the sidebar.
		_sidebar = new ArticlePopupSidebar(_articleTocDAO,_articleDAO,_mediaDAO);

		// Init content
		initGUI();
		
		// Init KeyListeners
		initKeyListeners();
		
		loadArticle(nref);
		
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing only hides the frame (HIDE_ON_CLOSE), so the toolbar's search box is
				// hidden explicitly here.
				_toolbar.getSearchBox().setVisible(false, false);
			}
		});

	}
	
	private void initGUI() {

		Container contentPane = getContentPane();
	    contentPane.setBackground(Color.white);
		contentPane.setLayout(new CardLayout(4,4));
		
		EuPanel container = new EuPanel();
		LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH,DEFAULT_HEIGHT);
		// TableLayout with -2 (preferred size): the browser column fills and the sidebar column
		// takes its preferred width; rows are the preferred-height title, the filling browser, and
		// the preferred-height toolbar.
		_layout = new TableLayout(new double[][] {{TableLayout.FILL,-2},{-2,TableLayout.FILL,-2}} );
		container.setLayout(_layout);
		
		_browser = new EuBrowser(_filter);
		
		// set ContextMenuHandler
		_browser.getMainBrowser().setContextMenuHandler(new ContextMenuHandler() {

			public void showContextMenu(ContextMenuEvent event) {
				_contextMenuListener.showContextMenu(_browser,event.getLocation(),true);
			}

		});
		
		_toolbar = new ArticlePopupToolbar(ToolbarSearchBox.getInstance(), TextSizeManager.instance(), myDocsDAO);
		
		_sidebar.setListener( new IEuSidebarResizedListener() {
			
			public void sidebarResized(ResizeButton.STATE closed) {
				resizeSidebar(closed);
			}
			
		});

		// Title and toolbar span both columns; the browser and the sidebar share the middle row.
		container.add(_articleTitle, new TableLayoutConstraints(0,0,1,0));
		container.add(_browser.getComponent(), new TableLayoutConstraints(0,1));
		container.add(_sidebar, new TableLayoutConstraints(1,1));
		container.add(_toolbar, new TableLayoutConstraints(0,2,1,2));
		
		contentPane.add(container,"articleContent");
	    
	    setDefaultCloseOperation(HIDE_ON_CLOSE);
	    pack();
		
	}
	
	public static void setTitle(String title, String nref) {
		
		_articleTitle.initContent(title,nref);
		
	}
	
	public void loadArticle(String nref) {
	    
	    try {
	    	// For nref "X1" the path is "/articlepopup/", then CARD_NOCHANGE, then "/?nref=X1".
	    	String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + nref;
			    		    	
			//Init sidebar
			initSidebar(nref);
			
		    // Init browser
		    initBrowser(url);
	    }
	    
	    catch (Exception e) {
	        // An exception while filling the sidebar skips initBrowser, so the page is not loaded
	        // and the frame is not shown by this call.
	        _LOG.error("Error Loading Article Popup Frame: " + e);
	    }
		
		return;
	}
	
	private void initBrowser(String url) {

		// add listeners on browser
		_browser.addNetworkListener(new IEuNetworkListener() {
		
			// A new listener is registered on every initBrowser call, and each one runs when a
			// document completes.
			public void onDocumentComplete(EuNetworkEvent event) {
			
				// Runs before setPopupTextSize below, so formulas are sized with the popup size
				// stored before this page loaded.
				initFormula();
				
				// Set text-zoom on the article
	        	TextSizeManager.instance().isArticlepopup = true;

	    		int size = PreferencesConfigurator.getTextSize(); 
	        	_browser.executeScript("setFontSize("+ size +")");
	        	TextSizeManager.instance().setPopupTextSize(size);
	    		
	    		// Listeners get the saved preference size with the flag true, so they can tell
	    		// this popup's text resize apart from others.
	    		for(IResizeTextListener listener : TextSizeManager.instance().getResizeTextListener()) listener.textResized(size,true);
				
			}
			
		});
		
		// Printing is disabled on Mac
		if(Platform.isMacOS) _toolbar.disableButton(ArticlePopupToolbar.BUTTON.PRINT);
		
		try {
			// A null or empty URL loads nothing but the frame is still shown; if loading throws,
			// setVisible is skipped and a blank page is loaded.
			if(url!=null && url.length()!=0) {
				BrowserUtil.loadUrl(_browser, url.toString());
			}
			this.setVisible(true);
		}
		catch (Exception e) {
			_LOG.error("error Loading url: " + e);
			_browser.loadExternalUrl("about:blank");
		}

	}
	
	public static void initFormula() {
		setFormulasSize(TextSizeManager.instance().getPopupTextSize());
	}
	
	public static void setFormulasSize(int size) {
		// Stops any page load in progress before the resize script runs.
		_browser.stop();
		_browser.executeScript("EuToolbar.resizeFormulas("+ size +")");
	}
	
	private void initKeyListeners() {
		
		
		KeyStroke popupSearch = null;
		
		// Cmd-F on macOS, Ctrl-F elsewhere; binding on WHEN_IN_FOCUSED_WINDOW makes it work
		// wherever focus is inside this frame.
		if(Platform.isMacOS) {
			 popupSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.META_MASK);
		}
		else {
			popupSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK);
		}
		
		 // "leF" only links the input-map entry to the action-map entry below.
		 _toolbar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(popupSearch, "leF");

		 _toolbar.getActionMap().put("leF", new AbstractAction() {
			 
			public void actionPerformed(ActionEvent e) {
				_toolbar.goSearch();
			}
			
		});
		
	}
	
	public static ArticlePopupDialog getInstance() {
		
		// Returns the most recently constructed dialog, or null before any has been built.
		return _this;
		
	}
	
	public static EuBrowser getBrowser() {
		
		return _browser;
		
	}
	
	public static void scrollSidebarToc(int sequence) {
		
		_sidebar.scrollToc(sequence);
		
	}
	
	public void showHideSidebar(boolean show) {
		_sidebar.setVisible(show);

		// Re-showing forces the sidebar back to its normal state so its width matches the 211 px
		// column set by resizeSidebar.
		if(show) {
			// Make sure to be in the good state if re-showing
			_sidebar.forceSidebarSize(ResizeButton.STATE.NORMAL);

			// reset correct size
			resizeSidebar(ResizeButton.STATE.NORMAL);

		}
		else {

			// Hiding collapses the sidebar column to zero width.
			_layout.setColumn(1,0);
		}

	}

	public void initSidebar(String id) {

		// any toc?
		int nbPanels = _sidebar.loadSidebarContent(id);
		// The sidebar is shown only when at least one of its panels has content.
		showHideSidebar(nbPanels>0);

	}
	
	private void resizeSidebar(ResizeButton.STATE state) {
		
		// The collapsed sidebar gets an 80 px column and any other state gets 211 px, the same
		// values as the sidebar's WIDTH_COLLAPSED_SIDEBAR and WIDTH_SIDEBAR.
		if(state == ResizeButton.STATE.CLOSED) {
			// Closing...
			_layout.setColumn(1,(double)80);
		}
		else {
			
			_layout.setColumn(1,(double)211);

		}
		
	}
	
	public static ArticlePopupSidebar getSidebar() {
		return _sidebar;
	}
	
}
