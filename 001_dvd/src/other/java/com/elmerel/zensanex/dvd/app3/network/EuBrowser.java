/*
 * Wraps an embedded Mozilla browser and routes its requests through the application's local web
 * server. A request listener on the underlying peer inspects each started request. Protocols the
 * server does not treat as internal first go through the protocol filters, any of which can cancel
 * navigation. Protocols registered without a browser are then stopped and answered by their
 * listener directly. When a navigation finishes, the registered network listeners receive a
 * DOCUMENT_COMPLETED event, and the other methods forward clipboard, scripting, zoom, save and
 * print actions to the two browser objects.
 */
package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintCustomDialog;
import com.teamdev.jxbrowser.Browser;
import com.teamdev.jxbrowser.BrowserFactory;
import com.teamdev.jxbrowser.BrowserType;
import com.teamdev.jxbrowser.ContextMenuHandler;
import com.teamdev.jxbrowser.events.ContextMenuEvent;
import com.teamdev.jxbrowser.events.NavigationAdapter;
import com.teamdev.jxbrowser.events.NavigationFinishedEvent;
import com.teamdev.jxbrowser.mozilla.MozillaBrowser;
import com.teamdev.jxbrowser.print.PrintSettings;
import com.teamdev.jxbrowser1.ClipboardSupport;
import com.teamdev.jxbrowser1.WebBrowser;
import com.teamdev.jxbrowser1.event.RequestAdapter;
import com.teamdev.jxbrowser1.event.StateEvent;
import com.teamdev.xpcom.Xpcom;

import java.awt.Component;
import java.io.File;
import java.util.Vector;

import org.apache.log4j.Category;
import org.w3c.dom.Document;

public class EuBrowser {
	private static Category _LOG = Category.getInstance(EuBrowser.class);

	/**
	 * _browser and _browser1x are two views of the same Mozilla instance; the peer is used for
	 * request listening, clipboard, saving and printing.
	 */
	private Browser _browser;
	private WebBrowser _browser1x;
	
	private Vector<IEuNetworkListener> _networkListeners;
	/**
	 * Holds the outer instance so the anonymous context-menu handler can pass this EuBrowser to
	 * the listener.
	 */
	private EuBrowser _this;
	
	private Vector<IEuProtocolFilter> _protocolFilters;
	
	
	public EuBrowser() {
		this(null, null);
	}

	public EuBrowser(IEuProtocolFilter protocolFilter) {
		this(null, protocolFilter);
	}

	public EuBrowser(final IEuBrowserContextMenuListener contextMenuListener, IEuProtocolFilter protocolFilter) {
		_browser = BrowserFactory.createBrowser(BrowserType.Mozilla);
		// The cast holds only because a Mozilla browser type was requested on the previous line.
		_browser1x = ((MozillaBrowser) _browser).getPeer();
		_networkListeners = new Vector<IEuNetworkListener>();
		_browser.addNavigationListener(new EuBrowserNetworkListener());
		// The filter list is created before the request listener is attached, because that
		// listener iterates over it.
		_protocolFilters = new Vector<IEuProtocolFilter>();
		if (protocolFilter != null) {
			_protocolFilters.add(protocolFilter);	
		}

		_this = this;

		if (contextMenuListener != null) {
			_browser.setContextMenuHandler(new ContextMenuHandler() {
				
				@Override
				public void showContextMenu(ContextMenuEvent contextMenuEvent) {
					contextMenuListener.showContextMenu(_this, contextMenuEvent.getLocation());
				}
			});
		}
		
		_browser1x.addRequestListener(new RequestAdapter() {
			 public void stateChanged(StateEvent stateEvent) {				 
		            if (stateEvent.isStarted()) {
		                EuURL eurl = new EuURL(EuURL.removeServer(stateEvent.getRequestUrlName()));
		                EuProtocolEvent protocolEvent = new EuProtocolEvent(eurl);
		                EuWebServer webServer = EuWebServer.getInstance();
		                String protocolName = eurl.getProtocolName();
		                
						// Requests on internal protocols skip both the filters and the listener
						// routing and load normally.
						if (!webServer.isInternalProtocol(protocolName)) {  	        		
								for (IEuProtocolFilter protocolFilter : _protocolFilters) {
									// The first filter that returns false stops the browser and
									// ends handling, so later filters and the listener routing do
									// not run.
									if (!protocolFilter.handleProtocolEvent(protocolEvent, webServer.getProtocols())) {
										_LOG.debug("[REQUEST LISTENER] Protocol Filter -> redirection: cancel navigation");
										_browser.stop();
										return;
									}
								}
		                	
								// Protocols without their own browser are handled by their listener instead of the web server
								EuProtocol protocol = webServer.getProtocol(protocolName);
								// Requests containing "wrui/thematicRequest?", and protocols the
								// server does not know (null), are left to load normally even
								// without a browser.
								if( (!stateEvent.getRequestUrlName().contains("wrui/thematicRequest?")) && 
										protocol != null && protocol.getBrowser() == null) {
									// The browser is stopped before the listener is called, so the
									// page load is cancelled and the listener answers in its
									// place.
									_browser.stop();
									_LOG.debug("[REQUEST LISTENER] Protocol without content ("+protocolName+")-> call listener and cancel httpd query");
									protocol.getListener().onOpen(protocolEvent);
								}	
		                }
					}
			  }
		});
	}

	public Component getComponent() {
		return _browser.getComponent();
	}

	/**
	 * Navigates to the URL as given, without the local server prefix that loadURL adds.
	 */
	public void loadExternalUrl(String url) {
		_browser.navigate(url);
	}

	public void loadURL(String url) {
        // Resolve the path against the local web server
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        
        url = "http://localhost:" + EuWebServer.getInstance().getLocalPort() + url;
        _LOG.debug("[EuBROWSER] Navigate to: " + url);
        _browser.navigate(url);
	}
	
	public void printloadURL(String url) {
		_browser.navigate(url);
	}

	public String getURL() {
		return _browser.getCurrentLocation();
	}

	public void loadHTML(String content) {
		_browser.setContent(content);
	}
	
	public void executeScript(String strFunction) {
		_browser.executeScript(strFunction);
	}

	public String executeScriptWithReturn(String function){
		return _browser.executeScript(function);
	}

	public static void initialize() {
		Xpcom.initialize();
		_LOG.debug("XPCOM initialized");
	}
	
	public void addNetworkListener(IEuNetworkListener networkListener) {
		_networkListeners.add(networkListener);
	}
	
	class EuBrowserNetworkListener extends NavigationAdapter {
		@Override
		public void navigationFinished(NavigationFinishedEvent navigationFinishedEvent) {
			// A fresh EuURL and event are built for each listener.
			for (IEuNetworkListener listener : _networkListeners) {
				String url = EuURL.removeServer(navigationFinishedEvent.getUrl());
				EuURL eurl = new EuURL(url);
				// Navigations to the blank control panel produce no event.
				if (!navigationFinishedEvent.getUrl().contains("thematichome/blankControlPanel")) {
					EuNetworkEvent event = new EuNetworkEvent(EuNetworkEvent.EVENT_TYPE.DOCUMENT_COMPLETED, eurl.toString(),  eurl.getParameters());
					listener.onDocumentComplete(event);	
				}
			}
		}
	}
	
	public void clipboardCopy() {
	    // Each peer action in the clipboard and save methods is wrapped in activate and deactivate
	    // on the peer.
	    _browser1x.activate();
        ClipboardSupport clipboard = _browser1x.getClipboardSupport();  
        clipboard.copySelectionToClipboard();
        _browser1x.deactivate();
	}
	
    public void clipboardPaste() {
        _browser1x.activate();
        ClipboardSupport clipboard = _browser1x.getClipboardSupport();  
        clipboard.pasteClipboardContent();
        _browser1x.deactivate();
    }
	
	public void selectAll() {        
	    _browser1x.activate();
        ClipboardSupport clipboard = _browser1x.getClipboardSupport();
        clipboard.selectAll();
        _browser1x.deactivate(); 
	}
	
	public String getSelectedText() {
		// Returns whatever the page's EuLib.getSelectedText() script returns; the zoom and scroll
		// methods below likewise call script functions that the loaded page must define.
		return _browser.executeScript("EuLib.getSelectedText()");	    
	}

    public void resetTextSize(){
        _browser.executeScript("resetTextSize()");
    }
    public void increaseTextZoom() {
    	_LOG.debug("increaseTextZoom called");
    	_browser.executeScript("increaseFontSize()");
    	
    }
    public void decreaseTextZoom() {
    	_LOG.debug("decreaseTextZoom called");
    	_browser.executeScript("decreaseFontSize()");
    	
    }
    
    public void saveToFile(File f) {
        _browser1x.activate();
        _browser1x.saveCurrentDocument(f, new RequestAdapter() {
        });
        _browser1x.deactivate();
    }
    
    public void saveFileOpenDialog() {
        _browser1x.activate();
        _browser1x.showSaveFileDialog();
        _browser1x.deactivate();
    }
      
    public void scrollIntoView(String anchorToc){
        // anchorToc is placed into the script unquoted, so it must already be a script expression,
        // as in "'chap2'" giving moveToAnchor('chap2'); a null value throws NullPointerException.
        _browser.executeScript("moveToAnchor(" + anchorToc.toString() + ")"); 
    }
    
    public void stop(){
    	_LOG.debug(_browser.getClass());
    	_browser.stop();
    }
    
    public void addProtocolFilter(IEuProtocolFilter protocolFilter) {
    	_protocolFilters.add(protocolFilter);
    }

    
    /*Print operation*/
    public void setPrintPreview(boolean showPrintPreview, PrintSettings settings){    
        // With false nothing happens, and settings is ignored.
        if (showPrintPreview) {
            _browser.printPreview(settings);
        }
    }
    
    public Document getPrintDocument(){	    
		return _browser.getDocument();	
    }
    
    public WebBrowser getBrowser() {
		return _this._browser1x;
	}
    
    public Browser getMainBrowser() {
		return _browser;
	}

    public Document getDocument() {
    	return _browser.getDocument();
    }
    
    /**
     * Call custom print function
     */
    public void print() {
        // Only constructs the dialog on the peer; the dialog object is not kept.
        new PrintCustomDialog(_browser1x);
    }
}
