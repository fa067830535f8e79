/*
 * French label texts for the preferences window, package-private so only classes in this package,
 * such as PreferencesFrame, can read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences;

public class StringConstants {

    static final String DEFAULT_CHARACTER_SIZE  = "Taille des caractères par défaut";
    static final String OPEN_AUTOMATICALLY      = "Afficher automatiquement le premier document de la liste";
    static final String SAVE_HISTORY            = "Sauvegarder automatiquement l'historique en quittant l'application";
    
}
