package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono;

/**
 * Constantes de libellé de la chronologie interactive
 */
public class StringConstants {
	// titres de l'accordéon
	static final String ACCORDION_TITLE_THEMATIC = "Par thèmes";
	/**
	 * These titles are passed to the accordion in this order, so the themes tab is panel1 and the
	 * keywords tab is panel2.
	 */
	static final String ACCORDION_TITLE_KEYWORDS = "Par mot";
}
