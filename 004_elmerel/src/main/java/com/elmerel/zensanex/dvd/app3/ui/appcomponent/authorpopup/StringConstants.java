/*
 * Holds the window title used by the single author popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup;

public class StringConstants {
	static final String TITLE = "Auteur";
}
