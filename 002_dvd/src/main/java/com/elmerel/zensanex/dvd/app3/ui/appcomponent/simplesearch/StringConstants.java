/*
 * Holds the French user-facing texts of the simple search as package-private constants: the
 * no-result message shown by SearchControlPanel, plus filter and sort labels, readable only from
 * this package.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

public class StringConstants {
	
	/**
	 * The embedded line break splits the message into two lines when a dialog displays it.
	 */
	static final String NO_DOCUMENT_FOUND = "Aucun résultat n'a été trouvé dans l'encyclopédie.\n" +
			"Nous vous invitons à reformuler votre requête";
	
	static final String FILTER_SHOW_ALL = "Afficher tout"; 
	static final String FILTER_SHOW_MEDIA = "Afficher les médias";
	static final String FILTER_SHOW_MAP = "Afficher les cartes"; 
	static final String FILTER_SHOW_MUSIC = "Afficher les extraits musicaux";
	static final String FILTER_TEXT = "Afficher les documents texte";
	static final String FILTER_TABLE = "Afficher les figures et tableaux";
	static final String FILTER_VIDEO = "Afficher les vidéos";
	
	static final String SORT_AZ = "Trier par ordre alphabétique";
	static final String SORT_PERTINENCE = "Trier par pertinence";

}
