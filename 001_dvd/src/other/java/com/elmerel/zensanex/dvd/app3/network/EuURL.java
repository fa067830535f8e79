/*
 * Represents local URLs of the form /protocol/card/rest?query. One constructor parses a full URL
 * string into decoded parameters. The other builds the URL string from a bare URL and a parameter
 * map. Protocol name and card are read from the first two path segments of the stored URL. File
 * paths map the bare URL, minus those two segments, onto the web server's root folder.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

public class EuURL {

    // TODO Implement caching for url parameters:
    // if card is being asked several time for the same URL, parameters are
    // extracted several times
    //
    // TODO implement a distinction between url needing some parsing, and an already perfect url (when constructed with a list of parameters?) 
    
    private String _url;
    /**
     * Set only by the map constructor. After EuURL(String) it stays null, so
     * getBareUrlNoProtocolCard and getFilePath work only on URLs built from a map.
     */
    private String _bareUrl;
    /**
     * Holds decoded values for parsed URLs. The map constructor stores the caller's map itself, so
     * later changes to that map show in getParameters but not in toString.
     */
    private HashMap<String, String> _parameters;
    
    public EuURL(String url) {
        _url = url;
        initParameters();
    }

    public EuURL(String bareUrl, HashMap<String, String> params) {
        _bareUrl = bareUrl;
        _url = bareUrl;
        
        // Set _url to /protocolName/card format
        if (_url.contains("://")) _url = removeServer(_url);
        
        _parameters = params;

        boolean first = true;
        
        for (Object o : params.keySet()) {
            String parameter = o.toString();
            String value = _parameters.get(parameter);
            _url += first ? "?" : "&";
            _url += parameter + "=" + value; 
            first = false;
        }
    }

    
    /**
     * Returns an empty string when the root folder is not a directory, so getFilePath then yields
     * only the relative part.
     */
    public String getRootDirectoryAbsolutePath() {
        File homeDir = EuWebServer.getInstance().getRootFolder();

        if (!homeDir.isDirectory()) {
            return "";
        }

        return homeDir.getAbsolutePath();
    }

    /**
     * Returns the path of the file.
     * @return the path of the url in the local filesystem.
     */
    public String getFilePath() {
        // Example: the bare URL "/docroot/main/img/a.png" keeps "/img/a.png", whose slashes become
        // the platform separator before it is appended to the root path.
        return getRootDirectoryAbsolutePath()
                + getBareUrlNoProtocolCard().trim().replace('/', File.separatorChar);
    }

    public String getProtocolName() {
        // The query is not cut here as it is in getCard, so "/article?nref=1" yields
        // "article?nref=1".
        return getUrlParts()[0];
    }

    public String getCard() {
        String[] parts = getUrlParts();
        // A URL with only one segment has no card and gives null, which Filter treats as no card
        // change.
        if (parts.length < 2) return null;
        String c = parts[1];
        // The query is cut only when '?' is not the first character, so "/article/main?nref=A1"
        // gives "main".
        if (c.indexOf("?") > 0) c = c.substring(0, c.indexOf("?"));
        return c;
    }

    public String getBareUrl() {
        return _bareUrl;
    }

    public String getBareUrlNoProtocolCard() {
        String bareUrl = _bareUrl;
        // Drops the leading slash, then skips two segments. "docroot/main/img/a.png" gives
        // "/img/a.png", "docroot/main" gives "/main", and "docroot" is returned whole.
        if (_bareUrl.startsWith("/")) bareUrl = bareUrl.substring(1);

        int index = bareUrl.indexOf("/");
        if (index < 0) return bareUrl;

        int nextIndex = bareUrl.indexOf("/", index + 1);
        if (nextIndex < 0) return bareUrl.substring(index);

        return bareUrl.substring(nextIndex);
    }

    public String toString() {
        return _url;
    }

    public HashMap<String, String> getParameters() {
        return _parameters;
    }

    public String getParameter(String parameterName) {
        return _parameters.get(parameterName);
    }

    public static String removeServer(String url) {
        int index;
        
        index = url.indexOf("://");
        if (index > -1) {
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index > -1) {
            url = url.substring(index);
        }
        
        return url;
    }

    private String[] getUrlParts() {
        // The leading slash is removed first so that the protocol name is element 0, for example
        // "/a/b" gives ["a","b"].
        if (_url.startsWith("/"))
            return _url.substring(1).split("/");
        else
            return _url.split("/");
    }

    /**
     * Splits the text after the first '?' on '&' and '=' and decodes each value as UTF-8. A pair
     * with no '=' throws inside the try block and is skipped. A value containing '=' keeps only
     * the text before the second '='. A repeated key keeps its last value. For example,
     * "?a=1&flag&b=x%20y" gives {a=1, b="x y"}, and a '#' fragment stays inside the last value.
     */
    private void initParameters() {
        _parameters = new HashMap<String, String>();
        
        int p = _url.indexOf("?"); 
        if (p < 0) return;
        String s = _url.substring(p+1);
        
        String[] params = s.split("&");
        for (String param : params) {
            String[] temp = param.split("=");
            try {
                _parameters.put(temp[0], URLDecoder.decode(temp[1], "UTF-8"));
            } catch (Exception e) {}
        }
    }

}
