/*
 * Wraps a java.net.URI parsed from a string and exposes its parts and query parameters. Static
 * helpers URL-encode and decode text with the application charset. The query map is rebuilt from
 * the raw query on every parameter lookup.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.Constants;
import com.elmerel.zensanex.dvd.app3.exceptions.URIException;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UriHelper {
	private static final Logger logger = LoggerFactory
			.getLogger(UriHelper.class);
	// Helper class: sort of a facade for a URI value.
	// Parses the constructor string into a URI value, allowing access to properties
	private URI _uri = null;

	/**
	 * A syntax error surfaces as URIException.
	 */
	public UriHelper(String uri) throws URIException {
		try {
			this._uri = new URI(uri);
		} catch (URISyntaxException use) {
			throw new URIException();
		}
	}

	/**
	 * On failure the error is logged and null is returned; decode behaves the same way.
	 */
	public static String encode(String encodeMe) {
		String ret = null;
		try {
			ret = URLEncoder
					.encode(encodeMe, com.elmerel.zensanex.dvd.app3.Constants.CHARSET);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return ret;
	}

	public static String decode(String decodeMe) {
		String ret = null;
		try {
			ret = URLDecoder.decode(decodeMe, Constants.CHARSET);
		} catch (Exception e) {
			logger.error(e.toString(), e);
		}
		return ret;
	}

	public String getUri() {
		return _uri.toString();
	}

	public String getHost() {
		return _uri.getHost();
	}

	public String getPath() {
		return _uri.getPath();
	}

	public String getProtocol() {
		return _uri.getScheme();
	}

	public String getParam(String name) {
		Map<String, String> queryMap = getQueryMap();
		return queryMap.get(name);
	}

	/**
	 * A missing parameter gives 0, but a non-numeric or empty value throws NumberFormatException,
	 * e.g. "?n=" yields an empty value and fails.
	 */
	public int getIntParam(String name) {
		String value = getParam(name);
		if (value == null) {
			return 0;
		}
		return Integer.parseInt(value);
	}

	public int getIntParam(String name, int altValue) {
		String value = getParam(name);
		if (value == null) {
			return altValue;
		}
		return Integer.parseInt(value);
	}

	public Map<String, String> getQueryMap() {
		String queryString = _uri.getRawQuery();
		Map<String, String> kvpMap = new HashMap<String, String>();
		if (queryString == null) {
			// return the empty list
		} else {
			// Values stay percent-encoded because the raw query is used. A pair without exactly
			// one '=' maps to an empty value, e.g. "a" or "a=b=c", and a repeated key keeps its
			// last value.
			String[] kvps = queryString.split("&");
			for (String s : kvps) {
				String[] kvp = s.split("=");
				kvpMap.put(kvp[0], (kvp.length == 2) ? kvp[1] : "");
			}
		}
		return kvpMap;
	}

	public String toString() {
		return _uri.toString();
	}
}
