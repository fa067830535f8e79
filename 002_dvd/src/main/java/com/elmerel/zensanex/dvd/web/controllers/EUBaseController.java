package com.elmerel.zensanex.dvd.web.controllers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * base class to manage generic web calls.
 */
public class EUBaseController {

    /**
     * define the logger.
     */
    private Logger logger = Logger.getLogger(EUBaseController.class);

    
    // cache
    private Map<String, String> staticPageCache = new HashMap<String, String>();

    /**
     * standard mime types declarations.
     */
    public static HashMap<String, String> mimeTypes;

    // for plain text that is simple ascii
    public static String MIME_PLAINTEXT = "text/plain";
    // default mime type for binary files
    public static String MIME_DEFAULT_BINARY = "application/octet-stream";
    public static String MIME_HTML = "text/html";
    public static String MIME_GIF = "image/gif";
    public static String MIME_JPEG = "image/jpeg";
    public static String MIME_PNG = "image/png";
    
    static {
        StringBuilder mimes = new StringBuilder();
        mimes.append("htm\t\t").append(MIME_HTML).append(" ");
        mimes.append("html\t\t").append(MIME_HTML).append(" ");
        mimes.append("txt\t\t").append(MIME_PLAINTEXT).append(" ");
        mimes.append("asc\t\t").append(MIME_PLAINTEXT).append(" ");
        mimes.append("gif\t\t").append(MIME_GIF).append(" ");
        mimes.append("jpg\t\t").append(MIME_JPEG).append(" ");
        mimes.append("jpeg\t\t").append(MIME_JPEG).append(" ");
        mimes.append("png\t\t").append(MIME_PNG).append(" ");
        mimes.append("mp3\t\taudio/mpeg ");
        mimes.append("m3u\t\taudio/mpeg-url ");
        mimes.append("pdf\t\tapplication/pdf ");
        mimes.append("doc\t\tapplication/msword ");
        mimes.append("ogg\t\tapplication/x-ogg ");
        mimes.append("zip\t\t").append(MIME_DEFAULT_BINARY).append(" ");
        mimes.append("exe\t\t").append(MIME_DEFAULT_BINARY).append(" ");
        // The spaces after "class" only separate tokens, like the tabs elsewhere.
        mimes.append("class\t    ").append(MIME_DEFAULT_BINARY).append(" ");
        mimes.append("swf        application/x-shockwave-flash");
        StringTokenizer st = new StringTokenizer(mimes.toString());
        mimeTypes = new HashMap<String, String>();
        while (st.hasMoreTokens()) {
            // Tokens alternate between extension and type, so each entry must add exactly two
            // whitespace-free tokens; an odd count makes nextToken throw NoSuchElementException
            // during class initialisation.
            mimeTypes.put(st.nextToken(), st.nextToken());
        }

    }
    
    /**
     * return the html path of the app.
     * 
     * @return the html path
     */
    protected String getHtmlPath() {
        // Relative to the working directory, so the resolved folder follows wherever the process
        // was started.
        File directory = new File("content" + System.getProperty("file.separator") + "html" + System.getProperty("file.separator"));
        return directory.getAbsolutePath() + System.getProperty("file.separator");
    }

    /**
     * check parameter existence.
     * 
     * @param parameter
     *            the parameter to check
     * @return the parameter value (0 is not existing)
     */
    protected int checkIntParameter(Integer parameter) {
        if (parameter == null) {
            return 0;
        }
        return parameter;
    }

    /**
     * check parameter existence with a default value.
     * 
     * @param parameter
     *            the parameter in
     * @param defaultValue
     *            the default value to return
     * @return the value of the given parameter or the default value if the parameter is null
     */
    protected int checkIntParameter(Integer parameter, int defaultValue) {
        if (parameter == null) {
            return defaultValue;
        }
        return parameter;
    }

    /**
     * get a static view.
     * 
     * @param path
     *            the view path to load
     * @return the html view
     */
    public synchronized String getStaticView(String path) {
        return getStaticView(path, true);
    }

    /**
     * get a static view.
     * 
     * @param path
     *            the view path to load
     * @param cache
     *            true if must uses caching engine, false instead
     * @return the html view
     */
    public synchronized String getStaticView(String path, boolean cache) {
        StringBuilder fileData = new StringBuilder();

        logger.error("start loading of " + path);
        // remove the docroot prefix
        if (path.contains("/docroot/")) {
            path = path.replace("/docroot/", "");
        }
        path = getHtmlPath() + path;

        // check cache
        if (cache && staticPageCache.containsKey(path)) {
            return staticPageCache.get(path);
        }

        // loading page
        BufferedReader reader;
        try {
            File htmlDirectory = new File(getHtmlPath()).getCanonicalFile();
            File file = new File(path).getCanonicalFile();
            // Comparing canonical paths with a trailing separator rejects ".." escapes and sibling
            // folders whose names merely start with "html".
            if (!file.getPath().startsWith(htmlDirectory.getPath() + File.separator)) {
                throw new IOException("file is outside the html directory");
            }
            if (!file.exists()) {
                throw new IOException("file does not exist");
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                String readData = String.valueOf(buf, 0, numRead);
                fileData.append(readData);
            }
            reader.close();
        } catch (Exception ex) {
            logger.error(ex);
        }

        // cache it
        if (cache) {
            staticPageCache.put(path, fileData.toString());
        }
        logger.error("data for " + path + " was loaded (" + fileData.length() + ")");
        return fileData.toString();
    }

    /**
     * generate a url with the given query string.
     * 
     * @param request
     *            the servlet request
     * @return the complete url with query string
     */
    public String getRequestWithQuery(HttpServletRequest request) {
        // When the request has no query string this yields "...?null".
        return request.getRequestURI() + "?" + request.getQueryString();
    }

}
