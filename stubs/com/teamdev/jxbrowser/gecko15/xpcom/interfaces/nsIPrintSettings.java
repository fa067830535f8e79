// Stand-in for the JxBrowser 2.x XPCOM print settings: the stand-in prints nothing, so the settings are not kept.
package com.teamdev.jxbrowser.gecko15.xpcom.interfaces;

/**
 * Every setter here ignores its argument, whereas the real XPCOM print settings keep each value
 * set.
 */
public class nsIPrintSettings
{
	public void setDocURL(String url)
	{
	}

	public void setDownloadFonts(boolean download)
	{
	}

	public void setPrinterName(String name)
	{
	}

	public void setPrintBGColors(boolean print)
	{
	}

	public void setPrintBGImages(boolean print)
	{
	}

	public void setShowPrintProgress(boolean show)
	{
	}

	public void setHeaderStrLeft(String text)
	{
	}

	public void setHeaderStrCenter(String text)
	{
	}

	public void setHeaderStrRight(String text)
	{
	}

	public void setFooterStrLeft(String text)
	{
	}

	public void setFooterStrCenter(String text)
	{
	}

	public void setFooterStrRight(String text)
	{
	}

	public void setIsInitializedFromPrefs(boolean initialized)
	{
	}

	public void setIsInitializedFromPrinter(boolean initialized)
	{
	}

	public void setOrientation(int orientation)
	{
	}
}
