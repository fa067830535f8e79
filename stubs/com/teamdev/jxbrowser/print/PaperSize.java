// Stand-in for the JxBrowser 2.x PaperSize.
package com.teamdev.jxbrowser.print;

public enum PaperSize
{
	A4
}
