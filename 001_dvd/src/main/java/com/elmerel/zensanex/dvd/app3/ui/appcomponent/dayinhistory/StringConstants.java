/*
 * Holds the related-documents label template; both %s markers receive the same plural suffix.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory;

public class StringConstants {
	public static final String RELATED_DOCS = "article%s li\u00e9%s";
}
