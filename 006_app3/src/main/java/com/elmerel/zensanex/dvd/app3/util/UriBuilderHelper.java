/*
 * Builds a URI from a base address, a path and query parameters, and fetches it as JSON through
 * the given HttpClient.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.network.http.HttpClient;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.util.MultiValueMap;

public class UriBuilderHelper {

    public static JsonNode buildAndGetURI(HttpClient httpClient, String root, String path, MultiValueMap<String, String> params) throws IOException {
        LinkedList<NameValuePair> nameValuePairs = new LinkedList<>();

        // Several values for one key become a single parameter joined by commas, so type=[a, b] is
        // sent as type=a,b before encoding.
        for (Map.Entry<String, List<String>> el : params.entrySet()) {
            nameValuePairs.add(new BasicNameValuePair(el.getKey(), String.join(",", el.getValue())));
        }
        return buildAndGetURI(httpClient, root, path, nameValuePairs);
    }

    /**
     * root and path are joined as plain strings, so any slash between them must be in one of the
     * two.
     */
    public static JsonNode buildAndGetURI(HttpClient httpClient, String root, String path, LinkedList<NameValuePair> nameValuePairs) throws IOException {
        URIBuilder ub = null;
        try {
            ub = new URIBuilder(root + path);
        } catch (URISyntaxException e) {
            // Syntax errors surface as an IOException carrying the original exception text, which
            // matches the declared throws.
            throw new IOException(String.valueOf(e));
        }
        // Replaces any query already present in root + path with these pairs.
        ub.setParameters(nameValuePairs);

        URI uri = null;
        try {
            uri = ub.build();
        } catch (URISyntaxException e) {
            throw new IOException(String.valueOf(e));
        }

        return httpClient.getJson(uri.toString(),null);
    }

}
