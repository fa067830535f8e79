// Stand-in for the JxBrowser 7.x ConsoleMessageReceived event.
package com.teamdev.jxbrowser.browser.event;

public interface ConsoleMessageReceived
{
	Message consoleMessage();

	interface Message
	{
		String message();
	}
}
