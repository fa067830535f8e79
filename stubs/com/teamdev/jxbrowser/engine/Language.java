// Stand-in for the JxBrowser 7.x Language.
package com.teamdev.jxbrowser.engine;

public enum Language
{
	FRENCH
}
