package com.elmerel.zensanex.dvd.app3.controller;

import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;
import com.webrenderer.IMozillaBrowserCanvas;
import com.webrenderer.event.ProtocolEvent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for protocol controllers. Subclasses handle requests in <code>onOpen(pe)</code>.
 * 
 */
public abstract class BaseController implements Controller {
    /**
     * Subclasses use the dispatcher to register for protocols, as AlmanacController does in its
     * constructor.
     */
    private EventDispatcher _dispatcher;

    /**
     * Memory-only cache of static pages, keyed by resource path.
     */
    private Map<String, String> _staticPageCache = new HashMap<String, String>();

    protected BaseController(EventDispatcher dispatcher) {
        setEventDispatcher(dispatcher);
    }

    public void setEventDispatcher(EventDispatcher dispatcher) {
        this._dispatcher = dispatcher;
    }

    public EventDispatcher getEventDispatcher() {
        return _dispatcher;
    }

    /**
     * Creates the ProtocolEvent for the given target URL.
     * 
     * @param url target URL
     * @param whichWebRenderer browser canvas the event belongs to
     * @return the new ProtocolEvent
     */
    public ProtocolEvent createProtocolEvent(String url, IMozillaBrowserCanvas whichWebRenderer) {
        return new ProtocolEvent(whichWebRenderer, -1, url, -1, -1);
    }

    /**
     * Synchronized because the cache is a plain HashMap shared by all requests to this controller.
     * Each path is loaded and rewritten only once, and entries are never evicted.
     */
    public synchronized String getStaticView(final String path) {
        if (_staticPageCache.containsKey(path)) {
            return _staticPageCache.get(path);
        }
        String return_str = ResourceLoader.getResourceAsString(path);
        return_str = insertBase(return_str);
        _staticPageCache.put(path, return_str);
        return return_str;
    }

    /**
     * Replaces the first empty base tag of the html with one pointing at the local html directory.
     * @param html html containing an empty base tag
     * @return html with the base inserted into it.
     */
    public static String insertBase(String html) {
        // If the URL cannot be built, htmlBase stays null and replaceFirst below will throw, so
        // the failure still surfaces to the caller.
        String htmlBase = null;
        try {
            // The path is resolved against the working directory, so relative links work only when
            // the application starts from its install folder.
            htmlBase = "<base href=\"" + new File("html").toURL().toExternalForm() + "\"/>";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Matches an empty base tag written as "<base>", "<base/>" or "<base></base>"; only the
        // first match is replaced. The replacement is treated as a regex replacement string, so a
        // "$" or backslash in the path would be interpreted.
        return html.replaceFirst("<base/?>(</base>)?", htmlBase); 
    }
    
    public abstract void onOpen(ProtocolEvent pe);

}
