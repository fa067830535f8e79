// Stand-in for the JxBrowser 2.x BrowserType.
package com.teamdev.jxbrowser;

public enum BrowserType
{
	Mozilla15
}
