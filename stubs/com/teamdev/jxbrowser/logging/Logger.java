// Stand-in for the JxBrowser 7.x Logger: the stand-in writes no log of its own.
package com.teamdev.jxbrowser.logging;

public class Logger
{
	public static void level(Level level)
	{
	}
}
