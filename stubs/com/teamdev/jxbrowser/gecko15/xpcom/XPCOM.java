// Stand-in for the JxBrowser 2.x XPCOM thread access: runs the task on the Swing event thread and waits.
package com.teamdev.jxbrowser.gecko15.xpcom;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

public class XPCOM
{
	public static void invokeAndWait(Runnable task)
	{
		if (EventQueue.isDispatchThread())
		{
			task.run();
			return;
		}
		try
		{
			EventQueue.invokeAndWait(task);
		}
		catch (InterruptedException | InvocationTargetException e)
		{
			throw new RuntimeException(e);
		}
	}
}
