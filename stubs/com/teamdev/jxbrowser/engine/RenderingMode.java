// Stand-in for the JxBrowser 7.x RenderingMode.
package com.teamdev.jxbrowser.engine;

public enum RenderingMode
{
	HARDWARE_ACCELERATED, OFF_SCREEN
}
