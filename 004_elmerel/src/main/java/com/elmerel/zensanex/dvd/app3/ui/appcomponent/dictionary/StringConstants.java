/*
 * Holds the dictionary window title and the not-found message, whose %s receives the word.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary;

public class StringConstants {

    final static String TITLE     = "DICTIONNAIRE";
    final static String NOT_FOUND = "Le mot %s n'existe pas dans le dictionnaire.";

}
