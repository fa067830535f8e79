/*
 * Wraps a Mozilla browser canvas and turns its document-complete network events into calls on
 * registered BrowserOnLoadListener objects, filtered by URI protocol. Loading goes through
 * loadUrl, which sends protocols that Protocols marks as animated through BrowserUtil and loads
 * all others directly on the canvas. For each completed document with a parsable, non-null
 * protocol, formulas are initialised and sized to the current text size before any listener runs.
 * On Windows platforms, focus then moves to the canvas for display-content protocols.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import com.elmerel.zensanex.dvd.app3.ui.utils.BrowserUtil;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.TextSizeManager;
import com.elmerel.zensanex.dvd.app3.util.Hacker;
import com.elmerel.zensanex.dvd.app3.util.Protocols;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.util.Platform;
import com.webrenderer.IBrowserCanvas;
import com.webrenderer.IMozillaBrowserCanvas;
import com.webrenderer.dom.IDocument;
import com.webrenderer.event.NetworkAdapter;
import com.webrenderer.event.NetworkEvent;
import com.webrenderer.event.ScrollPositionListener;

import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

import org.apache.log4j.Category;

/**
 * The cards container used in content panel.
 *
 *
 */
public class BrowserPanel extends JPanel {

    /** Browser panel. */
    protected IMozillaBrowserCanvas _browser;

    /**
     * Listeners are notified in registration order, and one added twice is notified twice.
     */
    private Vector<BrowserOnLoadListener> _listeners;

    /** Logging. */
    private static final Category _LOG = Category.getInstance(BrowserPanel.class);

    public BrowserPanel(IMozillaBrowserCanvas browser) {
        _browser = browser;
        _listeners = new Vector<BrowserOnLoadListener>();
        _browser.addNetworkListener(new documentCompletedListener());
    }

    public void loadUrl(String url) {

        boolean animation;
        // A URL that UriHelper cannot parse counts as not animated and is loaded directly.
        try {
            UriHelper urihelper = new UriHelper(url);
            String p = urihelper.getProtocol();
            animation = Protocols.isAnimated(p);
        } catch (Exception e) {
            animation = false;
        }

        if (animation) {
            BrowserUtil.loadUrl(_browser, url);
        } else {
            _browser.loadURL(url);
        }
    }

    public void loadHtml(String html) {
        // Relative references in the HTML resolve against the image URL returned for ".".
        _browser.loadHTML(html, EuImage.getImageUrl("."));
    }

    public IBrowserCanvas getBrowser() {
        return _browser;
    }

    public String getCurrentUrl() {
        return _browser.getURL();
    }

    private void initFormulas() {
        _browser.executeScript("EuToolbar.initFormulas()");
        setFormulasSize(TextSizeManager.instance().getCurrentSize());
    }

    public void setFormulasSize(int size) {
        _browser.executeScript("EuToolbar.resizeFormulas(" + size + ")");
    }


    /**
     * Registers the listener on the current document, then on each document in the browser's
     * documents field whose scrollListenerAdded value is false. Documents where that value is null
     * or true are skipped, and if the list itself is null, only the first registration happens.
     */
    public void addScrollPositionListenerToAllDocs(ScrollPositionListener listener, IBrowserCanvas browser) {
        // add browser sc listener
        browser.getDocument().addScrollPositionListener(listener);

        // add listener to other docs
        Object vo = Hacker.getFieldContent(browser, "documents", true);
        if (vo == null)
            return;

        Vector<IDocument> docs = (Vector<IDocument>) vo;
        for (IDocument doc : docs) {
            Object o = Hacker.getFieldContent(doc, "scrollListenerAdded");
            if (o == null)
                continue;
            Boolean b = (Boolean) o;
            if (b)
                continue;
            doc.addScrollPositionListener(listener);
        }
    }

    public void removeBrowserOnLoadListener(BrowserOnLoadListener listener) {
        _listeners.remove(listener);
    }

    public void addBrowserOnLoadListener(BrowserOnLoadListener listener) {
        _listeners.add(listener);
    }

    class documentCompletedListener extends NetworkAdapter {
        @Override
        public void onDocumentComplete(NetworkEvent event) {
            String currentProtocol;
            Map<String, String> parameters;
            // A URL that cannot be parsed is logged and ends handling, so neither formulas nor
            // listeners run; a null protocol ends handling silently.
            try {
                UriHelper uriHelper = new UriHelper(event.getURL());
                currentProtocol = uriHelper.getProtocol();
                parameters = uriHelper.getQueryMap();
            } catch (Exception e) {
                _LOG.error("Browser Panel on doc complete", e);
                return;
            }
            if (currentProtocol == null) {
                return;
            }

            _LOG.debug("Received onDocumentComplete Event : " + event.getURL());

            // Intialize formulas
            initFormulas();

            // Notify listeners
            for (BrowserOnLoadListener listener : _listeners) {
                // A null protocol array means the listener receives every document. Otherwise it
                // is called once per matching entry, so a protocol listed twice triggers two
                // calls.
                String[] protocols = listener.getProtocolsUsed();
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

            // Focus only on Windows like platform
            if (Protocols.isDisplayContentProtocol(currentProtocol) && Platform.instance().isWindows()) {
                _browser.getCanvas().requestFocusInWindow();
                _browser.getCanvas().requestFocus();
            }

        }
    }

}
