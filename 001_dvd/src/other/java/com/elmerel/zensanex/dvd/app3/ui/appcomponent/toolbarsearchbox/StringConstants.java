/*
 * Holds the not-found message, whose %s the search box fills in.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

public class StringConstants {

	static final String NOT_FOUND = "Le terme “%s” n'existe pas dans cet article.";

}
