/*
 * Serves files from the web server's root folder for URLs that begin with "/docroot". It strips
 * that prefix and any query, then resolves what is left against the root. It rejects a path that
 * leads outside the root, a missing file or a directory. Otherwise it streams the file with a MIME
 * type chosen by its extension. Each rejection calls only onStopRequest with REQUEST_FAILED.
 * Success calls onStartRequest, onDataAvailable and onStopRequest in that order.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.network.EuWebServer;

import java.io.File;
import java.io.IOException;

public class DocRootProtocolHandler extends EuProtocolListener {

    @Override
    public void onOpen(EuProtocolEvent event) {
        File homeDir = EuWebServer.getInstance().getRootFolder();
        String f = event.getURL();

        // A root that is not a directory fails every request before the URL is looked at.
        if (!homeDir.isDirectory()) {
            event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
            return;
        }

        // The URL must start with "/docroot": the next line drops exactly its 8 characters, so
        // "/docroot/img/a.png?x=1" becomes "/img/a.png?x=1" and then "/img/a.png".
        f = f.trim().replace(File.separatorChar, '/');
        f = f.substring("/docroot".length());
        if (f.indexOf('?') >= 0) {
            f = f.substring(0, f.indexOf('?'));
        }

        File file = new File(homeDir, f);

        // This check runs before the existence test, so a path such as "/docroot/../other.txt"
        // fails whether or not the target exists.
        if (!isInsideFolder(homeDir, file)) {
            event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
            return;
        }

        if (!file.exists()) {
            event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
            return;
        }

        if (file.isDirectory()) {
            // TODO see what to do! return the index.html in the directory?
            event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
            return;
        }

        try {
            // The extension is taken after the last dot of the canonical path and lowercased, so
            // "A.PNG" is looked up as "png". A path with no dot, or an extension missing from
            // Constants.mimeTypes, falls back to MIME_DEFAULT_BINARY.
            int dot = file.getCanonicalPath().lastIndexOf('.');

            String mimeType = null;

            if (dot >= 0) {
                mimeType = Constants.mimeTypes.get(file.getCanonicalPath().substring(dot + 1).toLowerCase());
            }

            if (mimeType == null) {
                mimeType = Constants.MIME_DEFAULT_BINARY;
            }

            event.onStartRequest(mimeType);

            event.onDataAvailable(file);

            event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);

        }
        catch (IOException ioe) {
            // A failure to resolve the canonical path ends the request as failed, with no data
            // sent.
            event.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved before the test. The separator is
     * appended to the base so that a root "/data/root" does not accept "/data/rootx/a". The root
     * itself counts as inside, and any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        }
        catch (IOException ioe) {
            return false;
        }
    }
}
