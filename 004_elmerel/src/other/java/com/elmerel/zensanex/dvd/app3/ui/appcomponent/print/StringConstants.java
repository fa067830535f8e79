package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

public class StringConstants {

	/**
	 * French UI labels shown by the print dialogs; they are package-private, so only this package
	 * can use them.
	 */
	static final String PREFERENCES_TITLE = "Options d'impression";

	static final String PREFERENCES_WITH_MEDIAS = "Avec les médias";

	static final String PREFERENCES_WITH_TOC = "Avec le sommaire";

	static final String PREFERENCES_CHARACTER_SIZE = "Taille des caractères :";

	static final String PRINT_DIALOG_TITLE = "Impression";

	static final String EU_COPYRIGHT = "(c) Editions Exemple 2008, tous droits reservés";
	
}
