// Stand-in for the WebRenderer BrowserFactory: makes the stand-in Mozilla canvas; there are no core components to extract.
package com.webrenderer;

public class BrowserFactory
{
	public static void setHomeDirectory(String dir)
	{
	}

	public static void setCorecomponentsExtractOn(String version)
	{
	}

	/** The stand-in is not WebRenderer and checks no licence of its own. */
	public static void setLicenseData(String user, String key)
	{
	}

	public static IMozillaBrowserCanvas spawnMozilla()
	{
		return new IMozillaBrowserCanvas();
	}
}
