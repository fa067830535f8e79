// Stand-in for the JxBrowser 2.x NewWindowContainer.
package com.teamdev.jxbrowser;

public interface NewWindowContainer
{
	void insertBrowser(Browser browser);
}
