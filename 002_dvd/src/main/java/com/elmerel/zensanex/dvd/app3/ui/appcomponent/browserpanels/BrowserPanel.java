/*
 * Base class for panels that wrap an EuBrowser: URL loading, script calls, and dispatch of
 * document-complete events to BrowserOnLoadListeners, filtered by protocol. The constructor
 * registers a network listener, and subclasses add their own load listeners afterwards. For each
 * completed document whose protocol is not null, formulas are resized to the current text size and
 * then every load listener is notified in the order it was added. After that, atlas,
 * showmediapopup and media documents bring the browser component to the front when their protocol
 * object has displayContent set.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.Lib;
import com.elmerel.zensanex.dvd.web.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

public abstract class BrowserPanel extends EuPanel {

    protected EuBrowser browser;
    private Vector<BrowserOnLoadListener> listeners;
    private static final Logger logger = Logger.getLogger(BrowserPanel.class);

    public BrowserPanel(EuBrowser browser) {
        this.browser = browser;
        // Runs inside the super constructor, so the listener list exists before subclass
        // constructors call addBrowserOnLoadListener.
        addListeners();
    }

    private void addListeners() {
        listeners = new Vector<BrowserOnLoadListener>();
        browser.addNetworkListener(new documentCompletedListener());
    }	
    
    public EuBrowser getEuBrowser() {
        return browser;
    }
    
    public void loadUrl(String url) {
        // Known protocols marked loadingWaitAnimation go through BrowserUtil.loadUrl. Unknown
        // protocols, and those without the flag, load straight into the browser.
        ProtocolObject protocol = Protocols.get(Protocols.getProtocol(url));
        if (protocol != null && protocol.loadingWaitAnimation)
            BrowserUtil.loadUrl(browser, url);
        else
            browser.loadURL(url);
    }
    
    public void loadExternalUrl(String url) {
        browser.loadExternalUrl(url);
    }
    
    public String getCurrentUrl() {
        return browser.getURL();
    }    

    private void initFormulas() {
        setFormulasSize(TextSizeManager.instance().getCurrentSize());
    }
    
    public void setFormulasSize(int size) {
        browser.stop();
        browser.executeScript("EuToolbar.resizeFormulas(" + size + ")");        
    }
   
    public void executeScript(String script) {
        // browser.stop() is called before every script here and in setFormulasSize;
        // executeScriptWithReturn does not call it.
        browser.stop();
        browser.executeScript(script);
    }
    
    public void stop() {
        browser.stop();
    }
    
    public String executeScriptWithReturn(String script) {
        return browser.executeScriptWithReturn(script);
    }
    
    public void removeBrowserOnLoadListener(BrowserOnLoadListener listener) {
        listeners.remove(listener);
    }    
     
    public void addBrowserOnLoadListener(BrowserOnLoadListener listener) {
        listeners.add(listener);
    }    
    
    class documentCompletedListener implements IEuNetworkListener {
        /**
         * Synchronized on the listener object, so completion events for one panel are handled one
         * at a time.
         */
        public synchronized void onDocumentComplete(EuNetworkEvent event) {
            String currentProtocol = event.getProtocol();
            
            // Events without a protocol are ignored entirely, including the formula resize.
            if(currentProtocol==null) return;

            logger.info("Received onDocumentComplete Event : " + event.getURL());            
            
            initFormulas();
            HashMap<String, String> parameters = event.getParameters();

            // The loop reads the size on each pass, so listeners added while dispatching are still
            // called.
            for (int i = 0; i < listeners.size(); i++) {
                BrowserOnLoadListener listener = listeners.get(i);
                String[] protocols = listener.getProtocolsUsed();

                // A null protocol list receives every event. Otherwise the listener is called once
                // per entry that matches exactly (case-sensitive), so a duplicated entry means a
                // duplicated call.
                if (protocols == null) {
                    listener.documentLoaded(currentProtocol, parameters);
                } else {
                    for (String protocol : listener.getProtocolsUsed()) {
                        if (protocol.equals(currentProtocol)) {
                            listener.documentLoaded(protocol, parameters);
                        }
                    }
                }
            }
            ProtocolObject p = Protocols.get(currentProtocol);
            // This check ignores case, unlike the matching of listener protocols above.
            if(currentProtocol.equalsIgnoreCase("atlas") 
                    || currentProtocol.equalsIgnoreCase("showmediapopup")
                    || currentProtocol.equalsIgnoreCase("media")
                    ){ 
                if (p!=null && p.displayContent) {
                    Lib.bringToFront(browser.getComponent());
                }            
            }
        }
    }
}
