package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.search.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.log4j.Category;

/**
 * Loads classpath resources relative to this class; a path starting with '/' is resolved from the
 * classpath root.
 */
public class ResourceLoader 
{
	private static final Category _LOG = Category.getInstance(ResourceLoader.class);
	
	/**
	 * reads a resource file in the classpath and returns it as String
	 * @param path - path to resource, must be prefixed with '/'
	 * @return String contents of given file
	 */
	public static String getResourceAsString(String path)
	{
		// An empty string is also what callers get when the resource is missing or cannot be read.
		String return_str = "";
		
		// create readers
		InputStream is = ResourceLoader.class.getResourceAsStream(path);
		// A null stream means the path was not found; this is only logged, never thrown.
		if (is != null)
		{
			Charset charset = Charset.forName(Constants.CHARSET);
			BufferedReader br = new BufferedReader( new InputStreamReader(is,charset));
		
			// read resource file
			try 
			{
				String cur;
				// readLine drops line breaks, so a file with lines "a" and "b" comes back as "ab".
				while ((cur = br.readLine()) != null) 
				{
					return_str += cur;
				}
			} 
			catch (IOException ioe) 
			{
				_LOG.error("Could not read " + path, ioe);
			}
			finally
			{
				// close readers
				try
				{
					// Closing the reader also closes the wrapped stream, so the second close has
					// nothing more to release.
					br.close();
					is.close();
				}
				catch (IOException ioe)
				{
					_LOG.error("Could not close IOs", ioe);
				}
			}	
		}
		else
		{
			_LOG.error("Cannot find " + path + " classpath");
		}
		return return_str;
	}

	public static URL getResourceURL(String path)
	{
		return ResourceLoader.class.getResource(path);
	}
}
