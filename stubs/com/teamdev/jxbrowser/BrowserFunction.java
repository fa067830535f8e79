// Stand-in for the JxBrowser 2.x BrowserFunction.
package com.teamdev.jxbrowser;

public interface BrowserFunction
{
	Object invoke(Object... args);
}
