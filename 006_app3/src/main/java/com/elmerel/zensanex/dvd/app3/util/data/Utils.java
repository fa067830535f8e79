package com.elmerel.zensanex.dvd.app3.util.data;

import java.awt.Color;

/**
 * Small text helpers shared by the views and controllers.
 */
public class Utils {

	private static final String[] MONTH_NAMES = { "janvier", "f&eacute;vrier", "mars", "avril", "mai", "juin",
			"juillet", "ao&ucirc;t", "septembre", "octobre", "novembre", "d&eacute;cembre" };

	/**
	 * French name of a month numbered from 1, with its accents as HTML entities.
	 */
	public static String getMonthName(int month) {
		// month runs from 1 to 12; 0 or 13 throws ArrayIndexOutOfBoundsException. For example, 2
		// gives "f&eacute;vrier".
		return MONTH_NAMES[month - 1];
	}

	/**
	 * Drops the markup tags of a text and keeps its content.
	 */
	public static String removeTags(String text) {
		// Everything from "<" to the next ">" is removed; for example, "a <b>c</b>" gives "a c". A
		// lone "<" with no ">" after it stays.
		return text == null ? null : text.replaceAll("<[^>]*>", "");
	}

	/**
	 * The color as an HTML value, such as #1a2b3c.
	 */
	public static String convertToHtmlColor(Color color) {
		// Each channel becomes two lowercase hex digits, and alpha is dropped. For example, (26,
		// 43, 60) gives #1a2b3c.
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}
}
