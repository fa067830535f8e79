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

/**
 * 
 * This class is a helper for convenience functions dealing with URIs and URI elements.
 * <BR>Meant to shorten routine/repetitive tasks like query string parsing etc. See each
 * individual method signature for specified functionality. 
 * 
 * NOTE that the constructor can throw a URIException if you exceed or abuse the
 * capabilities of URI. See JavaDoc @java.net.URI
 *
 */
public class UriHelper
{

	/**
	 * Wraps a java.net.URI, adding query string parsing and URL encoding helpers.
	 */
	private static final Category _LOG = Category.getInstance(UriHelper.class);

	private URI _uri = null;
	
	/**
	 * Encapsulates a URI, providing utility functions for the same.
	 * @param uri
	 * @throws URIException if the given string cannot be parsed as a URI.
	 */
	public UriHelper(String uri) throws URIException
	{
		try
		{
			_uri = new URI(uri);
		}
		catch(URISyntaxException use)
		{
			// The cause is dropped; callers only learn that the string was not a valid URI.
			throw new URIException();
		}
	}
	
	public String getUri()
	{
		return _uri.toString() ;
	}
	
	public String getHost()
	{
		return _uri.getHost();
	}
	
	public String getPath()
	{
		return _uri.getPath();
	}

	/**
	 * Returns the protocol (scheme) of the given URI.
	 * @return scheme if contained in URL, otherwise null
	 */
	public String getProtocol()
	{
		return _uri.getScheme();
	}
	

	/**
	 * Set host part of URI. Rebuilds the rest of the URL, keeping the same path, query string, etc.
	 * No additional checks are performed so the result may be invalid.
	 * @param host new host part of URI
	 * @return host replaced URI as String
	 */
	public String setHost(String host)
	{
		return _uri.getScheme() + ":" +
		"//" + host +
		(_uri.getPort() == -1 ? "" : ":" + _uri.getPort()) +
		_uri.getRawPath()  + 
		(_uri.getRawQuery() == null ? "" : "?" + _uri.getRawQuery()) + 
		(_uri.getRawFragment() == null ? "" : "#" + _uri.getRawFragment());
	}
	
	
	/**
	 * Get a parameter's (key-value-pair) value as String.
	 * <BR> Example: given URI is "file://d:/my/path.html?key=value", this method 
	 * will return "value" given the parameter name "key".
	 * 
	 * @param name of parameter
	 * @return value of parameter as specified in URL.
	 */
	public String getParam(String name)
	{
		// The query is parsed again on every call.
		Map<String,String> queryMap = getQueryMap();
		return queryMap.get(name);
	}
	
	
	/**
	 * Get a parameters (key-value-pair) value as Integer.
	 * <BR> Example: given URI is "file://d:/my/path.html?key=1234", this method 
	 * will return 1234 given the parameter name "key".
	 * 
	 * @param name of parameter
	 * @return value of parameter as specified in URL.
	 */
	public int getIntParam(String name)
	{
		String value = getParam(name);
		// A missing parameter gives 0, so it cannot be told apart from an explicit "0".
		if (value == null) 
		{
			return 0;
		}
		else 
		{
			// A value that is not a decimal integer throws NumberFormatException.
			Integer i = new Integer(value);
			return i.intValue();
		}
	}
	

	/**
	 * Get a parameters (key-value-pair) value as Integer and return default value if requested parameter not found
	 * <BR> Example: given URI is "file://d:/my/path.html?key=1234", this method 
	 * will return 1234 given the parameter name "key".
	 * <BR> Example: given URI is "file://d:/my/path.html?", this method 
	 * will return 666 if the parameter name is "key" and specified altValue is 666
	 * @param name of parameter
	 * @return value of parameter as specified in URL.
	 */
	public int getIntParam(String name, int altValue)
	{
		String value = getParam(name);
		// The default applies only when the key is absent; a non-numeric value still throws.
		if (value == null) 
		{
			return altValue;
		}
		else 
		{
			Integer i = new Integer(value);
			return i.intValue();
		}
	}

	
	/**
	 * Parses and returns query string of URL into HashMap.
	 * @return Map containing URL query string
	 */
	public Map<String,String> getQueryMap()
	{
		// Keys and values are kept raw and percent-encoded, so "a=x%20y" maps a to "x%20y".
		String queryString = _uri.getRawQuery();
		Map<String,String> kvpMap = new HashMap<String,String>();
		
		if (queryString != null)
		{
			String[] kvps = queryString.split("&");
			
			for (String s : kvps)
			{
				String[] kvp = s.split("=");
				// If a key repeats, the last value wins; "a=1&a=2" yields a -> 2.
				kvpMap.put(kvp[0], kvp.length > 1 ? kvp[1] : "");
			}
		}
		
		return kvpMap;
	}
	
	
	/**
	 * @return String representation of URI
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return _uri.toString();
	}

	
	

	/**
	 * Returns null after logging if encoding fails.
	 */
	public static String encode(String encodeMe) {
		String ret = null;
		try {
			ret = URLEncoder.encode(encodeMe, Constants.CHARSET);
		} catch (Exception e) {
			_LOG.error(e.toString(), e);
		}
		return ret;
	}
	
	
	/**
	 * Returns null after logging if decoding fails; "+" decodes to a space.
	 */
	public static String decode(String decodeMe) {
		String ret = null;
		try {
			ret = URLDecoder.decode(decodeMe, Constants.CHARSET);
		} catch (Exception e) {
			_LOG.error(e.toString(), e);
		}
		return ret;
	}

}
