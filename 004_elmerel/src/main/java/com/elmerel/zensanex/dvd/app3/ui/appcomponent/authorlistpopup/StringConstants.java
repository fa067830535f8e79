/*
 * Holds the title text shown at the top of the article authors list popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorlistpopup;

public class StringConstants {
	static final String TITLE = "Auteurs de l'article";
}
