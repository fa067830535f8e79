/*
 * French texts shown as the toolbar buttons' tooltips; the fields are package-private, so only
 * this package reads them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbar;

/**
 * Contains all the french String constants used in the toolbar
 * 
 */
public class StringConstants
{
    /**
     * Toolbar's action handler compares each event's action command with these texts, so editing
     * one changes which branch its button reaches.
     */
    static final String PREVIOUS_OCCURENCE = "Occurrence pr\u00e9c\u00e9dente";
    static final String SHOW_HIDE_HIGHLIGHT = "Afficher / Cacher les occurrences";
    static final String NEXT_OCCURENCE = "Occurrence suivante";
    static final String DECREASE_TEXT_SIZE = "R\u00e9duire la taille du texte";
    static final String INCREASE_TEXT_SIZE = "Augmenter la taille du texte";
    static final String MY_DOCUMENTS = "Mes documents";
    static final String MY_NOTES = "Mes notes";
    static final String PRINT = "Imprimer le document";
    static final String SEARCH = "Rechercher dans le texte";
    static final String DICTIONARY = "Ouvrir le dictionnaire";
    static final String HELP = "Aide";
}
