// Stand-in for the JxBrowser 2.x PageOrientation.
package com.teamdev.jxbrowser.print;

public enum PageOrientation
{
	PORTRAIT, LANDSCAPE
}
