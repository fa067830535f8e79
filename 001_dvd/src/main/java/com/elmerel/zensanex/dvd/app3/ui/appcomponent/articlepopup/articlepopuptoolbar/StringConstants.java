package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptoolbar;

/**
 * Contains the strings used in the article popup toolbar.
 */

public class StringConstants
{
	/**
	 * French tooltip texts for the toolbar buttons; buttons without an entry here get no tooltip.
	 */
	public static final String DECREASE_TEXT_SIZE = "Réduire la taille du texte";
	public static final String INCREASE_TEXT_SIZE = "Augmenter la taille du texte";
	public static final String PRINT = "Imprimer le document";
	public static final String SEARCH = "Rechercher dans le texte";
}
