package com.elmerel.zensanex.dvd.app3.controller.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

	
	/**
	 * Closes the first <SUP>...</> tag found in the given string
	 * with a proper </SUP> end tag.
	 * @param str
	 */
	public static String fixNotClosedSupTag(String str) {
		// checks if a string is a html that includes sup tags
		Pattern pattern = Pattern.compile("<SUP>(.+?)</>");
		// Non-greedy match: only the text up to the first "</>" is captured, so later SUP tags
		// stay untouched.
		Matcher matcher = pattern.matcher(str);
		if (matcher.find()) {
			// replaceFirst treats the replacement as a pattern too, so the captured text is
			// quoted to keep any "$" or "\" in it literal.
			str = str.replaceFirst("<SUP>(.+?)</>",
					"<SUP>" + Matcher.quoteReplacement(matcher.group(1)) + "</SUP>");
		}
		return str;

	}
}
