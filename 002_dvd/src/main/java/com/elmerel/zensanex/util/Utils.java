package com.elmerel.zensanex.util;

/**
 * The text helpers of com.elmerel.zensanex.dvd.app3.util.data.Utils, under the name that this
 * generation of the program imports, with the two that only its views use.
 */
public class Utils extends com.elmerel.zensanex.dvd.app3.util.data.Utils {

	private static final int[] ROMAN_VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] ROMAN_SYMBOLS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

	/**
	 * Roman numeral of a positive number, e.g. 4 gives "IV".
	 */
	public static String toRomanNumber(int number) {
		// 0 and negative numbers give an empty string.
		StringBuilder roman = new StringBuilder();
		for (int i = 0; i < ROMAN_VALUES.length; i++) {
			// Greedy: takes the largest value that still fits, e.g. 1994 gives M, CM, XC, IV, so
			// "MCMXCIV".
			for (; number >= ROMAN_VALUES[i]; number -= ROMAN_VALUES[i]) {
				roman.append(ROMAN_SYMBOLS[i]);
			}
		}
		return roman.toString();
	}

	/**
	 * The text with its first letter in upper case.
	 */
	public static String capitalize(String text) {
		// Null and empty text come back unchanged; upper case follows the default locale.
		return text == null || text.isEmpty() ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
