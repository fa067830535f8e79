/*
 * Folds text for comparison by stripping accents, then spelling out the oe and ae ligatures.
 */
package com.elmerel.zensanex.dvd.app3.swing.utils;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Paired by index with replacements, so both arrays must keep the same length and order.
	 */
	private final static String[] ligatures = new String[] { "œ", "Œ", "æ", "Æ" };
	private final static String[] replacements = new String[] { "oe", "Oe", "ae", "Ae" };

	public static String fullNormalization(String target) {
		target = deAccent(target);
		target = replaceLigatures(target);
		return target;
	}

	/**
	 * Replaces ligatures contained within target
	 */
	public static String replaceLigatures(String target) {
		for (int i = 0; i < ligatures.length; i++) {
			target = target.replace(ligatures[i], replacements[i]);
		}
		return target;
	}
	
	/**
	 * Replaces diacritic characters from String
	 */
	public static String deAccent(String str) {
	    // NFD splits a letter such as é into e plus a combining mark, and the pattern deletes the
	    // mark, so "café" becomes "cafe". Ligatures do not decompose, hence replaceLigatures.
	    String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD); 
	    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
	    return pattern.matcher(nfdNormalizedString).replaceAll("");
	}
}
