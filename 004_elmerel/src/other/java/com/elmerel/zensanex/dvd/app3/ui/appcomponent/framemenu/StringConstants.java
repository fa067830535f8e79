/*
 * Holds the French labels for the frame menus and the About dialog lines, package-private to the
 * framemenu package and separate from the feedback package's class of the same name.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

public class StringConstants {
	static final String FILE = "Fichier";
	static final String QUIT = "Quitter";
	static final String EDIT = "Edition";
	static final String COPY ="Copier";
	static final String PASTE ="Coller";
	static final String SELECT_ALL ="Sélectioner Tout";
	static final String SEARCH = "Chercher dans le texte";
	
	/**
	 * Used both as the Help menu title and as its first item's label.
	 */
	static final String HELP = "Aide";
	static final String ABOUT = "A propos";
	static final String TEMP = "Tester (remove me later)";
	
	static final String ABOUT_TITLE = "À propos...";
	static final String ABOUT_line1 = "DVD Encyclopædia Zensanex Version 14.00";
	static final String ABOUT_line2 = "Ephéméride, Dictionnaire, Données";
	static final String ABOUT_line3 = "ENCYCLOPÆDIA ZENSANEX 2009";
	static final String ABOUT_line4 = "© Logiciel Encyclopædia Zensanex, Paris 2008";
}
