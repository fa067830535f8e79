/*
 * Turns stored markup into displayable HTML: each span matched by the unescape pattern has its
 * unescape tags removed and its &lt; and &gt; entities restored, then every &int; entity becomes a
 * styled integral span.
 */
package com.elmerel.zensanex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Conversion {

	public static String mathConversion(String str) {
		Pattern pattern = Pattern.compile("(<unescape>?.*</unescape>)");
		// unescape the escaped element

		Matcher matcher = pattern.matcher(str);

		StringBuffer sb = new StringBuffer();

		while (matcher.find()) {
			String tempStr = str.substring(matcher.start(), matcher.end());
			tempStr = tempStr.replace("<unescape>", "").replace("</unescape>", "");
			tempStr = tempStr.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			// quoteReplacement keeps any $ or backslash in the restored text literal instead of
			// letting appendReplacement read it as a group reference.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(tempStr));
		}
		matcher.appendTail(sb);
		str = sb.toString();
		// replace the integral entity with a styled symbol
		str = str.replaceAll("&int;", "<span class=\"integral-symb\">&#8747;</span>");
		return str;
	}
}
