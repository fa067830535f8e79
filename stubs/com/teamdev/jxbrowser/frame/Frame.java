// Stand-in for the JxBrowser 7.x Frame: the stand-in browser's one (main) frame; scripts do nothing.
package com.teamdev.jxbrowser.frame;

import com.teamdev.jxbrowser.dom.Document;
import com.teamdev.jxbrowser.internal.PageView;

import java.util.Optional;

import org.jsoup.Jsoup;

public class Frame
{
	private final PageView page;

	public Frame(PageView page)
	{
		this.page = page;
	}

	public boolean isMain()
	{
		return true;
	}

	public String html()
	{
		return page.html();
	}

	/** There is no script engine: nothing runs. */
	public Object executeJavaScript(String script)
	{
		return null;
	}

	public String selectionAsText()
	{
		String text = page.pane().getSelectedText();
		return text == null ? "" : text;
	}

	public Optional<Document> document()
	{
		return Optional.of(new Document(Jsoup.parse(page.html(), page.url())));
	}
}
