package com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels;

import java.util.Map;

/**
 * Listener interface For events on browser (typically loading documents).
 *
 *
 */
public interface BrowserOnLoadListener {

    /**
     * Used in order to filter event concerning this listener (if defined to null,
     * all events are passed to this listener) :
     * the method <code>documentLoaded</code> will be called ONLY if the <code>protocol</code> passed to it is
     * in this array.
     *
     * @return an array contening the different protocols used. All the different uris handled by this documentLoaded
     *         method must appeared in this list.
     **/
    String[] getProtocolsUsed();

    /**
     * Called when a document is loaded.
     *
     * @param protocol
     *          the current uri's protocol
     * @param parameters
     *          a map with the named parameters issued from the uri.
     **/
    void documentLoaded(String protocol, Map<String, String> parameters);

}
