/*
 * Holds French user-facing texts as interface constants: labels for the tool entries, and the
 * warning shown when a search uses a wildcard as a word.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

/**
 * Global constants for MenuComponent
 */
public interface StringConstants {

    public final static String TOOLS_HELP = "Aide & Informations";
    public final static String TOOLS_DICTIONARY = "Dictionnaire";
    public static final String TOOLS_DOCUMENT_EXPORT = "Exporter le document";
    public final static String TOOLS_PRINT = "Imprimer le document";
    public final static String TOOLS_PREFERENCES = "Préférences";
    public final static String TOOLS_IN_TEXT_SEARCH = "Rechercher dans le texte";
    public final static String TOOLS_MY_DOCUMENTS = "Dossiers personnels";
    public final static String TOOLS_AUTHORS = "Les auteurs Zensanex";
    public final static String TOOLS_FEEDBACK = "De vous à nous";

	/**
	 * MenuSearchBox.searchArticle shows this when a trimmed term starts or ends with a standalone
	 * * or ?, or contains one, with spaces around it.
	 */
	public final static String SEARCH_TERM_ERROR = "Les termes recherchés contiennent des caractères interdits (? et * ne peuvent pas être utilisés en tant que mots).";
}
