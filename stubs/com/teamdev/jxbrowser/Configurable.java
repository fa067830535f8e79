// Stand-in for the JxBrowser 2.x Configurable: the stand-in's Swing view has no features to switch.
package com.teamdev.jxbrowser;

public class Configurable
{
	public void enableFeature(Feature feature)
	{
	}
}
