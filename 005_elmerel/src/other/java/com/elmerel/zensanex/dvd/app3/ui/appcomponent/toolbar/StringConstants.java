package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

/**
 * A central place to hold important application strings for the user interface 
 * of the toolbars.
 *
 */
public class StringConstants {

    public static final String PREVIOUS_OCCURENCE = "Occurrence pr\u00e9c\u00e9dente";
    public static final String SHOW_HIDE_HIGHLIGHT = "Afficher / Cacher les occurrences";
    public static final String NEXT_OCCURENCE = "Occurrence suivante";
    public static final String DECREASE_TEXT_SIZE = "R\u00e9duire la taille du texte";
    public static final String INCREASE_TEXT_SIZE = "Augmenter la taille du texte";
    public static final String PRINT = "Imprimer le document";
    public static final String SEARCH = "Rechercher dans le texte";
    
    
}
