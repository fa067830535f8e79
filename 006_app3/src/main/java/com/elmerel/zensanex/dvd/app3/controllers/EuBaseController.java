/*
 * Provides helpers shared by controllers: a static table mapping file extensions to MIME types,
 * loading of HTML files from content/WEB-INF/html under the working directory with an optional
 * per-instance cache, and null-to-default handling for integer parameters. Subclasses call
 * getStaticView to get page bodies. The cache map is only used inside the synchronized
 * getStaticView methods, so access to it is serialized on the controller instance.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import javax.servlet.http.HttpServletRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EuBaseController {

    public static String MIME_PLAINTEXT = "text/plain";

    public static String MIME_DEFAULT_BINARY = "application/octet-stream";

    public static String MIME_HTML = "text/html";

    public static String MIME_GIF = "image/gif";

    public static String MIME_JPEG = "image/jpeg";

    public static String MIME_PNG = "image/png";

    private final Logger logger = LoggerFactory.getLogger(EuBaseController.class);

    private final Map<String, String> staticPageCache = new HashMap<>();

    /**
     * Maps file extensions to MIME types, for example "jpg" to "image/jpeg"; it is filled once
     * when the class loads.
     */
    public static HashMap<String, String> mimeTypes;

    static {
        // get MIME types
        StringTokenizer st = new StringTokenizer("htm\t\t" + MIME_HTML
                + " html\t\t" + MIME_HTML + " txt\t\t"
                + MIME_PLAINTEXT + " asc\t\t" + MIME_PLAINTEXT
                + " gif\t\t" + MIME_GIF + " jpg\t\t" + MIME_JPEG
                + " jpeg\t\t" + MIME_JPEG + " png\t\t" + MIME_PNG
                + " mp3\t\taudio/mpeg m3u\t\taudio/mpeg-url pdf\t\tapplication/pdf doc\t\tapplication/msword ogg\t\tapplication/x-ogg zip\t\t"
                + MIME_DEFAULT_BINARY + " exe\t\t" + MIME_DEFAULT_BINARY + " class\t    "
                + MIME_DEFAULT_BINARY + " swf        application/x-shockwave-flash");
        // The tokenizer splits on spaces and tabs alike, so the string is a flat run of extension,
        // type, extension, type.
        mimeTypes = new HashMap<String, String>();
        while (st.hasMoreTokens()) {
            // Arguments are evaluated left to right, so the first token becomes the key and the
            // second the value; an odd token count would make the second call throw
            // NoSuchElementException.
            mimeTypes.put(st.nextToken(), st.nextToken());
        }
    }

    protected String getHtmlPath() {
        File directory = new File(System.getProperty("user.dir") + File.separator
                + "content" + File.separator + "WEB-INF" + File.separator + "html" + File.separator);
        // File drops the trailing separator when it normalizes the path, so the separator is
        // appended again and callers can concatenate a relative name directly.
        return directory.getAbsolutePath() + File.separator;
    }

    /**
     * Turns a missing optional integer into 0 so callers can unbox it without a
     * NullPointerException.
     */
    protected int checkIntParameter(Integer parameter) {
        if (parameter == null) {
            return 0;
        }
        return parameter;
    }

    protected int checkIntParameter(Integer parameter, int defaultValue) {
        if (parameter == null) {
            return defaultValue;
        }
        return parameter;
    }


    public synchronized String getStaticView(String path) {
        return getStaticView(path, true);
    }

    /**
     * Removes every "/docroot/" segment, resolves the result against getHtmlPath, and, when cache
     * is true, returns the stored text for that resolved path. A missing or unreadable file is
     * logged and yields an empty string, which is also stored when caching, so later calls return
     * it without reading the disk again.
     */
    public synchronized String getStaticView(String path, boolean cache) {
        StringBuilder fileData = new StringBuilder();

        logger.error("start loading of " + path);
        if (path.contains("/docroot/")) {
            path = path.replace("/docroot/", "");
        }
        path = getHtmlPath() + path;

        if (cache && staticPageCache.containsKey(path)) {
            return staticPageCache.get(path);
        }

        try {
            if (!new File(path).exists()) {
                throw new IOException("file does not exist");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                fileData.append(buf, 0, numRead);
            }
            reader.close();
        } catch (Exception ex) {
            logger.error("error on getting static view", ex);
        }
        if (cache) {
            staticPageCache.put(path, fileData.toString());
        }
        logger.error("data for " + path + " was loaded (" + fileData.length() + ")");
        return fileData.toString();
    }

    public String getRequestWithQuery(HttpServletRequest request) {
        return request.getRequestURI() + "?" + request.getQueryString();
    }

}
