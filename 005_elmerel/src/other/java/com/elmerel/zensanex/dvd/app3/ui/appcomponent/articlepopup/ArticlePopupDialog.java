/*
 * Article popup window: a web view of one article, atlas entry or dossier, with a title bar, a
 * bottom toolbar and an optional left sidebar. The constructor stores its collaborators in static
 * fields and builds the layout. Then, depending on type, it loads an article (loading the sidebar
 * and sizing the layout), an atlas entry or a dossier (both collapsing the sidebar column and
 * title row). The browser, sidebar and current instance are static, so the static helpers and
 * getInstance reach the most recently constructed dialog and fail with a null pointer before the
 * first one exists.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar.ArticlePopupToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton.STATE;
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

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.log4j.Category;

public class ArticlePopupDialog extends EuFrame {

	/**
	 * Shared logger; each load method catches its exceptions and logs them here instead of
	 * throwing.
	 */
	public static Category _LOG = Category.getInstance(ArticlePopupDialog.class);

	private static final int DEFAULT_WIDTH = 800;
	private static final int DEFAULT_HEIGHT = 600;

	private TableLayout _layout;

	private static EuBrowser _browser;
	private static ArticlePopupToolbar _toolbar;
	private static ArticlePopupSidebar _sidebar;
	private static ArticlePopupTitle _articleTitle;
	private static ArticlePopupTools _tools;

	private static ArticlePopupDialog _this;
	private static AuthorPopup _authorPopup;

	/**
	 * These DAOs are read from the global DAO map once, when the class loads. The ArticleTocDAO is
	 * instead supplied by each constructor call.
	 */
	private static ArticleDAO _articleDAO = 
			(ArticleDAO) GlobalResources.getDaoMap().get("articleDAO");
	private static MyDocumentsDAO myDocsDAO = 
			(MyDocumentsDAO) GlobalResources.getDaoMap().get("myDocumentsDAO");
	private static ArticleTocDAO _articleTocDAO;
	private static MediaDAO _mediaDAO = 
			(MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");
	private static AuthorBrowseDAO _authorBrowseDAO = 
			(AuthorBrowseDAO) GlobalResources.getDaoMap().get("authorBrowseDAO");

	private static IEuBrowserContextMenuListener _contextMenuListener;
	private static IEuProtocolFilter _filter;

	/**
	 * The id of the loaded article, or "" for an atlas entry or dossier. Author links read it
	 * through getInstance.
	 */
	public String currentArticleId = "";
	JPanel container = new JPanel();
	/**
	 * Popup constructor
	 * @param nref ID of the article, atlas entry or dossier
	 * @param type type of the content to load
	 * @param articleTocDAO
	 * @param articleTitle
	 * @param contextMenuListener
	 * @param filter 
	 * @param authorPopup 
	 * @param authorBrowseDAO 
	 * @param tools 
	 */
	public ArticlePopupDialog(final String nref, final String type,
			final ArticleTocDAO articleTocDAO,
			final ArticlePopupTitle articleTitle, final IEuBrowserContextMenuListener contextMenuListener, 
			final IEuProtocolFilter filter, final AuthorPopup authorPopup, 
			final AuthorBrowseDAO authorBrowseDAO, final ArticlePopupTools tools) {

		// The sidebar is built before initGUI because initGUI adds it to the layout and attaches
		// its resize listener.
		_this = this;
		_articleTitle = articleTitle;
		_authorPopup = authorPopup;
		_articleTocDAO = articleTocDAO;
		_authorBrowseDAO = authorBrowseDAO;
		_contextMenuListener = contextMenuListener;
		_tools = tools;
		_filter = filter;
		_sidebar = new ArticlePopupSidebar(_articleTocDAO, _articleDAO, _mediaDAO, _authorPopup, _authorBrowseDAO);

		initGUI();
		
		// "worlddata" loads an atlas entry and "INI" loads a dossier, both matched
		// case-sensitively. Any other type, including null or "", loads an article.
		if(!(type == null || type.equals(""))) {
			if(type.equals("worlddata"))
			{
				loadAtlas(nref);
			}
			else if(type.equals("INI"))
			{
				loadDossiers(nref);
			}
			else
			{
				loadArticle(nref, type);
			}
		}
		else
		{
			loadArticle(nref, type);
		}
		
		initKeyListeners();
	}

	/**
	 * Initialize the frame content's layout
	 */
	private void initGUI() {

		Container contentPane = getContentPane();
		contentPane.setBackground(Color.white);
		// CardLayout holds the single "articleContent" card with a 5-pixel horizontal gap.
		contentPane.setLayout(new CardLayout(5,0));

		LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH, DEFAULT_HEIGHT);		
		// Column 0 (230 pixels) holds the sidebar across all rows. Column 1 fills the rest, with a
		// preferred-height (-2) title row, a filling browser row and a 30-pixel toolbar row.
		_layout =  new TableLayout(
				new double[][]{{230, -1}, //columns
						{-2, -1, 30}	//rows
		});
		
		container.setLayout(_layout);

		_browser = new EuBrowser(_filter);

		// Right-clicks in the page go to the shared context menu listener, which is given the
		// browser and the click location.
		_browser.getMainBrowser().setContextMenuHandler(new ContextMenuHandler() {
			public void showContextMenu(ContextMenuEvent event) {
				_contextMenuListener.showContextMenu(_browser, event.getLocation(), true);
			}
		});

		_toolbar = new ArticlePopupToolbar(ToolbarSearchBox.getInstance(), TextSizeManager.instance(), myDocsDAO);
		_sidebar.setListener(new IEuSidebarResizedListener() {
			@Override
			public void sidebarResized(STATE state) {
				resizeSidebar(state);
			}
		});
		_sidebar.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 30));

		EuPanel topContainer = new EuPanel();
		topContainer.setLayout(new BorderLayout());
		EuPanel toolsPane = new EuPanel(new BorderLayout());
		toolsPane.add(_tools, BorderLayout.LINE_END);
		topContainer.add(toolsPane, BorderLayout.PAGE_START);
		topContainer.add(_articleTitle, BorderLayout.CENTER);

		container.add(topContainer, new TableLayoutConstraints(1,0,1,0,TableLayout.FULL,TableLayout.FULL));
		container.add(_browser.getComponent(), new TableLayoutConstraints(1,1,1,1,TableLayout.FULL,TableLayout.FULL));
		container.add(_sidebar, new TableLayoutConstraints(0,0,0,2,TableLayout.FULL,TableLayout.FULL));
		container.add(_toolbar, new TableLayoutConstraints(1,2,1,2,TableLayout.FULL,TableLayout.FULL));
		container.setBackground(Color.white);
		contentPane.add(container, "articleContent");

		// Closing only hides the frame, so the static components stay usable by later loads.
		setDefaultCloseOperation(EuFrame.HIDE_ON_CLOSE);
		pack();
	}

	public void setTitle(String title, String nref) {
		_articleTitle.initContent(title, nref);
	}

	/**
	 * Load the content of the selected article into the browser
	 * @param nref Id of the article
	 */
	public void loadArticle(String nref) {
		loadArticle(nref,null);
	}
	/**
	 * For example, nref "A1" with a null type gives
	 * "/articlepopup/<CARD_NOCHANGE>/?nref=A1&type=null", because string concatenation writes null
	 * as "null". The sidebar is loaded before initContainerLayout, so for a null or "" type the
	 * layout call runs last and sets column 0 to 260.
	 */
	public void loadArticle(String nref,String type) {
		
		currentArticleId = nref;
		try {
			String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/" + "?nref=" + nref + "&type=" + type;
			
			initSidebar(nref);
			
			initContainerLayout(type);
			
			initBrowser(_browser, url);

		} catch (Exception e) {
			_LOG.error("Error Loading Article Popup Frame: ", e);
		}
	}
	
	/**
	 * The article id is cleared and the sidebar is not reloaded; initContainerLayout zeroes the
	 * title row and the sidebar column.
	 */
	public void loadAtlas(String id) {
		currentArticleId = "";
		try {
			String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/" + "?id=" + id + "&type=worlddata";
			
			initContainerLayout("worlddata");
			
			initBrowser(_browser, url);

		} catch (Exception e) {
			_LOG.error("Error Loading Article Popup Frame: ", e);
		}
	}
	
	/**
	 * Only a null or "" type restores the preferred-height title row and the 260-pixel sidebar
	 * column. "worlddata" or "INI" (any case) collapses both to 0, and any other type leaves the
	 * layout unchanged.
	 */
	public void initContainerLayout(String type)
	{
		if(type != null && !type.equals("") )
		{
			if(type.equalsIgnoreCase("worlddata") || type.equalsIgnoreCase("INI")) {
				_layout.setRow(0, 0);
				_layout.setColumn(0, 0);
				container.repaint();
				container.revalidate();
			}
		}
		else
		{
			_layout.setRow(0, -2);
			_layout.setColumn(0, 260);
			_sidebar.repaint();
		}
	}
	
	public void loadDossiers(String id) {
		currentArticleId = "";
		try {
			String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/" + "?id=" + id + "&type=INI";
			
			initContainerLayout("INI");
			
			initBrowser(_browser, url);

		} catch (Exception e) {
			_LOG.error("Error Loading Article Popup Frame: ", e);
		}
	}

	/**
	 * An empty or null url skips loading, but the frame is still shown and a listener is still
	 * added. On any exception, the error is logged and the browser is pointed at about:blank.
	 */
	private void initBrowser(final EuBrowser browser, String url) {
		try {
			if(url != null && url.length() != 0) {
				BrowserUtil.loadUrl(browser, url.toString());
			}
			setVisible(true);
			browser.addNetworkListener(new IEuNetworkListener() {
				@Override
				public void onDocumentComplete(EuNetworkEvent event) {
					// The page update runs on the Swing event thread. Formulas are first resized
					// with the popup size stored earlier, then the current text size is pushed to
					// the page, stored as the popup size, and sent to every resize listener with
					// the popup flag set.
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							initFormula();
							TextSizeManager.instance().isArticlepopup = true;
							int size = TextSizeManager.instance().getCurrentSize();
							browser.executeScript("setFontSize(" + size + ")");
							TextSizeManager.instance().setPopupTextSize(size);
							for (IResizeTextListener listener : TextSizeManager.instance().getResizeTextListener()) {
								listener.textResized(size, true);
							}
						}
					});
				}
			});
		} catch (Exception e) {
			_LOG.error("error Loading url: ", e);
			browser.loadExternalUrl("about:blank");
		}
	}

	public static void initFormula() {
		int size = TextSizeManager.instance().getPopupTextSize();
		setFormulasSize(size);
	}

	/**
	 * Used to resize formulas when the popup opens
	 * @param size
	 */
	public static void setFormulasSize(int size) {
		// This uses the static browser, so it needs a constructed dialog and a loaded page that
		// defines EuToolbar.
		_browser.executeScript("EuToolbar.resizeFormulas(" + size + ")");
	}

	private void initKeyListeners() {
		final KeyStroke popupSearch;
		// Command-F on macOS, Control-F elsewhere. WHEN_IN_FOCUSED_WINDOW lets the shortcut fire
		// wherever focus is in this window. "leF" links the key binding to the search action.
		if (Platform.isMacOS)
			popupSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.META_MASK);
		else
			popupSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK);
		_tools.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(popupSearch, "leF");
		_tools.getActionMap().put("leF", new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				_tools.goSearch();
			}
		});
	}

	public static ArticlePopupDialog getInstance() {
		return _this;
	}

	public void stop() {
		_browser.stop();
	}

	public static EuBrowser getBrowser() {
		return _browser;
	}

	public static void scrollSidebarToc(int sequence) {
		_sidebar.scrollToc(sequence);
	}

	/**
	 * Showing forces the sidebar to its normal state and the column to 260 pixels. Hiding
	 * collapses the column to 0 without changing the sidebar's state.
	 */
	public void showHideSidebar(boolean show) {
		_sidebar.setVisible(show);
		if(show) {
			_sidebar.forceSidebarSize(STATE.NORMAL);
			resizeSidebar(STATE.NORMAL);
		}
		else
			_layout.setColumn(0,0);

	}

	public void initSidebar(String id) {
		int nbPanels = _sidebar.loadSidebarContent(id);
		showHideSidebar(nbPanels>0);
	}

	/**
	 * A CLOSED state narrows column 0 to the 65-pixel collapsed width. Every other state restores
	 * 260.
	 */
	private void resizeSidebar(STATE state) {
		if(state == STATE.CLOSED) {
			_layout.setColumn(0,65);
		} else {
			_layout.setColumn(0,260);
		}
	}

	public static ArticlePopupSidebar getSidebar() {
		return _sidebar;
	}
}
