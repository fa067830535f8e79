/*
 * Holds the French labels used by the search result panels: the no-result message, singular and
 * plural words for the headers, and the texts for the filter, sort and option buttons. The fields
 * are package-private, so only classes in this package read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

public class StringConstants {
	
	final static String	SEARCH					= "Recherche";	
	/**
	 * The newline splits the message into its two sentences.
	 */
	final static String	NO_DOCUMENT_FOUND		= "Aucun résultat n'a été trouvé dans l'encyclopédie.\nNous vous invitons à reformuler votre requête";	

	/**
	 * Singular and plural pairs; callers pick one by count, using the plural for counts above 1.
	 */
	final static String	ONE_WORD				= "mot clé";
	final static String	SEVERAL_WORDS			= "mots clés";
	
	final static String	ONE_RESULT				= "résultat";

	final static String	SEVERAL_RESULTS			= "résultats";
	
	final static String	ONE_ARTICLE				= "article";
	final static String	SEVERAL_ARTICLES		= "articles";
	final static String	ONE_MEDIA				= "média";
	final static String	SEVERAL_MEDIAS			= "médias";

	
	final static String	FILTER_SHOW_ALL		  	= "Afficher tout";
	final static String	FILTER_SHOW_MEDIA		= "Afficher les médias";
	final static String	FILTER_SHOW_MAP			= "Afficher les cartes";
	final static String	FILTER_SHOW_MUSIC		= "Afficher les extraits musicaux";
	final static String	FILTER_TEXT				= "Afficher les documents texte";
	final static String	FILTER_TABLE			= "Afficher les figures et tableaux";
	final static String	FILTER_VIDEO			= "Afficher les vidéos";

	final static String	SORT_AZ		 			= "Trier par ordre alphabétique";
	final static String	SORT_PERTINENCE			= "Trier par pertinence";

	final static String	FILTER_BUTTON_TOOLTIP   = "Afficher / Cacher les options";

	

}
