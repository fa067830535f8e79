// Stand-in for the JxBrowser 2.x AppShellMozillaThread.
package com.teamdev.jxbrowser.gecko15.xpcom;

public class AppShellMozillaThread extends MozillaThread
{
	public static MozillaThread create()
	{
		return new AppShellMozillaThread();
	}
}
