/*
 * Parses a URI string once into a java.net.URI and reads its parts. It also splits the raw query
 * into a name-to-value map, from which single and integer parameters are read. Static helpers
 * URL-encode and decode strings with the search charset, and they return null after logging when
 * that fails.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.search.Constants;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class UriHelper {

	private final static Category _LOG = Category.getInstance(UriHelper.class);
	
	private URI _uri = null;

	/**
	 * A string that cannot be parsed surfaces as URIException, so a constructed instance always
	 * holds a parsed URI.
	 */
	public UriHelper(String uri) throws URIException {
		try {
			_uri = new URI(uri);
		} catch (URISyntaxException use) {
			throw new URIException();
		}
	}
	
	public String getUri(){
		return _uri.toString();
	}
	
	public String getHost() {
		return _uri.getHost();
	}

	public String getPath() {
		return _uri.getPath();
	}
	
	public String getProtocol(){
		return _uri.getScheme();
	}
	
	/**
	 * Rebuilds the whole query map on every call, and the values come back still percent-encoded.
	 */
	public String getParam(String name) {
		Map<String, String> queryMap = getQueryMap();
		return queryMap.get(name);
	}
	
	public int getIntParam(String name){
		
		String value = getParam(name);
		
		// A missing parameter gives 0. A parameter that is present but empty, such as "id=",
		// reaches parseInt and throws NumberFormatException.
		if (value == null) return 0;
		
		return Integer.parseInt(value);
	}
	
	public int getIntParam(String name,int altValue){
		
		String value = getParam(name);
		
		if (value == null) return altValue;
		
		return Integer.parseInt(value);
	}	

	public Map<String, String> getQueryMap() {

		String queryString = _uri.getRawQuery();
		Map<String, String> kvpMap = new HashMap<String, String>();

		if (queryString != null) {

			// Pairs are split on & and then on =. For "a=1&b&c=x=y" this gives a→1, b→"" and c→"",
			// because a pair with two = signs has three parts. A repeated name keeps its last
			// value.
			String[] kvps = queryString.split("&");

			for (String s : kvps) {
				String[] kvp = s.split("=");
				kvpMap.put(kvp[0], (kvp.length == 2 ? kvp[1] : ""));
			}
		}
		return kvpMap;
	}

	@Override
	public String toString() {
		return _uri.toString();
	}

	public static String encode(String encodeMe) {
		String ret = null;
		try {
			// Returns null when encoding fails, after logging the error, so callers get null
			// rather than an exception. decode behaves the same way.
			ret = URLEncoder.encode(encodeMe, Constants.CHARSET);
		} catch (Exception e) {
			_LOG.error(e.toString(),e);
		}
		return ret;
	}
	
	public static String decode(String decodeMe) {
		String ret = null;
		try {
			ret = URLDecoder.decode(decodeMe, Constants.CHARSET);
		} catch (Exception e) {
			_LOG.error(e.toString(),e);
		}
		return ret;
	}	
}
