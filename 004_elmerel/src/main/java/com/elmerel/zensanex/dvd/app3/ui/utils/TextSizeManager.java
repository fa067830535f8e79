package com.elmerel.zensanex.dvd.app3.ui.utils;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;

import java.util.Map;
import java.util.Vector;

/**
 * UIUtils to manage text size zoom. Not a JAVA singleton, but close - the last
 * created instance is returned by {@link #instance()}.
 */
public class TextSizeManager {
    public static final int TEXTSIZE_SMALLER = 0;
    public static final int TEXTSIZE_SMALL = 1;
    public static final int TEXTSIZE_NORMAL = 2;
    public static final int TEXTSIZE_BIG = 3;
    public static final int TEXTSIZE_BIGGER = 4;
    private static TextSizeManager _this;
    private int currentTextSize;
    private int prefSize;
    private EuBrowser _articleBrowserCanvas;
    private EuBrowser _mainBrowserCanvas;

    private Vector<IResizeTextListener> listeners;

    BrowserOnLoadListener listener;
    private boolean resizeOnLoad;

    public TextSizeManager(ArticleBrowser articleBrowser, MainBrowser mainBrowser) {
        currentTextSize = TEXTSIZE_NORMAL;
        prefSize = TEXTSIZE_NORMAL;
        // Each new instance replaces the one returned by instance().
        _this = this;
        resizeOnLoad = true;

        // Setting myself up as listener to browser loaded event. The preferred size is applied only once,
        // on the first load of the home page; later loads are ignored.
        listener = new BrowserOnLoadListener() {
            @Override
            public void documentLoaded(String protocol, Map<String, String> parameters) {
                // The preferred size is applied on the first home page load only; resizeOnLoad is
                // cleared even when no resize was needed.
                if ((prefSize != currentTextSize) && resizeOnLoad)
                    resizeText(prefSize);
                resizeOnLoad = false;
            }

            @Override
            public String[] getProtocolsUsed() {
                // Only loads of the home protocol trigger this listener.
                return new String[] { "home" };
            }
        };
        mainBrowser.addBrowserOnLoadListener(listener);

        listeners = new Vector<IResizeTextListener>();

        _mainBrowserCanvas = mainBrowser.getEuBrowser();
        _articleBrowserCanvas = articleBrowser.getEuBrowser();
    }

    public static TextSizeManager instance() {
        return _this;
    }

    public void addResizeTextListener(IResizeTextListener listener) {
        listeners.add(listener);
    }

    public void resizeText(int sizeIndex) {
        // Out-of-range or unchanged sizes are ignored, and no listener is notified.
        if ((sizeIndex < TEXTSIZE_SMALLER) || (sizeIndex > TEXTSIZE_BIGGER)) {
            return;
        }
        if (sizeIndex == currentTextSize) {
            return;
        }

        // Zoom is relative, so the browsers step once per index; from 1 to 4, d is 3 and both zoom
        // in three times.
        int d = sizeIndex - currentTextSize;
        if (d < 0) {
            // decrease
            for (int i = 0; i < -d; i++) {
                _mainBrowserCanvas.decreaseTextZoom();
                _articleBrowserCanvas.decreaseTextZoom();
            }
        } else {
            for (int i = 0; i < d; i++) {
                _mainBrowserCanvas.increaseTextZoom();
                _articleBrowserCanvas.increaseTextZoom();
            }
        }
        GlobalResources.getCurrentBrowserPanel().setFormulasSize(sizeIndex);

        // Updated only after both browsers and formulas are resized, so listeners see the final
        // size.
        currentTextSize = sizeIndex;

        // Signal change to the listeners
        for (IResizeTextListener listener : listeners) {
            listener.textResized(currentTextSize);
        }
    }

    /**
     * @return true if can go further
     */
    public boolean increaseTextSize() {
        // No bounds check here; callers must stop when the return value is false, or the index
        // leaves the 0 to 4 range.
        currentTextSize++;
        _articleBrowserCanvas.increaseTextZoom();
        _mainBrowserCanvas.increaseTextZoom();
        // Unlike resizeText, the registered resize listeners are not notified.
        GlobalResources.getCurrentBrowserPanel().setFormulasSize(currentTextSize);
        return currentTextSize != TEXTSIZE_BIGGER;
    }

    /**
     * @return true if can go further
     */
    public boolean decreaseTextSize() {
        currentTextSize--;
        _articleBrowserCanvas.decreaseTextZoom();
        _mainBrowserCanvas.decreaseTextZoom();
        GlobalResources.getCurrentBrowserPanel().setFormulasSize(currentTextSize);
        return currentTextSize != TEXTSIZE_SMALLER;
    }

    /**
     * Return current text size index, from TEXTSIZE_SMALLER (0) to TEXTSIZE_BIGGER (4), TEXTSIZE_NORMAL (2) being normal
     * 
     * @return size between 0 and 4
     */
    public int getCurrentSize() {
        return currentTextSize;
    }

    /**
     * Stored only; it takes effect on the first home page load if not yet loaded.
     */
    public void setPreferredSize(int size) {
        prefSize = size;
    }
}
