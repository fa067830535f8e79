/*
 * Shows a secondary frame, parented to the application frame, that displays one article or one
 * other document type (world data, dossiers, room world data, atlas) in an embedded browser,
 * beside a table-of-contents sidebar and under a title bar and toolbar. The constructor builds the
 * layout once in initGUI, then picks a load method by type. Each load method resets
 * currentArticleId, adjusts the column and row sizes with initContainerLayout, and hands a
 * relative URL to loadUrl, which loads it and shows the frame. When a page finishes loading, the
 * browser listener pushes the shared text size into the page and notifies the resize listeners.
 * The browser, sidebar and instance are static, so static methods act on whichever frame was built
 * last.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.Filter;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.network.IEuProtocolFilter;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTitle;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle.ArticlePopupTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar.ArticlePopupToolbar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.sidebar.ArticlePopupSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.AuthorPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.IResizeTextListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.frame.EUBaseFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.IEuSidebarResizedListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.util.Platform;
import com.teamdev.jxbrowser.ContextMenuHandler;
import com.teamdev.jxbrowser.events.ContextMenuEvent;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class ArticlePopupDialog extends EUBaseFrame
{
	public static Logger logger = Logger.getLogger(ArticlePopupDialog.class);

	private static final int CONTENT_LEFT_MARGIN = 42;

	private static final int DEFAULT_WIDTH = 800;

	private static final int DEFAULT_HEIGHT = 620;

	/** Dialog content's container */
	private EuPanel container = new EuPanel();

	private TableLayout containerLayout;

	private static EuBrowser browser;

	private static ArticlePopupSidebar articlePopupSidebar;

	private EuPanel topContainer = new EuPanel();

	private static ArticlePopupDialog instance;

	/**
	 * Static beans are looked up when the class is first loaded, so
	 * WebAppInitializer.applicationContext must already be set by then.
	 */
	private static ArticlePopupTitle articleTitle = WebAppInitializer.applicationContext.getBean(ArticlePopupTitle.class);

	private static ArticlePopupTools articlePopupTools = WebAppInitializer.applicationContext.getBean(ArticlePopupTools.class);

	private static AuthorPopup authorPopup = WebAppInitializer.applicationContext.getBean(AuthorPopup.class);

	private static ArticleDAO articleDAO = WebAppInitializer.applicationContext.getBean(ArticleDAO.class);

	private static ArticleTocDAO articleTocDAO = WebAppInitializer.applicationContext.getBean(ArticleTocDAO.class);

	private static AuthorBrowseDAO authorBrowseDAO = WebAppInitializer.applicationContext.getBean(AuthorBrowseDAO.class);

	/**
	 * Holds the nref of the loaded article; load methods for non-article types reset it to the
	 * empty string.
	 */
	private String currentArticleId = "";

	/**
	 * Every construction replaces the static instance, browser and sidebar, so getInstance,
	 * getBrowser and getSidebar return the most recently built frame's parts.
	 */
	public ArticlePopupDialog(String nref, String type)
	{
		setParent(ApplicationFrame.getInstance());

		this.instance = this;

		// The sidebar must exist before initGUI, which attaches a resize listener to it and places
		// it in the layout.
		articlePopupSidebar = new ArticlePopupSidebar(articleTocDAO, articleDAO, authorPopup, authorBrowseDAO);

		if (Platform.isMacOS) setFocusableWindowState(false);

		initGUI();

		// Types are matched case-sensitively here, but initContainerLayout matches them ignoring
		// case; null, empty and unrecognised types all go to loadArticle.
		if (type != null && !type.equals(""))
		{
			if (type.equals("worlddata"))
				loadWorldData(nref);
			else if (type.equals("INI"))
				loadDossiers(nref);
			else if (type.equals("salleworlddata")) loadSalleWorldData(nref);
			else if (type.equals("atlas"))
				loadAtlas(nref);
			else
				loadArticle(nref, type);
		}
		else
		{
			loadArticle(nref, type);
		}

		initKeyListeners();

		addWindowListener(new WindowAdapter()
		{
			// Switch to blank mode when closing the frame
			public void windowClosing(WindowEvent e)
			{
				// The close operation only hides the frame, so the page is blanked to stop the
				// hidden browser from keeping the old document loaded.
				browser.loadExternalUrl("about:blank");
			}
		});
	}

	private void initGUI()
	{
		browser = new EuBrowser((IEuProtocolFilter) WebAppInitializer.applicationContext.getBean(Filter.class));
		browser.addNetworkListener(new IEuNetworkListener()
		{
			public void onDocumentComplete(EuNetworkEvent event)
			{
				// Network events may arrive off the Swing thread, so the script calls and listener
				// notifications are moved onto the event dispatch thread.
				EventQueue.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						// Formulas are resized with the popup size stored by the previous load,
						// before setPopupTextSize records the current size below.
						initFormula();

						TextSizeManager.instance().isArticlepopup = true;

						int size = TextSizeManager.instance().getCurrentSize();

						browser.executeScript("setFontSize(" + size + ")");

						TextSizeManager.instance().setPopupTextSize(size);

						for (IResizeTextListener listener : TextSizeManager.instance().getResizeTextListener())
						{
							// The true flag is passed to every registered resize listener, so each
							// one can tell this change came from the article popup.
							listener.textResized(size, true);
						}
					}
				});
			}
		});
		browser.getMainBrowser().setContextMenuHandler(new ContextMenuHandler()
		{
			@Override
			public void showContextMenu(ContextMenuEvent event)
			{
				// Right-clicks are routed to the shared context-menu listener bean; the true flag
				// is passed along with this popup's browser and the click location.
				WebAppInitializer.applicationContext.getBean(IEuBrowserContextMenuListener.class).showContextMenu(browser, event.getLocation(), true);
			}
		});

		// TOOLBAR
		ArticlePopupToolbar articlePopupToolbar = new ArticlePopupToolbar(TextSizeManager.instance());

		// SIDEBAR
		articlePopupSidebar.setListener(new IEuSidebarResizedListener()
		{
			public void sidebarResized(ResizeControl.STATE state)
			{
				resizeSidebar(state);
			}
		});

		// CONTAINER
		LayoutUtilities.setFixedSize(container, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		EuPanel browserContainer = new EuPanel();
		EuPanel browserContainerHolder = new EuPanel();

		// Column 0 is the sidebar, 265 pixels wide when open and 24 when collapsed; column 1 takes
		// the remaining width.
		containerLayout = new TableLayout(new double[][] { { 265, TableLayout.FILL }, { TableLayout.FILL } });
		container.setLayout(containerLayout);

		// BROWSER CONTAINER HOLDER
		browserContainerHolderLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, 40 } });
		browserContainerHolder.setLayout(browserContainerHolderLayout);

		// BROWSER CONTAINER
		browserContainerLayout = new TableLayout(new double[][] { { CONTENT_LEFT_MARGIN, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
		browserContainer.setLayout(browserContainerLayout);
		topContainer.setLayout(new BoxLayout(topContainer, BoxLayout.X_AXIS));
		topContainer.add(articleTitle);
		topContainer.add(Box.createHorizontalGlue());
		topContainer.add(articlePopupTools);
		browserContainer.add(topContainer, new TableLayoutConstraints(1, 0));
		browserContainer.add(browser.getComponent(), new TableLayoutConstraints(1, 1));
		browserContainer.setBackground(Constants.COLOR_BROWSER_CONTENT_BG);
		browserContainer.setOpaque(true);
		browserContainerHolder.add(browserContainer, new TableLayoutConstraints(0, 0));
		browserContainerHolder.add(articlePopupToolbar, new TableLayoutConstraints(0, 1));

		container.add(articlePopupSidebar, new TableLayoutConstraints(0, 0));
		container.add(browserContainerHolder, new TableLayoutConstraints(1, 0));

		// APPLY
		setContentPane(container);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
	};

	/**
	 * Only the title reaches the title bar; nref is accepted but not used.
	 */
	public void setTitle(String title, String nref)
	{
		articleTitle.initContent(title);
	}

	public void loadArticle(String nref)
	{
		// Defers to the two-argument overload on the event dispatch thread with a null type, which
		// restores the full article layout with sidebar and margins.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				loadArticle(nref, null);
			}
		});

	}

	public void loadArticle(String nref, String type)
	{
		currentArticleId = nref;
		try
		{
			// For example nref 123 with type null gives the query ?nref=123&type=null, because
			// Java string concatenation turns a null reference into the text null.
			final String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + nref + "&type=" + type;

			// Update articlepopup toc and launch loadUrl
			initSidebar(nref);

			initContainerLayout(type);

			EventQueue.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					loadUrl(url);
				}
			});
		}
		catch (Exception e)
		{
			logger.error("Error Loading Article Popup Frame: ", e);
		}
	}

	public void loadSalleWorldData(String id)
	{
		currentArticleId = "";
		try
		{
			// Unlike loadArticle, this skips the sidebar, and initContainerLayout collapses its
			// column to zero.
			final String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id + "&type=salleworlddata";

			initContainerLayout("salleworlddata");

			EventQueue.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					loadUrl(url);
				}
			});
		}
		catch (Exception e)
		{
			logger.error("Error Loading Article Popup Frame: ", e);
		}
	}

	public void loadWorldData(String id)
	{
		currentArticleId = "";
		try
		{

			// The query sends type=salleworlddata, while the layout below is set up for the
			// worlddata type; both types produce the same layout.
			final String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id + "&type=salleworlddata";
			initContainerLayout("worlddata");

			EventQueue.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					loadUrl(url);
				}
			});
		}
		catch (Exception e)
		{
			logger.error("Error Loading Article Popup Frame: ", e);
		}
	}

	private TableLayout browserContainerLayout;

	private TableLayout browserContainerHolderLayout;

	/**
	 * The argument is passed to loadUrl unchanged as the full relative URL, and
	 * initContainerLayout also removes the toolbar row.
	 */
	public void loadAtlas(String url)
	{
		currentArticleId = "";
		try
		{
			initContainerLayout("atlas");

			EventQueue.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					loadUrl(url);
				}
			});
		}
		catch (Exception e)
		{
			logger.error("Error Loading Article Popup Frame: ", e);
		}
	}

	/**
	 * Null or empty restores the article layout, the four named types collapse sidebar, margin and
	 * title, and any other type leaves the layout from the previous load untouched.
	 */
	public void initContainerLayout(String type)
	{
		if (type == null || type.equals(""))
		{
			browserContainerLayout.setRow(0, TableLayout.PREFERRED);
			browserContainerLayout.setColumn(0, CONTENT_LEFT_MARGIN);
			containerLayout.setColumn(0, 265);
			browserContainerHolderLayout.setRow(1, 40);
			articlePopupSidebar.repaint();
		}
		else if (type.equalsIgnoreCase("worlddata") || type.equalsIgnoreCase("INI") || type.equalsIgnoreCase("salleworlddata")
			|| type.equalsIgnoreCase("atlas"))
		{
			containerLayout.setColumn(0, 0);
			browserContainerLayout.setRow(0, 0);
			browserContainerLayout.setColumn(0, 0);
			// The column and row changes only take effect on screen after the container is
			// revalidated and repainted.
			container.repaint();
			container.revalidate();
			if (type.equalsIgnoreCase("atlas")) browserContainerHolderLayout.setRow(1, 0);
			else browserContainerHolderLayout.setRow(1, 40);
		}
	}

	public void loadDossiers(String id)
	{
		currentArticleId = "";
		try
		{
			final String url = "/articlepopup/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id + "&type=INI";

			initContainerLayout("INI");

			// Unlike the other load methods, this loads immediately on the calling thread instead
			// of deferring through invokeLater.
			loadUrl(url);

		}
		catch (Exception e)
		{
			logger.error("Error Loading Article Popup Frame: ", e);
		}
	}

	private void loadUrl(String url)
	{
		try
		{
			// A null or empty URL skips loading but still makes the frame visible, showing
			// whatever page is already in the browser.
			if (url != null && url.length() != 0)
			{
				BrowserUtil.loadUrl(browser, url);
			}

			setVisible(true);
		}
		catch (Exception e)
		{
			logger.error("error Loading url: ", e);

			// On failure the browser is blanked so the frame does not keep showing the previous
			// document.
			browser.loadExternalUrl("about:blank");
		}
	}

	public static void initFormula()
	{
		setFormulasSize(TextSizeManager.instance().getPopupTextSize());
	}

	public static void setFormulasSize(int size)
	{
		// Runs a script function in the page, so it has an effect only once a document defining
		// EuToolbar has loaded.
		browser.executeScript("EuToolbar.resizeFormulas(" + size + ")");
	}

	public void scrollToMedia(String id)
	{
		// The id is placed inside a single-quoted script string; the -250 offset is passed as the
		// second argument to the page's scroll function.
		browser.executeScript("UEUtils.scrollToElement('" + id + "',-250)");
	}

	private void initKeyListeners()
	{
		KeyStroke popupSearch;

		if (Platform.isMacOS)
		{
			// Mac uses Command-F and other platforms Ctrl-F; the binding is on the tools component
			// but fires whenever this window has focus.
			popupSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.META_MASK);
		}
		else
		{
			popupSearch = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK);
		}
		// The action key leF links this input map entry to the action registered in the action map
		// below.
		articlePopupTools.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(popupSearch, "leF");

		articlePopupTools.getActionMap().put("leF", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				articlePopupTools.goSearch();
			}
		});
	}

	public static ArticlePopupDialog getInstance()
	{
		return instance;
	}

	/**
	 * Stops the embedded browser
	 */
	public void stop()
	{
		browser.stop();
	}

	public static EuBrowser getBrowser()
	{
		return browser;
	}

	public static void scrollSidebarToc(int sequence)
	{
		articlePopupSidebar.scrollToc(sequence);
	}

	/**
	 * Showing forces the sidebar to its normal state before the column is set, so the sidebar
	 * widget and the 265-pixel column stay in step; hiding leaves a 24-pixel strip.
	 */
	public void showHideSidebar(boolean show)
	{
		if (show)
		{
			containerLayout.setColumn(0, 265);
			articlePopupSidebar.forceSidebarSize(ResizeControl.STATE.NORMAL);
			resizeSidebar(ResizeControl.STATE.NORMAL);
		}
		else
		{
			containerLayout.setColumn(0, 24);
		}
	}

	/**
	 * Update and show or hide sidebar content
	 * 
	 * @param id article id
	 */
	public void initSidebar(String id)
	{
		// For example, an article with no sidebar panels returns 0 and the sidebar collapses to 24
		// pixels; any positive count opens it to 265.
		int nbPanels = articlePopupSidebar.loadSidebarContent(id);

		showHideSidebar((nbPanels > 0));
	}

	private void resizeSidebar(ResizeControl.STATE state)
	{
		// Every state other than CLOSED is given the full 265-pixel width.
		if (state == ResizeControl.STATE.CLOSED) containerLayout.setColumn(0, 24);
		else containerLayout.setColumn(0, 265);
	}

	public static ArticlePopupSidebar getSidebar()
	{
		return articlePopupSidebar;
	}

	public String getCurrentArticleId()
	{
		return currentArticleId;
	}

	public void setCurrentArticleId(String currentArticleId)
	{
		this.currentArticleId = currentArticleId;
	}
}
