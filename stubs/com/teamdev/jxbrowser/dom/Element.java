// Stand-in for the JxBrowser 7.x DOM Element: an element of the page's jsoup DOM.
package com.teamdev.jxbrowser.dom;

public class Element
{
	private final org.jsoup.nodes.Element element;

	public Element(org.jsoup.nodes.Element element)
	{
		this.element = element;
	}

	public String attributeValue(String name)
	{
		return element.attr(name);
	}
}
