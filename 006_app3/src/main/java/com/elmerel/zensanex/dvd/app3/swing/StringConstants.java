/*
 * Holds a French error message for search terms containing forbidden characters.
 */
package com.elmerel.zensanex.dvd.app3.swing;

public interface StringConstants {

	public static final String SEARCH_TERM_ERROR = "Les termes recherchés contiennent des caractères interdits (? et * ne peuvent pas être utilisés en tant que mots).";
	
}
