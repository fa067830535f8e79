/*
 * Holds the not-found dialog message; %s is replaced by the searched word.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary;

public class StringConstants {
	final static String NOT_FOUND = "Le mot “%s” n'existe pas dans le dictionnaire.";
}
