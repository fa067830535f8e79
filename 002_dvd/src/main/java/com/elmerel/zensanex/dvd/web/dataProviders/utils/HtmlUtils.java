package com.elmerel.zensanex.dvd.web.dataProviders.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {
	
	/**
	 * Turns the first "<SUP>x</>" into "<SUP>x</SUP>"; any later occurrences are left unchanged.
	 */
	public static  String fixNotClosedSupTag(String input) {		
		Pattern pattern = Pattern.compile("<SUP>(.+?)</>");
		Matcher matcher = pattern.matcher(input);
		if (matcher.find()) {
			// The replacement contains group(1) text, quoted so that a '$' or '\' inside it stays
			// literal in replaceFirst.
			input = input.replaceFirst("<SUP>(.+?)</>",
					"<SUP>" + Matcher.quoteReplacement(matcher.group(1)) + "</SUP>");
		}		
		return input;
	}
	

}
