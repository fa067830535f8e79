/*
 * French title and not-found message for the article search box; NOT_FOUND has a %s slot for the
 * term.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

public class StringConstants {

    static final String SEARCH = "Recherche dans l'article";
    static final String NOT_FOUND = "Le terme \"%s\" n'existe pas dans cet article";
}
