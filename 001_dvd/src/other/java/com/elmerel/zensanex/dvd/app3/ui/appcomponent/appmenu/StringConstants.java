/*
 * Holds the French labels of the application menus as package-private constants: ToolsMenu builds
 * its items from the TOOLS_ entries, and MenuSearchBox shows SEARCH_TERM_ERROR when a search term
 * uses ? or * as a whole word.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

class StringConstants {
	// Search menu items
	static final String SEARCH_EXPERT = "Recherche avanc\u00e9e";
	/**
	 * Together with SEARCH_EXPERT above, these texts also appear as literals in SearchMenu, so a
	 * label change has to be made in both places.
	 */
	static final String SEARCH_ALPHA = "Recherche alphab\u00e9tique";
	static final String SEARCH_THEMATICS = "Recherche th\u00e9matique";
	static final String SEARCH_CHRONO = "Chronologie";

	// Discover menu items
	static final String DISCOVER_MEDIA = "M\u00e9diath\u00e8que";
	static final String DISCOVER_HERITAGE = "Patrimoine Zensanex";
	static final String DISCOVER_DOSSIERS = "Dossiers d'initiation";
	static final String DISCOVER_SALLES_TITLE = "Salles documentaires :";
	static final String DISCOVER_SUB_ART = "Invitation \u00e0 l'art";
	static final String DISCOVER_SUB_SCIENCES = "Sciences";
	static final String DISCOVER_SUB_SCIENCES2 = "Sciences de la vie & de la Terre";
	static final String DISCOVER_SUB_ATLAS = "Atlas / salle des cartes";
	static final String DISCOVER_SUB_MUSIC = "Musiques";
	static final String DISCOVER_SUB_HISTORY = "Histoire contemporaine";
	static final String DISCOVER_SUB_ALMANAC = "Journal des fran\u00e7ais";
	static final String DISCOVER_SUB_CINEMA = "Cin\u00e9math\u00e8que";
	static final String DISCOVER_SUB_LIBRARY = "Biblioth\u00e8que";
	static final String DISCOVER_SUB_SPORT = "Sports";

	// Tools menu items
	static final String TOOLS_HELP = "Aide & Informations";
	static final String TOOLS_DICTIONARY = "Dictionnaire";
	static final String TOOLS_DOCUMENT_EXPORT = "Exporter le document";
	static final String TOOLS_PRINT = "Imprimer le document";
	static final String TOOLS_PREFERENCES = "Pr\u00e9f\u00e9rences";
	static final String TOOLS_IN_TEXT_SEARCH = "Rechercher dans le texte";
	static final String TOOLS_MY_DOCUMENTS = "Dossiers personnels";
	static final String TOOLS_AUTHORS = "Les auteurs Zensanex";
	static final String TOOLS_FEEDBACK = "De vous \u00e0 nous";

	/**
	 * Shown by MenuSearchBox.searchArticle, which then returns focus to the combo box without
	 * running the search.
	 */
	static final String SEARCH_TERM_ERROR = "Les termes recherch\u00e9s contiennent des caract\u00e8res interdits (? et * ne peuvent pas \u00eatre utilis\u00e9s en tant que mots).";
}
