/*
 * French label texts for the preferences window: its title and the captions of the text size,
 * auto-open and history-saving options.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

public class StringConstants {
	static final String TITLE = "Préférences";
	static final String DEFAULT_CHARACTER_SIZE = "Taille des caractères par défaut";
	static final String OPEN_AUTOMATICALLY = "Ouvrir automatiquement le premier document de la liste";
	static final String SAVE_HISTORY = "Sauvegarder automatiquement l'historique en quittant l'application";
}
