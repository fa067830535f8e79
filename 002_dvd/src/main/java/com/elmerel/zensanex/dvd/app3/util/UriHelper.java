package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.exceptions.URIException;
import com.elmerel.zensanex.search.Constants;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class provides some useful functions for accessing a URI.
 * <p/>
 * The purpose is to make it much simpler to work with a URI. This class exposes the
 * host, path, scheme and query string parameters of a parsed URI through a uniform set
 * of public accessor methods, so the application needs only get the pieces it is
 * interested in.
 */
public class UriHelper {

	/* private static reference */
	private static final Logger logger = Logger.getLogger(UriHelper.class);

	/* private instance variables */
	private URI _uri = null;

	/**
	 * This constructor parses the _uri according to the standards described in RFC 2396.
	 *
	 * @param uri The _uri to be parsed
	 */
	public UriHelper(String uri) throws URIException {

		// Parse failure is rethrown as URIException, and the syntax error detail is dropped.
		try {
			_uri = new URI(uri);
		} catch (URISyntaxException use) {
			throw new URIException();
		}
	}


	/**
	 * Return the _uri in string form
	 *
	 * @return this _uri in string form
	 */
	public String getUri() {
		return _uri.toString();
	}

	public String getHost() {
		return _uri.getHost();
	}

	/**
	 * Returns the path as a string to the caller.
	 *
	 * @return path supplied in the _uri
	 */
	public String getPath() {
		return _uri.getPath();
	}

	/**
	 * Returns the scheme as a string to the caller.
	 *
	 * @return protocol supplied in the _uri
	 */
	public String getProtocol() {
		return _uri.getScheme();
	}

	/**
	 * Returns the value of a query string parameter for a given key.
	 *
	 * @param name The key
	 * @return The value
	 */
	public String getParam(String name) {
		// The map is rebuilt from the URI on every call and never cached. Each lookup re-parses
		// the whole query.
		final Map<String, String> queryMap = getQueryMap();
		return queryMap.get(name);
	}

	/**
	 * Returns the value of an integer parameter.
	 *
	 * @param name The key
	 * @return The integer or 0 if the param was not specified
	 */
	public int getIntParam(String name) {
		String value = getParam(name);
		if (value == null) {
			return 0;
		} else {
			// A value that is present but not numeric throws NumberFormatException. An empty value
			// from "n=" also throws.
			return Integer.parseInt(value);
		}
	}

	/**
	 * Returns the value of an integer parameter.
	 *
	 * @param name            The key
	 * @param nullReturnValue The value to be returned if the param was not set
	 * @return The integer
	 */
	public int getIntParam(String name, int nullReturnValue) {
		String value = getParam(name);
		if (value == null) {
			return nullReturnValue;
		} else {
			// Only a missing key yields nullReturnValue. A malformed value still throws
			// NumberFormatException.
			return Integer.parseInt(value);
		}
	}

	/**
	 * Returns a query string in the form of a Map
	 *
	 * @return Map of key/value pairs
	 */
	public Map<String, String> getQueryMap() {
		// The raw query is used, so keys and values in the map stay percent-encoded. Callers must
		// call decode() on them themselves.
		final String queryString = _uri.getRawQuery();
		final Map<String, String> kvpMap = new HashMap<String, String>();
		if (queryString != null) {
			// The query is split naively on "&" and "=". "a=1=2" has three parts, so it stores ""
			// for key "a". "a" alone also maps to "". If a key is repeated, the last value wins.
			String kvps[] = queryString.split("&");
			for (String s : kvps) {
				String kvp[] = s.split("=");
				kvpMap.put(kvp[0], kvp.length == 2 ? kvp[1] : "");
			}
		}
		return kvpMap;
	}

	/**
	 * Override the default toString and return the string form of this _uri
	 *
	 * @return The string form of this _uri
	 */
	@Override
	public String toString() {
		return _uri.toString();
	}


	/**
	 * URL-encodes a String so special characters such as umlauts are escaped
	 *
	 * @param encodeMe The String to be encoded
	 * @return The encoded String, or null if encoding failed
	 */
	public static String encode(String encodeMe) {
		String ret = null;
		try {
			// If encoding fails, the error is logged and null is returned instead of an exception.
			ret = URLEncoder.encode(encodeMe, Constants.CHARSET);
		}
		catch (Exception e) {
			/* Log the exception but don't propagate */
			logger.error(e.toString(), e);
		}
		return ret;
	}

	/**
	 * URL-decodes a String so encoded special characters such as umlauts are restored
	 *
	 * @param decodeMe The String to be decoded
	 * @return The decoded String, or null if decoding failed
	 */
	public static String decode(String decodeMe) {
		String ret = null;
		try {
			// Malformed escapes or a bad charset are logged here, and null is returned. Callers
			// must check for null.
			ret = URLDecoder.decode(decodeMe, Constants.CHARSET);
		}
		catch (Exception e) {
			/* Log the exception but don't propagate */
			logger.error(e.toString(), e);
		}
		return ret;
	}

}
