/*
 * Holds the French texts shown as labels in the preferences and print dialogs, as package-private
 * constants that only classes in this package can use.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

/**
 * String Constants used in components of preferences menu
 * 
 * 
 */
public class StringConstants {
    
    // Strings for Preferences menu
    
    static final String PREFERENCES_WITH_MEDIAS    = "Avec les médias";
    /**
     * Preferences options: include the table of contents, and the character-size label.
     */
    static final String PREFERENCES_WITH_TOC       = "Avec le sommaire";
    static final String PREFERENCES_CHARACTER_SIZE = "Taille des caractères :";  
    
    static final String EU_COPYRIGHT = "© Encyclopædia Zensanex 2011, tous droits reservés";
   //Strings for Print menu
    
    static final String PRINTDIALOG_PRINTER="Imprimante";
    /**
     * Print dialog labels for the printer name, printing to a file, the page range with its from
     * and to fields, copies and collating.
     */
    static final String PRINTDIALOG_NAME="Nom :";
    static final String PRINTDIALOG_PRINT_TO_FILE="Imprimer dans un fichier";
    static final String PRINTDIALOG_PAGE_RANGE="Pages";
    static final String PRINTDIALOG_ALL="Tout";
    static final String PRINTDIALOG_PAGES_FROM="De la page :";
    static final String PRINTDIALOG_PAGES_TO="à :";
    static final String PRINTDIALOG_COPIES="Copies";
    static final String PRINTDIALOG_NUMBER_OF_COPIES="Nombre de copies :";
    static final String PRINTDIALOG_COLLATE="Assembler";    
    /**
     * Page-setup labels: scale, fit to page, background image, orientation choices, and the two
     * buttons.
     */
    static final String PRINTDIALOG_PAGE_PROPERTIES="Mise en page";
    static final String PRINTDIALOG_SCALE="Échelle :";
    static final String PRINTDIALOG_FIT_TO_PAGE="Ajuster à la page";
    static final String PRINTDIALOG_PRINT_BACKGROUND="Imprimer l'image de fond";
    static final String PRINTDIALOG_ORIENTATION="Orientation :";
    static final String PRINTDIALOG_PORTRAIT="Portrait";
    static final String PRINTDIALOG_LANDSCAPE="Paysage";
    static final String PRINTDIALOG_PRINT="Imprimer";
    static final String PRINTDIALOG_CANCEL="Annuler";
    
}
