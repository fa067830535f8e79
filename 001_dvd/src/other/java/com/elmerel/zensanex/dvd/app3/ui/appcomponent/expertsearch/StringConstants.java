/*
 * Holds the French combo box labels that the expert search panel matches by equality, and the
 * message it shows when a search finds nothing.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

public interface StringConstants {

	public static final String THEMES = "Dans tous les thèmes";
	public static final String ENCYCLOPEDIA = "Dans toute l'encyclopédie";
	public static final String TITLES = "Dans les titres";
	public static final String SOURCES = "Dans les sources";
	public static final String MEDIAS = "Dans les médias";

	public static final String NO_RESULT =
			"Aucun document ne correspond à ces critères de recherche.";

}
