/*
 * Holds the French labels for the application menus and for the search-term error dialog as
 * package-private constants, grouped by menu. Non-ASCII letters are written as Unicode escapes, so
 * the source stays ASCII whatever the file encoding. SearchMenu reads the four SEARCH_ item
 * labels, and MenuSearchBox reads the two SEARCH_TERM_ constants for its refusal dialog.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

/**
 * bundle de String: pour i18n
 */
class StringConstants {

	// ******* ACCUEIL
	static final String HOME = "ACCUEIL";

	// ******* RECHERCHE
	static final String SEARCH = "RECHERCHER";
	/**
	 * SearchMenu uses these labels, though it shows thematic before alphabetical, not in this
	 * order.
	 */
	static final String SEARCH_EXPERT = "Recherche avanc\u00e9e";
	static final String SEARCH_ALPHA = "Recherche alphab\u00e9tique";
	static final String SEARCH_THEMATICS = "Recherche th\u00e9matique";
	static final String SEARCH_CHRONO = "Chronologie";

	// ******* DÉCOUVRIR
	static final String DISCOVER = "D\u00c9COUVRIR";
	static final String DISCOVER_ART = "Art";
	static final String DISCOVER_LIBRARY = "Biblioth\u00e8que";
	static final String DISCOVER_ALMANAC = "Journal des fran\u00e7ais";
	static final String DISCOVER_CINEMA = "Cin\u00e9math\u00e8que";
	static final String DISCOVER_DOSSIERS = "Dossiers d'initiation";
	static final String DISCOVER_ATLAS = "Atlas";
	static final String DISCOVER_HISTORY = "Histoire contemporaine";
	static final String DISCOVER_MEDIA = "M\u00e9diath\u00e8que";
	static final String DISCOVER_MUSIC = "Musique";
	static final String DISCOVER_SCIENCE = "Sciences";
	static final String DISCOVER_SPORT = "Sport";
	static final String DISCOVER_AUTHOR = "Les auteurs Zensanex";
	static final String DISCOVER_TWENTY_FIRST = "Cl\u00e9s pour le XXIe si\u00e8cle";

	// ******* HISTORIQUE
	static final String HISTORY = "HISTORIQUE";
	/**
	 * Lower-case home label, kept apart from the upper-case HOME heading.
	 */
	static final String HISTORY_HOME = "Accueil";

	// ********* OUTILS
	static final String UTILS = "OUTILS";
	static final String UTILS_HELP = "Aide";
	static final String UTILS_DICTIONARY = "Dictionnaire";
	static final String UTILS_DOCUMENT_EXPORT = "Exporter le document";
	static final String UTILS_PRINT = "Imprimer";
	static final String UTILS_PREFERENCES = "Pr\u00e9f\u00e9rences";
	static final String UTILS_IN_TEXT_SEARCH = "Rechercher dans le texte";

	// ******* MES DOCUMENTS
	static final String MY_DOCUMENTS = "MES DOCUMENTS";
	static final String MY_DOCUMENTS_SEE = "Voir mes dossiers";
	static final String MY_DOCUMENTS_NOTES = "Voir mes notes";
	static final String MY_DOCUMENTS_YOU_US = "De vous \u00e0 nous";

	/**
	 * Title of the dialog MenuSearchBox shows when it refuses a term.
	 */
	static final String SEARCH_TERM_ERROR_TITLE = "Erreur de saisie";
	/**
	 * Shown when a * or ? stands alone as a word; the two literals join into a single message
	 * string at compile time.
	 */
	static final String SEARCH_TERM_ERROR = "Les termes recherch\u00e9s contiennent des " +
			"caract\u00e8res interdits (? et * ne peuvent pas \u00eatre utilis\u00e9s en tant que mots).";
}
