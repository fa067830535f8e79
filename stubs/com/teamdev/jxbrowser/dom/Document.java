// Stand-in for the JxBrowser 7.x DOM Document: the loaded page's HTML parsed with jsoup.
package com.teamdev.jxbrowser.dom;

import java.util.Optional;

public class Document
{
	private final org.jsoup.nodes.Document document;

	public Document(org.jsoup.nodes.Document document)
	{
		this.document = document;
	}

	public Optional<Element> findElementByClassName(String className)
	{
		return Optional.ofNullable(document.getElementsByClass(className).first()).map(Element::new);
	}
}
