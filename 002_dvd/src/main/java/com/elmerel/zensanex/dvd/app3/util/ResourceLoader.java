/*
 * Reads classpath resources relative to this class, returning either their text joined into one
 * string or their URL.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.search.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

/**
 * This class defines routines to get resources.
 */
public class ResourceLoader 
	{
	private final static Logger logger = Logger
		.getLogger(ResourceLoader.class);
	/**
    * Returns a resource as a string, if it exists at the given path
    */
	public static String getResourceAsString(String path)
		{
		String return_str = "";
		// A path without a leading slash is resolved inside this class's package.
		InputStream is = ResourceLoader.class.getResourceAsStream(path);
		if (is != null)
			{
			String cur;
			Charset charset = Charset.forName(Constants.CHARSET);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, charset));
			try
				{
				while ((cur = br.readLine()) != null)
					{
					// readLine drops line terminators, so lines are joined with no separator:
					// "a\nb" becomes "ab".
					return_str += cur;
					}
				}
			catch (IOException ioe)
				{
				logger.error("Could not read " + path,
					ioe);
				}
			finally
				{
				try
					{
					br.close();
					is.close();
					}
				catch (IOException ioe)
					{
					logger.error("Could not close IOs",
						ioe);
					}
				}
			}
		else
			{
			logger.error("Cannot find " + path + " classpath");
			}
		// Empty when the resource is missing; after a read error, it holds whatever was read
		// before the error.
		return return_str;
		}

    /**
     * Returns an URL
     */
   public static URL getResourceURL(String path)
      {
      // Null when no resource exists at the path.
      return ResourceLoader.class.getResource(path);
      }
}
