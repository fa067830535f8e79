/*
 * Holds the operator words and symbols that the expert search panel's tool buttons insert as text,
 * plus the media resource type value.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

import java.util.HashSet;
import java.util.Set;

public final class ExpertSearchConstants {

	public static final String AND = "ET";
	public static final String OR = "OU";
	public static final String NOT = "SAUF";

	public static final String WILDCARD = "?";
	public static final String TRUNCATE = "*";
	public static final String QUOTES = "\"|\"";
	public static final String PARENTHESIS = "(|)";

	public static final String MEDIA = "MEDIA";

	/**
	 * Symbols in this set are inserted by the panel without surrounding spaces.
	 */
	public static final Set<String> WILDCARD_SET = new HashSet<String>() {
		{
			add(WILDCARD);
			add(TRUNCATE);
		}
	};
}
