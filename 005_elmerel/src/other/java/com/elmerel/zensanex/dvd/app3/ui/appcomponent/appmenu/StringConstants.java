/*
 * Holds the French labels of the search, discover and tools menus, plus one search error message,
 * as package-private constants, so only classes in this menu package can read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

class StringConstants {

	// Search title
	static final String SEARCH_EXPERT = "Recherche avancée";
	static final String SEARCH_ALPHA = "Recherche alphabétique";
	static final String SEARCH_THEMATICS = "Recherche thématique";
	static final String SEARCH_CHRONO = "Chronologie";	
	static final String SEARCH_MEDIA = "Mediatheque";
	static final String SEARCH_AUTHOR = "Author";
	static final String SEARCH_HISTO = "Histo";
	static final String SEARCH_MY_DOCUMENT = "mydocument";

	// Discover title
	static final String DISCOVER_MEDIA = "Médiathèque";
	/**
	 * Labels of the discover menu; DISCOVER_CHRONO holds the same text as SEARCH_CHRONO.
	 */
	static final String DISCOVER_HERITAGE = "Patrimoine Zensanex";
	static final String DISCOVER_CHRONO = "Chronologie";
	static final String DISCOVER_DOSSIERS = "Dossiers d'initiation";
	static final String DISCOVER_SALLES_TITLE = "Salles documentaires :";
	static final String DISCOVER_ART = "Invitation à l'art";
	static final String DISCOVER_SCIENCES ="Sciences";
	static final String DISCOVER_SCIENCES2 ="Sciences de la vie & de la Terre";
	static final String DISCOVER_ATLAS ="Atlas";
	static final String DISCOVER_MUSIC = "Musiques";
	static final String DISCOVER_HISTORY = "Histoire contemporaine";
	static final String DISCOVER_ALMANAC = "Journal des français";
	static final String DISCOVER_CINEMA = "Cinémathèque";
	static final String DISCOVER_LIBRARY = "Bibliothèque";
	static final String DISCOVER_SPORT = "Sports";
	static final String DISCOVER_CARTE = "Salle des cartes";
	
	// Tools title
	static final String TOOLS_HELP = "Aide & Informations";
	/**
	 * ToolsMenu adds these labels in the order help, dictionary, export, print, preferences,
	 * in-text search, personal folders, authors, feedback, which matches the order in which they
	 * are declared here.
	 */
	static final String TOOLS_DICTIONARY = "Dictionnaire";
	static final String TOOLS_DOCUMENT_EXPORT = "Exporter le document";
	static final String TOOLS_PRINT = "Imprimer le document";
	static final String TOOLS_PREFERENCES = "Préférences";	
	static final String TOOLS_IN_TEXT_SEARCH = "Rechercher dans le texte";
	static final String TOOLS_MY_DOCUMENTS = "Dossiers personnels";
	static final String TOOLS_AUTHORS = "Les auteurs Zensanex";
	static final String TOOLS_FEEDBACK = "De vous à nous";
	
	// Search Error
	static final String SEARCH_TERM_ERROR = "Les termes recherchés contiennent des caractères interdits " +
	"(? et * ne peuvent pas être utilisés en tant que mots).";

}
