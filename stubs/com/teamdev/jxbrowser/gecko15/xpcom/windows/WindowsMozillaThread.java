// Stand-in for the JxBrowser 2.x WindowsMozillaThread.
package com.teamdev.jxbrowser.gecko15.xpcom.windows;

import com.teamdev.jxbrowser.gecko15.xpcom.MozillaThread;

public class WindowsMozillaThread extends MozillaThread
{
	public static MozillaThread create()
	{
		return new WindowsMozillaThread();
	}
}
