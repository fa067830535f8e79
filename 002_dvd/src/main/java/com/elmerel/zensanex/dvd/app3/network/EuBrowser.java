/*
 * Wraps one Mozilla-engine JxBrowser instance for the app: it embeds the browser's Swing
 * component, navigates to the local server, runs page scripts and drives Gecko print preview. The
 * constructor sets the browser up and adds two hooks that feed one notification path. A navigation
 * listener and a Gecko request listener both strip the server from the URL, wrap it in EuURL and
 * call handleNavigationFinishedEvent, which tells every registered network listener. "home" and
 * "articleExplorer" URLs are reported by the request listener, and other URLs by the navigation
 * listener. The request listener also runs each completed request for a known protocol through the
 * protocol filters, in order. Every browser created goes into a shared static set so that
 * disposeAll can release them all.
 */
package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.Application;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintCustomDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;
import com.elmerel.zensanex.util.Platform;
import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.BrowserFactory;
import com.teamdev.jxbrowser.BrowserServices;
import com.teamdev.jxbrowser.BrowserType;
import com.teamdev.jxbrowser.Configurable;
import com.teamdev.jxbrowser.ContextMenuHandler;
import com.teamdev.jxbrowser.Feature;
import com.teamdev.jxbrowser.NewWindowContainer;
import com.teamdev.jxbrowser.NewWindowManager;
import com.teamdev.jxbrowser.NewWindowParams;
import com.teamdev.jxbrowser.events.ContextMenuEvent;
import com.teamdev.jxbrowser.events.DisposeEvent;
import com.teamdev.jxbrowser.events.DisposeListener;
import com.teamdev.jxbrowser.events.NavigationAdapter;
import com.teamdev.jxbrowser.events.NavigationEvent;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.gecko15.WebBrowser;
import com.teamdev.jxbrowser.gecko15.events.RequestAdapter;
import com.teamdev.jxbrowser.gecko15.events.StateEvent;
import com.teamdev.jxbrowser.gecko15.xpcom.AppShellMozillaThread;
import com.teamdev.jxbrowser.gecko15.xpcom.MozillaThread;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIDOMWindow;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIInterfaceRequestor;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettings;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIRequest;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsISupports;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIURI;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowser;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebBrowserPrint;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebProgress;
import com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIWebProgressListener;
import com.teamdev.jxbrowser.gecko15.xpcom.windows.WindowsMozillaThread;
import com.teamdev.jxbrowser.mozilla15.MozillaBrowser;
import com.teamdev.jxbrowser.print.Headline;
import com.teamdev.jxbrowser.print.PrintSettings;
import com.teamdev.jxbrowser.proxy.ProxyConfig;
import com.teamdev.jxbrowser.security.HttpSecurityAction;
import com.teamdev.jxbrowser.security.HttpSecurityHandler;
import com.teamdev.jxbrowser.security.SecurityProblem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.RepaintManager;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class EuBrowser
{
	private static Logger logger = Logger.getLogger(EuBrowser.class);
	
	/**
	 * Disposes every browser any instance has created, skipping those already disposed, such as
	 * popups closed by their frame.
	 */
	public static void disposeAll()
	{
		for (Browser b : browsers)
		{
			if (!b.isDisposed())
				b.dispose();
		}
	}
	
	/**
	 * The JxBrowser wrapper; _browser1x is the Gecko peer of this same browser, taken by cast in
	 * the constructor.
	 */
	private Browser _browser;
	private WebBrowser _browser1x;
	private Vector<IEuNetworkListener> _networkListeners;
	/**
	 * Lets the anonymous context menu handler pass this wrapper to the listener.
	 */
	private EuBrowser _this;
	
	private Component browserComponent;
	private Vector<IEuProtocolFilter> protocolFilters;
	/**
	 * Shared by all instances and filled only by the constructor, so disposeAll reaches browsers
	 * from every EuBrowser.
	 */
	private static Set<Browser> browsers = new HashSet<Browser>();
	
	public EuBrowser()
	{
		this(null, null);
	}
	
	public EuBrowser(IEuProtocolFilter protocolFilter)
	{
		this(null, protocolFilter);
	}

	public EuBrowser(IEuBrowserContextMenuListener contextMenuListener, IEuProtocolFilter protocolFilter)
	{
		_browser = BrowserFactory.createBrowser(BrowserType.Mozilla15);
		browsers.add(_browser);
		// Any HTTPS problem, such as a bad certificate, cancels the request instead of asking the
		// user.
		_browser.setHttpSecurityHandler(new HttpSecurityHandler()
		{
			@Override
			public HttpSecurityAction onSecurityProblem(Set<SecurityProblem> securityProblems)
			{
				return HttpSecurityAction.CANCEL;
			}
		});
		
		ProxyConfig proxyConfig = BrowserServices.getInstance().getProxyConfig();
		// This sets the process-wide proxy config, so each new instance forces direct connections
		// for all browsers.
		proxyConfig.setDirectConnection();
		
		// Get the configuration of the current browser instance.
		Configurable contentSettings = _browser.getConfigurable();
		// Enable JavaScript feature.
		contentSettings.enableFeature(Feature.JAVASCRIPT);
		// Enable the downloading of images feature.
		contentSettings.enableFeature(Feature.DOWNLOAD_IMAGES);
		// Enable usage of browser plugins feature.
		contentSettings.enableFeature(Feature.PLUGINS);
		
		_browser.getServices();

		browserComponent = _browser.getComponent();
		
		browserComponent.setBackground(new Color(16777215));
		RepaintManager.currentManager(browserComponent).setDoubleBufferingEnabled(true);
		browserComponent.setIgnoreRepaint(true);
		
		// The peer is needed for the Gecko preferences, the request listener, saving pages and
		// print access.
		_browser1x = ((MozillaBrowser) _browser).getPeer();
		_browser1x.getPreferences().setAllowImages(true);
		_browser1x.getPreferences().setAllowJavascript(true);
		_browser1x.getPreferences().setAllowMetaRedirects(true);
		_browser1x.getPreferences().setAllowPlugins(true);

		_networkListeners = new Vector<IEuNetworkListener>();
		_browser.addNavigationListener(new EuBrowserNetworkListener());
		
		protocolFilters = new Vector<IEuProtocolFilter>();
		if (protocolFilter != null)
			protocolFilters.add(protocolFilter);

		// The context menu handler is installed only when a listener is given; otherwise the
		// browser keeps its default behaviour.
		_this = this;
		if (contextMenuListener != null)
		{
			_browser.setContextMenuHandler(new ContextMenuHandler()
			{
				@Override
				public void showContextMenu(ContextMenuEvent contextMenuEvent)
				{
					contextMenuListener.showContextMenu(_this, contextMenuEvent.getLocation());
				}
			});
		}
		
		// Each popup opens in its own JFrame sized to the requested bounds. Closing the frame
		// disposes the popup browser, and disposing the browser closes the frame, so neither
		// outlives the other.
		_browser.getServices().setNewWindowManager(new NewWindowManager()
		{
			@Override
			public NewWindowContainer evaluateWindow(final NewWindowParams params)
			{
				return new NewWindowContainer()
				{
					@Override
					public void insertBrowser(final Browser browser)
					{
						final JFrame popupFrame = new JFrame();
						Container contentPane = popupFrame.getContentPane();
						contentPane.add(browser.getComponent(), BorderLayout.CENTER);
						popupFrame.setBounds(params.getBounds());
						popupFrame.setVisible(true);

						popupFrame.addWindowListener(new WindowAdapter()
						{
							@Override
							public void windowClosing(WindowEvent e)
							{
								browser.dispose();
							}
						});
						browser.addDisposeListener(new DisposeListener()
						{
							@Override
							public void browserDisposed(DisposeEvent event)
							{
								popupFrame.dispose();
							}
						});
					}
				};
			}
		});
		
		_browser1x.addRequestListener(new RequestAdapter()
		{
				public void stateChanged(final StateEvent stateEvent)
				{
					// Only finished loads count. A URL whose first path segment is not a
					// registered protocol is ignored, so it neither notifies listeners nor reaches
					// the filters.
					if (stateEvent.isLoadingCompleted()) {
						EuURL eurl = new EuURL(EuURL.removeServer(stateEvent.getRequestUrlName()));
						final EuProtocolEvent protocolEvent = new EuProtocolEvent(eurl);
						String protocolName = eurl.getProtocolName();
						if (Protocols.get(protocolName) == null)
							return;
						
						// These two protocols are reported here and skipped in navigationFinished,
						// so each is reported once.
						if (protocolName.equalsIgnoreCase("home") || protocolName.equalsIgnoreCase("articleExplorer"))
							handleNavigationFinishedEvent(eurl);
											
						for (final IEuProtocolFilter protocolFilter : protocolFilters)
						{
							final HandleProtocolEventListener eventListener = new HandleProtocolEventListener()
							{
								public void onResult(boolean result)
								{
									if (result)
										setState(1);
									else
									{
										logger.info("[REQUEST LISTENER] Protocol Filter -> redirection: cancel navigation");
										setState(-1);
									}
								}
							};
							// State 0 means the filter has not answered yet; onResult sets 1 to
							// allow or -1 to cancel.
							eventListener.setState(0);
							// On macOS the filter runs later on the AWT event thread, so its
							// answer can't be checked here, and every filter is called whatever
							// the others decide.
							if (Platform.isMacOS)
								{
									EventQueue.invokeLater(new Runnable(){
									public void run()
									{
										protocolFilter.handleProtocolEvent(protocolEvent, eventListener);
									}
								});
									continue;
								}
							// Elsewhere the filter runs on this thread. If it answers -1 before
							// returning, the filters after it are skipped.
							protocolFilter.handleProtocolEvent(protocolEvent, eventListener);
							// a negative state means the filter cancelled the navigation
							if (eventListener.getState() < 0)
							{
								return;
							}
						}

					}
				}
			});

	}

	public Component getComponent()
	{
		return browserComponent;
	}

	public void loadExternalUrl(String url)
	{
		_browser.navigate(url);
	}


	public void loadURL(String url)
	{
		if (!url.startsWith("/"))
			url = "/" + url;
		final String navigateUrl = "http://localhost:" + Application.getServerPort() + url;
		logger.error("[EuBROWSER] Navigate to: " + navigateUrl);
		EventQueue.invokeLater(new Runnable(){
			public void run()
			{
				_browser.navigate(navigateUrl);
			}
		});
	}
	/**
	 * Like loadExternalUrl, this navigates at once on the calling thread with the URL unchanged.
	 */
	public void printloadURL(String url)
	{

		_browser.navigate(url);
	}


	public String getURL()
	{
		return _browser.getCurrentLocation();
	}

	public void loadHTML(final String content)
	{
		EventQueue.invokeLater(new Runnable(){
			public void run()
			{
				_browser.setContent(content);
			}
		});
		
	}
	
	/**
	 * The script is queued on the event thread and its result is dropped; use
	 * executeScriptWithReturn for a value.
	 */
	public void executeScript(final String strFunction)
	{
		EventQueue.invokeLater(new Runnable(){
			public void run()
			{
				_browser.executeScript(strFunction);
			}
		});

		
	}

	/**
	 * Runs on the caller's thread and returns the engine's result string.
	 */
	public String executeScriptWithReturn(String function)
	{
		return _browser.executeScript(function);
	}
	
	public void addNetworkListener(IEuNetworkListener networkListener)
	{
		_networkListeners.add(networkListener);
	}

	public void clipboardCopy()
	{
		// Needs EuLib in the loaded page, as getSelectedText does.
		String selectedText = getSelectedText();
		Application.getInstance().setContentInClipboard(selectedText);
	}
	
	/**
	 * Logs navigation starts and, for successful finishes, reports every protocol except "home"
	 * and "articleExplorer", which the request listener reports instead.
	 */
	class EuBrowserNetworkListener extends NavigationAdapter
	{

		@Override
		public void navigationStarted(NavigationEvent event)
		{
			logger.info("Navigating is started from: " + event.getUrl());
			
		}
		
		@Override
		public void navigationFinished(NavigationFinishedEvent navigationFinishedEvent)
		{
			logger.info("Navigating finished: " + navigationFinishedEvent.getUrl());
			
			super.navigationFinished(navigationFinishedEvent);
			if (!navigationFinishedEvent.isNavigationFailed())
			{
				EuURL eurl = new EuURL(EuURL.removeServer(navigationFinishedEvent.getUrl()));
				String protocolName = eurl.getProtocolName();
				if (!protocolName.equalsIgnoreCase("home") && !protocolName.equalsIgnoreCase("articleExplorer"))
					handleNavigationFinishedEvent(eurl);

			}
		}
	}

	/**
	 * Synchronized because both the navigation listener and the request listener can call it. Each
	 * listener gets its own DOCUMENT_COMPLETED event built from the URL string and its parameter
	 * map.
	 */
	private synchronized void handleNavigationFinishedEvent(EuURL eurl)
	{
		logger.info("handleNavigationFinishedEvent: " + eurl);
		for(IEuNetworkListener listener : _networkListeners)
		{
			EuNetworkEvent event = new EuNetworkEvent(EuNetworkEvent.EVENT_TYPE.DOCUMENT_COMPLETED, eurl.toString(), eurl.getParameters());
			listener.onDocumentComplete(event);
		}
	}
	
	/**
	 * Needs the loaded page to define EuLib; the script result is returned as it is.
	 */
	public String getSelectedText()
	{
		return _browser.executeScript("EuLib.getSelectedText()");
	}
	
	public String getSelectedWord()
	{
		return _browser.executeScript("EuLib.getWord()");
	}

	/**
	 * These script calls expect the page to define resetTextSize, increaseFontSize and
	 * decreaseFontSize.
	 */
	public void resetTextSize()
	{
		_browser.executeScript("resetTextSize()");
	}
	
	public void increaseTextZoom() 
	{
		EventQueue.invokeLater(new Runnable(){
			public void run()
			{
				logger.debug("increaseTextZoom called");
				_browser.executeScript("increaseFontSize()");
			}
		});

	}
	
	public void decreaseTextZoom() 
	{
		EventQueue.invokeLater(new Runnable(){
			public void run()
			{
				logger.debug("decreaseTextZoom called");
				_browser.executeScript("decreaseFontSize()");
			}
		});

	}

	public void saveToFile(File f)
	{
		_browser1x.saveWebPage(f,"");
	}

	public void saveFileOpenDialog()
	{
	}
	

	/**
	 * The argument is spliced into the script text as it is, so it must already be a JavaScript
	 * expression: "'toc3'" yields moveToAnchor('toc3').
	 */
	public void scrollIntoView(String anchorToc)
	{
		_browser.executeScript("moveToAnchor(" + anchorToc + ")");
	}

	public void stop()
	{
	}
	
	/**
	 * Filters run in the order they were added, after any filter given to the constructor.
	 */
	public void addProtocolFilter(IEuProtocolFilter protocolFilter)
	{
		protocolFilters.add(protocolFilter);
	}
	
	/**
	 * Renders a print preview of this browser's document into the image view of a new PrintDialog.
	 * The caller's settings are copied onto the global Gecko print settings; the flag and the
	 * browser are not read.
	 */
	public void setPrintPreview(boolean showPrintPreview, final PrintSettings settings, WebBrowser webBrowser)
	{
		final PrintDialog printDialog = new PrintDialog();
		// The dialog's browser is cleared before the preview is drawn into it.
		printDialog.getBrowser().getMainBrowser().navigate("about:blank");

		AppShellMozillaThread mozillaThread = (AppShellMozillaThread) AppShellMozillaThread.create();
		// Gecko print calls must run on the Mozilla main thread, so this work is dispatched there.
		mozillaThread.dispatchToMainThread(new Runnable(){
			public void run() {
				nsIPrintSettings printSettings = convertPrintSettings(settings);
				printSettings.setDocURL(_browser1x.getLocationURL());
				printSettings.setDownloadFonts(true);
				printSettings.setPrintBGColors(false);
				printSettings.setPrintBGImages(false);
				// Set after convertPrintSettings, so this overrides the false that the conversion
				// leaves.
				printSettings.setShowPrintProgress(true);
				printSettings.setIsInitializedFromPrefs(false);
				printSettings.setIsInitializedFromPrinter(false);

				// The preview is drawn in the dialog's browser from this browser's content window.
				// The progress callbacks only log.
				printDialog.getBrowser().getNSIWebBrowserPrint().printPreview(printSettings, getNSIWebBrowser().getContentDOMWindow(), new nsIWebProgressListener() {
					@Override
					public void onStateChange(nsIWebProgress webProgress, nsIRequest request, long stateFlags, long status) {
						logger.info("onStateChange");
					}

					@Override
					public void onProgressChange(nsIWebProgress webProgress, nsIRequest request, int curSelfProgress, int maxSelfProgress,
							int curTotalProgress, int maxTotalProgress) {
						logger.info("onProgressChange");
					}

					@Override
					public void onLocationChange(nsIWebProgress webProgress, nsIRequest request, nsIURI location, long flags) {
						logger.info("onLocationChange");
					}

					@Override
					public void onStatusChange(nsIWebProgress webProgress, nsIRequest request, long status, String message) {
						logger.info("onStatusChange");
					}

					@Override
					public void onSecurityChange(nsIWebProgress webProgress, nsIRequest request, long state) {
						logger.info("onSecurityChange");
					}

					@Override
					public nsISupports queryInterface(String iid) {

						logger.info(iid);
						// Interface requests go to this browser's content window.
						nsIWebBrowser contentBrowser = EuBrowser.this.getNSIWebBrowser();
						nsIDOMWindow window = contentBrowser.getContentDOMWindow();

							return window.queryInterface(iid);

					}
				});

				printDialog.getBrowser().getNSIWebBrowserPrint();
				printDialog.getBrowser().browserComponent.repaint();
				// render the preview pages into an image of 585 x 725 pixels per page
				Image image = printDialog.getBrowser().getMainBrowser().toImage(new Dimension(585, printDialog.getBrowser().getNSIWebBrowserPrint().getPrintPreviewNumPages() * 725));

				printDialog.getImageView().setSize(new Dimension(585, printDialog.getBrowser().getNSIWebBrowserPrint().getPrintPreviewNumPages() * 725));
				printDialog.getImageView().setPreferredSize(new Dimension(585, printDialog.getBrowser().getNSIWebBrowserPrint().getPrintPreviewNumPages() * 725));
				printDialog.getImageView().setBackground(image, true);
			}
		});
	}

	/**
	 * The Gecko print calls run on the Mozilla main thread, as in setPrintPreview. The check avoids
	 * calling exitPrintPreview when no preview is active.
	 */
	public void stopPreviewMode()
	{
		MozillaThread mozillaThread = WindowsMozillaThread.create();
		mozillaThread.dispatchToMainThread(new Runnable(){
			public void run(){
				if (getNSIWebBrowserPrint().getDoingPrintPreview())
					getNSIWebBrowserPrint().exitPrintPreview();
			}
		});
	}


	/**
	 * Writes the caller's settings onto the object returned by getGlobalPrintSettings and returns
	 * it. A missing header or footer, a null orientation or an empty printer name leaves the
	 * matching field as it was. PORTRAIT maps to orientation 0 and LANDSCAPE to 1.
	 */
	public nsIPrintSettings convertPrintSettings(PrintSettings settings)
	{
		nsIPrintSettings nsiSettings = getNSIWebBrowserPrint().getGlobalPrintSettings();
		Headline header = settings.getHeader();
		if (header != null)
		{
			nsiSettings.setHeaderStrLeft(header.getLeftCaption());
			nsiSettings.setHeaderStrCenter(header.getCenterCaption());
			nsiSettings.setHeaderStrRight(header.getRightCaption());
		}

		Headline footer = settings.getFooter();
		if (footer != null)
		{
			nsiSettings.setFooterStrLeft(footer.getLeftCaption());
			nsiSettings.setFooterStrCenter(footer.getCenterCaption());
			nsiSettings.setFooterStrRight(footer.getRightCaption());

		}
		if (settings.getPageOrientation() != null)
		{
			switch (settings.getPageOrientation()) {
			case PORTRAIT:
				nsiSettings.setOrientation(0);
				break;
			case LANDSCAPE:
				nsiSettings.setOrientation(1);
				break;
			default:
				break;
			}
		}
		String printerName = settings.getPrinterName();
		if (printerName != null && !printerName.isEmpty()) nsiSettings.setPrinterName(settings.getPrinterName());

		nsiSettings.setIsInitializedFromPrefs(false);
		nsiSettings.setShowPrintProgress(false);
		nsiSettings.setDocURL(_browser.getCurrentLocation());
		return nsiSettings;
	}

	public nsIWebBrowser getNSIWebBrowser()
	{
		return _browser1x.getNsIWebBrowser();
	}

	/**
	 * The content window is queried by one interface id for a requestor, which is asked by a
	 * second id for the print interface; the casts fix the type each call returns.
	 */
	public nsIWebBrowserPrint getNSIWebBrowserPrint()
	{
		nsIWebBrowser contentBrowser = getNSIWebBrowser();
		nsIDOMWindow window = contentBrowser.getContentDOMWindow();

		nsIInterfaceRequestor requestor = (nsIInterfaceRequestor) window.queryInterface("{033a1470-8b2a-11d3-af88-00a024ffc08c}");
		return (nsIWebBrowserPrint) requestor.getInterface("{9a7ca4b0-fbba-11d4-a869-00105a183419}");
	}

	public org.w3c.dom.Document getPrintDocument()
	{
		
		return _browser.getDocument();
		
	}
	
	public com.teamdev.jxbrowser.gecko15.WebBrowser getBrowser()
	{
		return this._browser1x;
	}

	
	public Browser getMainBrowser() {
		return this._browser;
	}
	
	public Document getDocument() {
		return this._browser.getDocument();
	}
	
	/**
	 * Gives the print dialog both the Gecko peer and this wrapper.
	 */
	public void print()
	{


		new PrintCustomDialog(_browser1x,this);
	}
	
}
