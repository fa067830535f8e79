/*
 * Parses app-internal paths of the form "/protocol/card/...?name=value&...": the first path
 * segment is the protocol name, the second is the card, and query values are URL-decoded as UTF-8.
 * The second constructor builds such a path the other way round, from a bare URL and a parameter
 * map. Static helpers strip scheme and host, or the protocol and card segments.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.net.URLDecoder;
import java.util.HashMap;

public class EuURL {
    private String _url;
    private String _bareUrl;
    /**
     * For the string constructor _bareUrl stays null, so getBareUrl returns null.
     */
    private HashMap<String, String> _parameters; // does not include the protocol/card part

    public EuURL(String url) {

        _url = url;

        // check the parameters
        initParameters();
    }

    public EuURL(String bareUrl, HashMap<String, String> parameters) {
        _bareUrl = bareUrl;
        _url = bareUrl;
        // A full URL is cut down to its path. Parameters are appended in HashMap order and are not
        // encoded.
        if (_url.contains("://")) {
            _url = removeServer(_url);
        }
        _parameters = parameters;

        boolean first = true;

        for (Object key : parameters.keySet()) {
            String parameter = key.toString();
            String value = _parameters.get(parameter);
            _url += (first) ? "?" : "&";
            _url += parameter + "=" + value;
            first = false;
        }
    }

    public String getProtocolName() {
        return getUrlParts(_url)[0];
    }

    public static String getProtocolName(String url) {
        return getUrlParts(url)[0];
    }


    /**
     * "/home/intro?x=1" splits into "home" and "intro?x=1" and gives "intro". A path with no
     * second segment throws inside the try and returns null.
     */
    public String getCard() {
        try {
            String card = getUrlParts(_url)[1];
            if (card.indexOf("?") > 0)
                card = card.substring(0, card.indexOf("?"));
            return card;
        } catch (Exception e) {
            return null;
        }
    }

    public String getBareUrl() {
        return _bareUrl;
    }

    /**
     * "/home/intro/page" gives "/page", "home/intro" gives "/intro", and "home" is returned
     * unchanged.
     */
    public static String getBareUrlNoProtocolCard(String bareUrl) {
        if (bareUrl.startsWith("/"))
            bareUrl = bareUrl.substring(1);
        int index = bareUrl.indexOf("/");
        if (index < 0)
            return bareUrl;
        int nextIndex = bareUrl.indexOf("/", index + 1);
        if (nextIndex < 0)
            return bareUrl.substring(index);
        return bareUrl.substring(nextIndex);
    }

    @Override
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
        int index = url.indexOf("://");
        if (index > -1)
            url = url.substring(index + 3);

        index = url.indexOf("/");
        if (index > -1)
            url = url.substring(index);

        return url;
    }

    private static String[] getUrlParts(String url) {
        if (url.startsWith("/"))
            return url.substring(1).split("/");
        return url.split("/");
    }

    private void initParameters() {

        _parameters = new HashMap<String, String>();

        int questionIndex = _url.indexOf("?");

        // no parameters exit with no changes to parameters object
        if (questionIndex < 0)
            return;

        String query = _url.substring(questionIndex+1);

        String[] params = query.split("&");

        for (String param : params) {
            // A piece without "=" fails on pair[1] and is skipped, as is a value that can't be
            // decoded. For "a=b=c" only "b" is kept, and a repeated name keeps its last value.
            String[] pair = param.split("=");
            try {
                // assume that the encoding is utf-8
                _parameters.put(pair[0],
                        URLDecoder.decode(pair[1], "UTF-8"));
            } catch (Exception e) {
                continue;
            }
        }
    }
}
