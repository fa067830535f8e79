package com.elmerel.zensanex.dvd.app3.util.data;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * This class is used as a helper for data transfomations
 */
public class Conversion {
	public static String mathConversion(String s) {
		// The greedy ".*" runs from the first opening tag to the last closing tag on a line, so
		// text between two unescape blocks is unescaped too.
		Pattern p = Pattern.compile("(<unescape>?.*</unescape>)");

		Matcher m = p.matcher(s);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String block = s.substring(m.start(), m.end());
			block = block.replace("<unescape>", "").replace("</unescape>", "")
					.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			// The unescaped text is quoted before use as a replacement string, so any '$' or '\'
			// in it is kept literally.
			m.appendReplacement(sb, Matcher.quoteReplacement(block));
		}
		m.appendTail(sb);
		s = sb.toString();
		// Runs after the tag pass, so "&int;" is replaced both inside and outside unescape blocks.
		s = s.replaceAll("&int;",
				"<span class=\"integral-symb\">&#8747;</span>");
		return s;
	}
}
