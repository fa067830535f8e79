/*
 * Holds the French labels for the menus and the lines of the about dialog. The fields are
 * package-private, so only classes in the framemenu package can read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

public class StringConstants {
	static final String FILE = "Fichier";
	static final String QUIT = "Quitter";
	static final String EDIT = "Edition";
	static final String COPY = "Copier";
	static final String PASTE = "Coller";
	static final String SELECT_ALL = "Sélectionner Tout";
	static final String HELP = "Aide";
	static final String ABOUT = "À propos";
	static final String TEMP = "Tester (remove me later)";

	static final String ABOUT_TITLE = "À propos...";
	/**
	 * AboutBox shows ABOUT_line1 to ABOUT_line4 in order, one centred label each.
	 */
	static final String ABOUT_line1 = "DVD Encyclopædia Zensanex Version 18.00";
	static final String ABOUT_line2 = "Ephéméride, Dictionnaire, Données";
	static final String ABOUT_line3 = "ENCYCLOPÆDIA ZENSANEX 2013";
	static final String ABOUT_line4 = "© Logiciel Encyclopædia Zensanex, Paris 2012";	
}
