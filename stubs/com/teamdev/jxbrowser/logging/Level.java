// Stand-in for the JxBrowser 7.x logging Level.
package com.teamdev.jxbrowser.logging;

public enum Level
{
	ERROR
}
