/*
 * Holds the French interface strings for the almanac panels; CENTURY_NUMBER is appended after a
 * Roman numeral to label each century.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

/**
 * Les constantes 
 * 
 *
 */
public class StringConstants {

    final static String CENTURY_NUMBER = "e si\u00e8cle"; 
    
    final static String SEARCH_BY_WORD_TITLE = "Recherche en texte int\u00e9gral"; 
    final static String NOT_FOUND = "Aucun r\u00e9sultat pour cette recherche.";

    final static String ACCORDION_TITLE_BY_DATE ="Par date"; 
    final static String ACCORDION_TITLE_BY_WORD ="Par mots cl\u00e9s";
}
