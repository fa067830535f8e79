package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

/**
 * String constants used in the user interface. This class exists for global
 * translation purposes only. So the field names must be explicit and comments
 * for functionality or position should not be mandatory.
 */
public class StringConstants {

	// headers in the accordion panels.

	static final String ACCORDION_WITH_INDEX = "Avec l'index";
	/**
	 * The headers of the two accordion panels; SearchControlPanel replaces them with result counts
	 * after a search.
	 */
	static final String ACCORDION_WITHOUT_INDEX = "Sans l'index";

	// user alert messages.

	static final String SEARCH = "Recherche";
	/**
	 * The \n splits the dialog message into two lines.
	 */
	static final String NO_DOCUMENT_FOUND = "Aucun résultat n'a été trouvé dans l'encyclopédie.\nNous vous invitons à reformuler votre requête";

	// word used in different contexts.
	// should be prefixed with an indication of the context if ambiguities can occur.

	static final String ONE_WORD = "mot clé";
	/**
	 * The singular is used for counts of 0 or 1 and the plural above that, for example "0 mot clé"
	 * and "2 mots clés".
	 */
	static final String SEVERAL_WORDS = "mots clés";

	static final String ONE_RESULT = "résultat";
	/**
	 * These follow the summed article and media count in the full-text panel header.
	 */
	static final String SEVERAL_RESULTS = "résultats";

	static final String ONE_ARTICLE = "article";
	static final String SEVERAL_ARTICLES = "articles";

	static final String ONE_MEDIA = "média";
	static final String SEVERAL_MEDIAS = "médias";

	// tooltips for filter buttons.

	static final String FILTER_SHOW_ALL = "Afficher tout";
	static final String FILTER_SHOW_MEDIA = "Afficher les médias";
	static final String FILTER_SHOW_MAP = "Afficher les cartes";
	static final String FILTER_SHOW_MUSIC = "Afficher les extraits musicaux";
	static final String FILTER_TEXT = "Afficher les documents texte";
	static final String FILTER_TABLE = "Afficher les figures et tableaux";
	static final String FILTER_VIDEO = "Afficher les vidéos";

	// tooltips for sort buttons.

	static final String SORT_AZ = "Trier par ordre alphabétique";
	static final String SORT_MEANING = "Trier par pertinence";

	// Filter panel button.
	
	static final String FILTER_BUTTON_TOOLTIP= "Afficher / Cacher les options";
	static final String FILTER_BUTTON = "OPTIONS";
}
