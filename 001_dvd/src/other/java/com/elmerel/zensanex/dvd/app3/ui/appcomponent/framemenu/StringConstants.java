/*
 * French labels for the menus and the about dialog. They are package-private, so only classes in
 * this package read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

public class StringConstants {
		
	final static String FILE  	= "Fichier";
	final static String QUIT	= "Quitter";
	
	final static String EDIT 	= "Edition";
	final static String COPY  	= "Copier";
	final static String PASTE 	= "Coller";
	final static String SELECT_ALL = "Sélectionner Tout";
	
	final static String HELP = "Aide";
	final static String ABOUT= "À propos";
	final static String TEMP = "Tester (remove me later)";
	
	final static String ABOUT_TITLE = "À propos...";
	
	/**
	 * AboutBox shows these four lines in order, each centred, under the logo.
	 */
	final static String ABOUT_line1 = "DVD Encyclopædia Zensanex Version 16.00";
	final static String ABOUT_line2 = "Ephéméride, Dictionnaire, Données";
	final static String ABOUT_line3 = "ENCYCLOPÆDIA ZENSANEX 2011";
	final static String ABOUT_line4 = "© Logiciel Encyclopædia Zensanex, Paris 2010";
}
