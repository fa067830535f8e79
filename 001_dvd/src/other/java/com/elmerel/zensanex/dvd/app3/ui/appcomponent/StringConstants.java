/*
 * Package-private French labels; ContextMenu, in the same package, uses them as the texts of its
 * four items.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

public class StringConstants {

    static final String DEFINITION = "Définition";
    static final String SEARCH_IN_TEXT = "Rechercher dans le texte";
    static final String SEARCH_IN_ENCYCLOPEDIA = "Rechercher dans l'encyclopédie";
    static final String COPY = "Copier";
}
