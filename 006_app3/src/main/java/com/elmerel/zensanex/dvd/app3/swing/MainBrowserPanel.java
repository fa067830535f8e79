/*
 * Panel whose centre is filled by the main ChromeBrowser component; it forwards loading, URL
 * queries, warnings and disposal to that browser. It registers a network listener on the browser.
 * When a document finishes loading, that listener passes the protocol and parameters to each
 * BrowserOnLoadListener that lists the protocol, or that lists none. It then brings the browser
 * component to the front.
 */
package com.elmerel.zensanex.dvd.app3.swing;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dto.ToastMessageType;
import com.elmerel.zensanex.dvd.app3.network.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.network.EuNetworkEvent;
import com.elmerel.zensanex.dvd.app3.network.IEuNetworkListener;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Lib;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Singleton;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Panneau contenant le navigateur Chrome principal.
 *
 */
@Component
@Lazy
@Singleton
public class MainBrowserPanel extends EuPanel {

    private String title;

    private ChromeBrowser chromeBrowser;

    /**
     * Listeners are notified in registration order, and adding an equal listener again has no
     * effect.
     */
    private Set<BrowserOnLoadListener> listeners = new LinkedHashSet<>();

    public MainBrowserPanel(ChromeBrowser chromeBrowser) {

        setOpaque(true);
        this.chromeBrowser = chromeBrowser;
        this.setLayout(new BorderLayout());
        this.add(chromeBrowser.getComponent(), BorderLayout.CENTER);

        chromeBrowser.addNetworkListener(new DocumentCompletedListener());
    }

    public void initListeners() {}

    public String getTitle() {
        return title;
    }

    /**
     * Example: "A &#38; B & C" becomes "A & B & C" and then "A &amp; B &amp; C".
     */
    public void setTitle(String title) {
        // Normalises "&#38;" to "&" first, so that escaping makes every ampersand "&amp;" without
        // double-escaping the numeric form.
        title = title.replaceAll("\\&#38;", "&");
        this.title = title.replaceAll("\\&", "&amp;");
    }

    /**
     * Same as loadUrl.
     */
    public void loadDocument(String url) {
        loadUrl(url);
    }

    /**
     * Releases only the browser; the panel itself is left as it is.
     */
    public void dispose() {
        this.chromeBrowser.dispose();
    }

    public ChromeBrowser getBrowser() {
        return chromeBrowser;
    }

    public void loadUrl(String url) {
        this.chromeBrowser.loadURL(url);
    }

    public void loadExternalUrl(String url) {
        this.chromeBrowser.loadExternalUrl(url);
    }

    public String getCurrentUrl() {
        return this.chromeBrowser.getURL();
    }   
    
    public void showWarning(ToastMessageType messageType) {
    	this.chromeBrowser.showWarning(messageType); 
    }

    public void removeBrowserOnLoadListener(BrowserOnLoadListener listener) {
        listeners.remove(listener);
    }

    public void addBrowserOnLoadListener(BrowserOnLoadListener listener) {
        listeners.add(listener);
    }

    class DocumentCompletedListener implements IEuNetworkListener {

        @Override
        public synchronized void onDocumentComplete(EuNetworkEvent event) {

            String currentProtocol = event.getProtocol();
            // Events without a protocol notify no listener and do not bring the browser forward.
            if (currentProtocol == null) {
                return;
            }
            HashMap<String, String> parameters = event.getParameters();
            for (BrowserOnLoadListener listener : listeners) {
                String protocols[] = listener.getProtocolsUsed();
                // A null protocol list acts as a wildcard and receives every event's protocol.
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
            if (currentProtocol.equals("article")) {
            }
            // Runs after every matching listener has been called.
            Lib.bringToFront(chromeBrowser.getComponent());
        }
    }

}
