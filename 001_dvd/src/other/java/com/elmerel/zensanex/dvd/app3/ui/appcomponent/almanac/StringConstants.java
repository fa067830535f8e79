/*
 * French interface strings for the almanac panels, visible within the package only.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

public class StringConstants {
		
		static final String CENTURY = "si\u00e8cle";
		static final String CENTURIES = CENTURY + "s";
		static final String NOT_FOUND = "Aucun r" + "\u00e9" + "sultat pour cette recherche.";
		
}
