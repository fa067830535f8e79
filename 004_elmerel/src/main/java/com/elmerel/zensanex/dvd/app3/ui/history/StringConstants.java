/*
 * Package-private French interface labels; HistoryManager uses DISCOVER_TWENTY_FIRST and
 * HISTORY_DOSSIERS when building history descriptions.
 */
package com.elmerel.zensanex.dvd.app3.ui.history;

public class StringConstants {
	static final String HISTORY_SEARCH = "Rechercher : ";
	static final String HISTORY_ALPHA_SEARCH = "Recherche alphabétique";
	static final String HISTORY_EXPERT_SEARCH = "Recherche mode expert";
	static final String HISTORY_HOMEPAGE = "Accueil";
	static final String DISCOVER_TWENTY_FIRST = "Clés pour le XXIe siècle";
	static final String HISTORY_DOSSIERS = "Dossier";
	
}
