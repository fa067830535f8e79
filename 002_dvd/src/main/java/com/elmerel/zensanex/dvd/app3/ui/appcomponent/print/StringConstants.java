/*
 * French labels for the print preferences and the print dialog, with accented characters written
 * as Unicode escapes so the source stays ASCII. The constants are package-private, so only classes
 * in this print package can read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

public class StringConstants {
   
    static final String PREFERENCES_WITH_MEDIAS = "Avec les m\u00e9dias";
    static final String PREFERENCES_WITH_TOC = "Avec le sommaire";
    static final String PREFERENCES_CHARACTER_SIZE = "Taille des caract\u00e8res :";
    static final String EU_COPYRIGHT = "\u00a9 Encyclop\u00e6dia Zensanex 2012, tous droits reserv\u00e9s";


    static final String PRINTDIALOG_PRINTER = "Imprimante";
    static final String PRINTDIALOG_NAME = "Nom :";
    static final String PRINTDIALOG_PRINT_TO_FILE = "Imprimer dans un fichier";
    static final String PRINTDIALOG_PAGE_RANGE = "Pages";
    static final String PRINTDIALOG_ALL = "Tout";
    /**
     * Paired with PRINTDIALOG_PAGES_TO to label the start and end of a page range, so the two read
     * as "from page … to …".
     */
    static final String PRINTDIALOG_PAGES_FROM = "De la page :";
    static final String PRINTDIALOG_PAGES_TO = "\u00e0 :";
    static final String PRINTDIALOG_COPIES = "Copies";
    static final String PRINTDIALOG_NUMBER_OF_COPIES = "Nombre de copies :";
    static final String PRINTDIALOG_COLLATE = "Assembler";
    static final String PRINTDIALOG_PAGE_PROPERTIES = "Mise en page";
    static final String PRINTDIALOG_SCALE = "\u00c9chelle :";
    static final String PRINTDIALOG_FIT_TO_PAGE = "Ajuster \u00e0 la page";
    static final String PRINTDIALOG_PRINT_BACKGROUND = "Imprimer l'image de fond";
    static final String PRINTDIALOG_ORIENTATION = "Orientation :";

    /**
     * The two orientation choices offered under PRINTDIALOG_ORIENTATION.
     */
    static final String PRINTDIALOG_PORTRAIT = "Portrait";
    static final String PRINTDIALOG_LANDSCAPE = "Paysage";
   
    static final String PRINTDIALOG_PRINT = "Imprimer";
    static final String PRINTDIALOG_CANCEL = "Annuler";
    
}
