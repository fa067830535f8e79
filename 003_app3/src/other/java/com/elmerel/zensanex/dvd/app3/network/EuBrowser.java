/*
 * Wraps an embedded Mozilla-based browser for the application: it builds the browser with
 * scripting, images and plugins enabled, loads pages from the local application server or raw
 * HTML, and runs page scripts for selection, zoom and anchor scrolling. Two listeners report
 * finished loads outward as EuURL values: the request listener reports "home" and
 * "articleExplorer" URLs and the navigation listener reports all others, both ending in
 * handleNavigationFinishedEvent. The request listener also passes each load of a registered
 * protocol through the protocol filters. Printing works through the low-level Gecko peer, which
 * converts print settings and renders a preview into an image for a print dialog. A static set
 * records every created browser so disposeAll can release them together.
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.RepaintManager;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class EuBrowser {
	static Logger logger = Logger.getLogger(EuBrowser.class);
	/**
	 * High-level browser handle; navigation, scripting, documents and the Swing component all go
	 * through it.
	 */
	private Browser _browser;
	/**
	 * Low-level Gecko peer, obtained once in the constructor by casting the high-level browser;
	 * used for preferences, request events, saving and every print call.
	 */
	private WebBrowser _browser1x;
	private Component browserComponent;
	private Vector<IEuNetworkListener> _networkListeners;
	/**
	 * Holds this wrapper so the context-menu callback can pass the wrapper itself to its listener.
	 */
	private EuBrowser _this;
	/**
	 * Filters consulted in insertion order each time a load of a registered protocol completes.
	 */
	private Vector<IEuProtocolFilter> protocolFilters;

	/**
	 * Shared by all instances. Each constructor adds its browser, and disposed browsers stay in
	 * the set, which is why disposeAll skips those already disposed.
	 */
	private static Set<Browser> browsers = new HashSet<Browser>();

	public static void disposeAll() {
		for (Browser browser : browsers) {
			if (!browser.isDisposed()) {
				browser.dispose();
			}
		}
	}

	public EuBrowser() {
		this(null, null);
	}

	public EuBrowser(IEuProtocolFilter protocolFilter) {
		this(null, protocolFilter);
	}

	/**
	 * Setup order matters: the peer cast needs the Mozilla15 browser, and the protocol filter list
	 * must exist before any request event can iterate it.
	 */
	public EuBrowser(final IEuBrowserContextMenuListener contextMenuListener,
			IEuProtocolFilter protocolFilter) {
		_browser = BrowserFactory.createBrowser(BrowserType.Mozilla15);
		browsers.add(_browser);

		ProxyConfig proxyConfig = BrowserServices.getInstance()
				.getProxyConfig();
		// The proxy config comes from the process-wide BrowserServices instance, so direct
		// connection applies to every browser, not only this one.
		proxyConfig.setDirectConnection();

		Configurable contentSettings = _browser.getConfigurable();
		contentSettings.enableFeature(Feature.JAVASCRIPT);
		contentSettings.enableFeature(Feature.DOWNLOAD_IMAGES);
		contentSettings.enableFeature(Feature.PLUGINS);

		_browser.getServices();

		browserComponent = _browser.getComponent();
		browserComponent.setBackground(new Color(0xFFFFFF));
		RepaintManager rm = RepaintManager.currentManager(browserComponent);
		rm.setDoubleBufferingEnabled(true);
		browserComponent.setIgnoreRepaint(true);

		// This cast only holds because the browser type chosen above is Mozilla15.
		_browser1x = ((MozillaBrowser) _browser).getPeer();

		_browser1x.getPreferences().setAllowImages(true);
		_browser1x.getPreferences().setAllowJavascript(true);
		_browser1x.getPreferences().setAllowMetaRedirects(true);
		_browser1x.getPreferences().setAllowPlugins(true);

		_networkListeners = new Vector<IEuNetworkListener>();

		_browser.addNavigationListener(new EuBrowserNetworkListener());

		protocolFilters = new Vector<IEuProtocolFilter>();
		// A null filter leaves the list empty; filters can still be added later through
		// addProtocolFilter.
		if (protocolFilter != null) {
			protocolFilters.add(protocolFilter);
		}

		_this = this;
		// Without a listener no handler is installed, so the engine's default context-menu
		// behaviour stays in place.
		if (contextMenuListener != null) {
			_browser.setContextMenuHandler(new ContextMenuHandler() {
				@Override
				public void showContextMenu(ContextMenuEvent contextMenuEvent) {
					contextMenuListener.showContextMenu(_this,
							contextMenuEvent.getLocation());
				}
			});
		}

		// Popup windows opened by the page get their own frame
		_browser.getServices().setNewWindowManager(new NewWindowManager() {
			public NewWindowContainer evaluateWindow(NewWindowParams params) {
				return new NewWindowContainer() {
					// Each popup browser gets a new frame placed at the bounds the page asked for.
					public void insertBrowser(final Browser browser) {
						final javax.swing.JFrame popupFrame = new javax.swing.JFrame();
						java.awt.Container contentPane = popupFrame
								.getContentPane();
						contentPane.add(browser.getComponent(),
								java.awt.BorderLayout.CENTER);
						popupFrame.setBounds(params.getBounds());
						popupFrame.setVisible(true);

						// Closing the frame disposes the popup browser, and the dispose listener
						// below then disposes the frame, so either path tears down both.
						popupFrame.addWindowListener(new WindowAdapter() {
							public void windowClosing(WindowEvent e) {
								browser.dispose();
							}
						});

						browser.addDisposeListener(new DisposeListener() {
							public void browserDisposed(DisposeEvent event) {
								popupFrame.dispose();
							}
						});
					}
				};
			}
		});

		_browser1x.addRequestListener(new RequestAdapter() {
			@Override
			public void stateChanged(StateEvent stateEvent) {
				// Only completed loads are handled; every other state change is ignored.
				if (stateEvent.isLoadingCompleted()) {
					// The server part is stripped before parsing so the protocol name comes from
					// the path, not from the host.
					EuURL eurl = new EuURL(EuURL.removeServer(stateEvent
							.getRequestUrlName()));

					final EuProtocolEvent protocolEvent = new EuProtocolEvent(eurl);
					String protocolName = eurl.getProtocolName();

					// Protocol names unknown to the Protocols registry stop here, producing
					// neither a network event nor any filter call.
					if (Protocols.get(protocolName) == null) {
						return;
					}

					// These two protocols are reported from this listener; the navigation listener
					// skips them so each load is reported once.
					if (protocolName.equalsIgnoreCase("home")
							|| protocolName.equalsIgnoreCase("articleExplorer")) {
						handleNavigationFinishedEvent(eurl);
					}

					// Each filter receives its own result listener, so a state from one filter
					// never leaks into the next.
					for (final IEuProtocolFilter protocolFilter : protocolFilters) {
						HandleProtocolEventListener eventListener = new HandleProtocolEventListener() {
							public void onResult(boolean result) {
								if (result) {
									setState(1);
								} else {
									logger.info("[REQUEST LISTENER] Protocol Filter -> redirection: cancel navigation");
									setState(-1);
								}

							}
						};

						// State 0 marks the result as pending; onResult then sets 1 for allow or
						// -1 for cancel.
						eventListener.setState(0);
						// On macOS the filter call is queued on the event thread and the loop
						// moves on at once, so every filter is scheduled. Elsewhere the filter
						// runs synchronously, and a -1 result returns from stateChanged, which
						// skips the remaining filters.
						if (Platform.isMacOS) {
							EventQueue.invokeLater(new Runnable() {
								public void run() {
									protocolFilter.handleProtocolEvent(
											protocolEvent, eventListener);
								}
							});
						} else {
							protocolFilter.handleProtocolEvent(protocolEvent,
									eventListener);

							if (eventListener.getState() < 0) {
								return;
							}
						}

					}

				}
			}

		});
	}

	public Component getComponent() {
		return browserComponent;
	}

	/**
	 * Navigates on the calling thread with the URL unchanged, unlike loadURL.
	 */
	public void loadExternalUrl(String url) {
		_browser.navigate(url);
	}

	public void loadURL(String url) {
		if (!url.startsWith("/")) {
			url = "/" + url;
		}
		final String navigateUrl = "http://localhost:"
				+ Application.getServerPort() + url;
		logger.error("[EuBROWSER] Navigate to: " + navigateUrl);

		// Navigation is queued on the event thread, so this method returns before loading begins.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				_browser.navigate(navigateUrl);
			}
		});
	}

	/**
	 * Same direct, unqueued navigation as loadExternalUrl.
	 */
	public void printloadURL(String url) {
		_browser.navigate(url);
	}

	public String getURL() {
		return _browser.getCurrentLocation();
	}

	/**
	 * Content is set on the event thread, after the call has returned.
	 */
	public void loadHTML(final String content) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				_browser.setContent(content);
			}
		});
	}

	/**
	 * Fire-and-forget: the script is queued and any result is dropped. Use executeScriptWithReturn
	 * for a value, which runs on the caller's thread.
	 */
	public void executeScript(final String strFunction) {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				_browser.executeScript(strFunction);
			}
		});
	}

	public String executeScriptWithReturn(String function) {
		return _browser.executeScript(function);
	}

	public void addNetworkListener(IEuNetworkListener networkListener) {
		_networkListeners.add(networkListener);
	}

	/**
	 * Copies whatever the page script reports as the selection into the clipboard through the
	 * application instance.
	 */
	public void clipboardCopy() {
		String selectedText = getSelectedText();
		Application.getInstance().setContentInClipboard(selectedText);
	}

	public void stop() {
	}

	/**
	 * Reports successful navigations, except the two protocols already handled by the request
	 * listener.
	 */
	class EuBrowserNetworkListener extends NavigationAdapter {
		@Override
		public void navigationStarted(NavigationEvent event) {
			logger.info("Navigating is started from: " + event.getUrl());
		}

		@Override
		public void navigationFinished(
				NavigationFinishedEvent navigationFinishedEvent) {
			logger.info("Navigating finished: "
					+ navigationFinishedEvent.getUrl());

			super.navigationFinished(navigationFinishedEvent);

			// Failed navigations produce no network event.
			if (!navigationFinishedEvent.isNavigationFailed()) {

				EuURL eurl = new EuURL(EuURL.removeServer(navigationFinishedEvent
						.getUrl()));

				String protocolName = eurl.getProtocolName();

				// These are already reported by the request listener
				if (protocolName.equalsIgnoreCase("home")
						|| protocolName.equalsIgnoreCase("articleExplorer")) {
					return;
				}

				handleNavigationFinishedEvent(eurl);
			}
		}
	}

	/**
	 * Synchronized so calls from the request listener and the navigation listener do not
	 * interleave. Each listener receives its own DOCUMENT_COMPLETED event built from the same URL
	 * and parameters.
	 */
	private synchronized void handleNavigationFinishedEvent(EuURL eurl) {
		logger.info("handleNavigationFinishedEvent: " + eurl);
		for (IEuNetworkListener listener : _networkListeners) {
			EuNetworkEvent event = new EuNetworkEvent(
					EuNetworkEvent.EVENT_TYPE.DOCUMENT_COMPLETED,
					eurl.toString(), eurl.getParameters());
			listener.onDocumentComplete(event);
		}
	}

	/**
	 * Depends on the loaded page defining EuLib.getSelectedText; its script result is returned
	 * unchanged.
	 */
	public String getSelectedText() {

		return _browser.executeScript("EuLib.getSelectedText()");
	}

	public String getSelectedWord() {

		return _browser.executeScript("EuLib.getWord()");
	}

	/**
	 * Runs synchronously on the caller's thread, while the zoom methods below are queued on the
	 * event thread.
	 */
	public void resetTextSize() {
		_browser.executeScript("resetTextSize()");
	}

	public void increaseTextZoom() {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				logger.debug("increaseTextZoom called");
				_browser.executeScript("increaseFontSize()");
			}
		});
	}

	public void decreaseTextZoom() {

		EventQueue.invokeLater(new Runnable() {
			public void run() {
				logger.debug("decreaseTextZoom called");
				_browser.executeScript("decreaseFontSize()");
			}
		});
	}

	public void saveToFile(File f) {
		_browser1x.saveWebPage(f, "");
	}

	public void saveFileOpenDialog() {
	}

	/**
	 * The argument is inserted into the script text as written, so a string anchor needs its own
	 * quotes: passing "'sec2'" runs moveToAnchor('sec2').
	 */
	public void scrollIntoView(String anchorToc) {
		_browser.executeScript("moveToAnchor(" + anchorToc + ")");
	}

	public void addProtocolFilter(IEuProtocolFilter protocolFilter) {
		protocolFilters.add(protocolFilter);
	}

	/**
	 * Renders a print preview of this browser's page inside the print dialog's browser and shows
	 * it as one image. The dialog's browser is first blanked; the Gecko print work then runs on
	 * the Mozilla main thread.
	 */
	public void setPrintPreview(final boolean showPrintPreview,
			final PrintSettings printSettings, final WebBrowser webBrowser) {

		final PrintDialog printDialog = new PrintDialog();

		PrintDialog.getBrowser().getMainBrowser().navigate("about:blank");


		final AppShellMozillaThread create = (AppShellMozillaThread) AppShellMozillaThread
				.create();
		create.dispatchToMainThread(new Runnable() {
			@Override
			public void run() {
				// Starts from the converted settings, then overrides some of them: the document
				// URL is taken from the peer and progress display is switched back on after
				// convertPrintSettings turned it off.
				final com.teamdev.jxbrowser.gecko15.xpcom.interfaces.nsIPrintSettings globalPrintSettings = convertPrintSettings(printSettings);
				globalPrintSettings.setDocURL(_browser1x.getLocationURL());
				globalPrintSettings.setDownloadFonts(true);

				globalPrintSettings.setPrintBGColors(false);
				globalPrintSettings.setPrintBGImages(false);

				globalPrintSettings.setShowPrintProgress(true);


				globalPrintSettings.setIsInitializedFromPrefs(false);
				globalPrintSettings.setIsInitializedFromPrinter(false);

				// This browser's content window is the document being previewed, while the dialog
				// browser's print object does the rendering.
				PrintDialog.getBrowser()
						.getNSIWebBrowserPrint()
						.printPreview(
								globalPrintSettings,
								getNSIWebBrowser().getContentDOMWindow(),
								new nsIWebProgressListener() {
									public void onStateChange(
											nsIWebProgress webProgress,
											nsIRequest request, long stateFlags,
											long status) {
										logger.info("onStateChange");
									}

									public void onProgressChange(
											nsIWebProgress webProgress,
											nsIRequest request, int x, int y,
											int cx, int cy) {
										logger.info("onProgressChange");
									}

									public void onLocationChange(
											nsIWebProgress webProgress,
											nsIRequest request,
											nsIURI location, long flags) {
										logger.info("onLocationChange");
									}

									public void onStatusChange(
											nsIWebProgress webProgress,
											nsIRequest request, long status,
											String aMessage) {
										logger.info("onStatusChange");
									}

									public void onSecurityChange(
											nsIWebProgress webProgress,
											nsIRequest request, long state) {
										logger.info("onSecurityChange");
									}

									// Interface queries from the print engine are answered by this
									// browser's content window.
									@Override
									public nsISupports queryInterface(String arg0) {
										logger.info(arg0);
										nsIWebBrowser webBrowser = getNSIWebBrowser();
										nsIDOMWindow contentDOMWindow = webBrowser
												.getContentDOMWindow();

										return contentDOMWindow
												.queryInterface(arg0);
									}
								});

				PrintDialog.getBrowser().getNSIWebBrowserPrint();

				PrintDialog.getBrowser().browserComponent.repaint();
				com.teamdev.jxbrowser.Browser mainBrowser = PrintDialog.getBrowser().getMainBrowser();
				// The image width is fixed and its height grows with the preview page count; for 3
				// pages the size is 585 by 2175.
				Image image = mainBrowser.toImage(new Dimension(585,725* PrintDialog.getBrowser().getNSIWebBrowserPrint().getPrintPreviewNumPages()));

				// The image view gets the same size and preferred size as the image, so a
				// scrolling container shows every page.
				printDialog.getImageView().setSize((new Dimension(585,725* PrintDialog.getBrowser().getNSIWebBrowserPrint().getPrintPreviewNumPages())));
				printDialog.getImageView().setPreferredSize(new Dimension(585,725* PrintDialog.getBrowser().getNSIWebBrowserPrint().getPrintPreviewNumPages()));

				printDialog.getImageView().setBackground(image, true);
			}
		});
	}

	/**
	 * Uses the Windows Mozilla thread for dispatch, while setPrintPreview uses the app-shell
	 * thread, and acts on this wrapper's own print object.
	 */
	public void stopPreviewMode() {
		MozillaThread create = WindowsMozillaThread.create();
		create.dispatchToMainThread(new Runnable() {
			@Override
			public void run() {
				// The print-preview state is checked and exited on the Mozilla main thread;
				// exiting is skipped when no preview is active.
				if (getNSIWebBrowserPrint().getDoingPrintPreview()) {
					getNSIWebBrowserPrint().exitPrintPreview();
				}
			}
		});
	}

	/**
	 * Writes into the engine's global print settings object rather than a new one. A null header,
	 * footer or orientation, or an empty printer name, leaves the value already stored there
	 * unchanged.
	 */
	public nsIPrintSettings convertPrintSettings(PrintSettings printSettings) {
		nsIPrintSettings globalPrintSettings = getNSIWebBrowserPrint()
				.getGlobalPrintSettings();

		Headline header = printSettings.getHeader();
		if (header != null) {
			globalPrintSettings.setHeaderStrLeft(header.getLeftCaption());
			globalPrintSettings.setHeaderStrCenter(header.getCenterCaption());
			globalPrintSettings.setHeaderStrRight(header.getRightCaption());
		}
		Headline footer = printSettings.getFooter();
		if (footer != null) {
			globalPrintSettings.setFooterStrLeft(footer.getLeftCaption());
			globalPrintSettings.setFooterStrCenter(footer.getCenterCaption());
			globalPrintSettings.setFooterStrRight(footer.getRightCaption());
		}
		if (printSettings.getPageOrientation() != null) {
			// Only portrait and landscape are mapped; any other orientation value leaves the
			// setting as it was.
			switch (printSettings.getPageOrientation()) {
			case PORTRAIT:
				globalPrintSettings
						.setOrientation(nsIPrintSettings.kPortraitOrientation);
				break;
			case LANDSCAPE:
				globalPrintSettings
						.setOrientation(nsIPrintSettings.kLandscapeOrientation);
				break;
			}
		}

		String printerName = printSettings.getPrinterName();
		if (printerName != null && !printerName.isEmpty()) {
			globalPrintSettings.setPrinterName(printSettings.getPrinterName());
		}

		// These flags are always applied last, whatever the input settings were.
		globalPrintSettings.setIsInitializedFromPrefs(false);
		globalPrintSettings.setShowPrintProgress(false);
		globalPrintSettings.setDocURL(_browser.getCurrentLocation());
		return globalPrintSettings;
	}

	public nsIWebBrowser getNSIWebBrowser() {
		return _browser1x.getNsIWebBrowser();
	}

	/**
	 * Repeats the lookup on every call: it queries the current content window for an interface
	 * requestor, then asks that requestor for the print interface. A page change therefore yields
	 * the print object of the new window.
	 */
	public nsIWebBrowserPrint getNSIWebBrowserPrint() {
		nsIWebBrowser webBrowser = getNSIWebBrowser();
		nsIDOMWindow contentDOMWindow = webBrowser.getContentDOMWindow();
		// IIDs of nsIInterfaceRequestor and nsIWebBrowserPrint
		nsIInterfaceRequestor r = (nsIInterfaceRequestor) contentDOMWindow
				.queryInterface("{033a1470-8b2a-11d3-af88-00a024ffc08c}");

		return (nsIWebBrowserPrint) r
				.getInterface("{9a7ca4b0-fbba-11d4-a869-00105a183419}");
	}

	public Document getPrintDocument() {
		return _browser.getDocument();
	}

	/**
	 * Returns the same peer as _browser1x.
	 */
	public WebBrowser getBrowser() {
		return _this._browser1x;
	}

	public com.teamdev.jxbrowser.Browser getMainBrowser() {
		return _browser;
	}

	public Document getDocument() {
		return _browser.getDocument();
	}

	/**
	 * Hands both the low-level peer and this wrapper to the custom print dialog.
	 */
	public void print() {
		new PrintCustomDialog(_browser1x, this);
	}
}
