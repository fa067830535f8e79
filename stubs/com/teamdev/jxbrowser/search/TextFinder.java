// Stand-in for the JxBrowser 7.x TextFinder: finds text in the stand-in browser's page view and selects the next match.
package com.teamdev.jxbrowser.search;

import com.teamdev.jxbrowser.internal.PageView;

import java.util.function.Consumer;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;

public class TextFinder
{
	private final PageView page;

	public TextFinder(PageView page)
	{
		this.page = page;
	}

	/** Selects the next match, wrapping round, and hands the number of matches to the callback. */
	public void find(String text, FindOptions options, Consumer<Integer> done)
	{
		JEditorPane pane = page.pane();
		String content;
		try
		{
			content = pane.getDocument().getText(0, pane.getDocument().getLength());
		}
		catch (BadLocationException e)
		{
			content = "";
		}
		String haystack = options.matchCase ? content : content.toLowerCase();
		String needle = options.matchCase ? text : text.toLowerCase();
		int count = 0;
		for (int i = haystack.indexOf(needle); needle.length() > 0 && i >= 0; i = haystack.indexOf(needle, i + 1))
			count++;
		if (count > 0)
		{
			int at = options.searchBackward ? haystack.lastIndexOf(needle, pane.getSelectionStart() - 1) : haystack.indexOf(needle, pane.getSelectionEnd());
			if (at < 0)
				at = options.searchBackward ? haystack.lastIndexOf(needle) : haystack.indexOf(needle);
			pane.select(at, at + needle.length());
			pane.getCaret().setSelectionVisible(true);
		}
		// The callback runs at once on the calling thread; JxBrowser runs the search
		// asynchronously.
		done.accept(count);
	}

	public void stopFindingAndClearSelection()
	{
		page.pane().select(0, 0);
	}
}
