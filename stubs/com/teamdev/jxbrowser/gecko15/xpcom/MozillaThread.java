// Stand-in for the JxBrowser 2.x Mozilla thread: the stand-in has no Mozilla thread, its work runs on the Swing event thread.
package com.teamdev.jxbrowser.gecko15.xpcom;

import java.awt.EventQueue;

public class MozillaThread
{
	public void dispatchToMainThread(Runnable task)
	{
		EventQueue.invokeLater(task);
	}
}
