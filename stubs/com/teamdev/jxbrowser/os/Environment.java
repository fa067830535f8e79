// Stand-in for the JxBrowser 7.x os Environment: there is no native engine environment to trace.
package com.teamdev.jxbrowser.os;

public class Environment
{
	public static void traceEnvironment()
	{
	}
}
