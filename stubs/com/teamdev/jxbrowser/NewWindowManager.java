// Stand-in for the JxBrowser 2.x NewWindowManager.
package com.teamdev.jxbrowser;

public interface NewWindowManager
{
	NewWindowContainer evaluateWindow(NewWindowParams params);
}
