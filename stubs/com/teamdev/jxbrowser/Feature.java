// Stand-in for the JxBrowser 2.x Feature.
package com.teamdev.jxbrowser;

public enum Feature
{
	JAVASCRIPT, DOWNLOAD_IMAGES, PLUGINS
}
