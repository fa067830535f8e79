package com.elmerel.zensanex.dvd.app3.network;

import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class EuProtocolListener {

    private Map<String, String> _staticPageCache = new HashMap<String, String>();

    /**
     * EuBrowser will call this method when new url is opened with protocol registered to this listener.
     * Callers should call on onStartRequest(String) with appropriate mime type, then call either
     * onDataAvaliable(InputStream) or onDataAvaliable(File) then finally call onStopRequest.
     * @param event
     */
    public abstract void onOpen(EuProtocolEvent event);

    /**
     * Synchronized because the cache map is a plain HashMap shared by all callers of this
     * listener.
     */
    public synchronized String getStaticView(String path) {
        return getStaticView(path, true);
    }

    /**
     * The "/docroot/" marker is stripped before the cache lookup, so "/docroot/a.html" and
     * "a.html" share one cache entry.
     */
    public synchronized String getStaticView(String path, boolean cache) {

        if (path.indexOf("/docroot/") >= 0) {
            path = path.replace("/docroot/", "");
        }

        String return_str;

        // Whatever the loader returned is cached, including a null, and is served again on later
        // calls without reloading.
        if (cache && _staticPageCache.containsKey(path)) {
            return_str = _staticPageCache.get(path);
        }
        else {
            return_str = ResourceLoader.getResourceAsString(path);
            if (cache) {
                _staticPageCache.put(path, return_str);
            }
        }

        return return_str;

    }
}
