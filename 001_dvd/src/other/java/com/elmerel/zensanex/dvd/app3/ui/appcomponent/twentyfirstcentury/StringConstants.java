/*
 * Holds French text constants, package-private, so only classes in the same package can read them.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

public class StringConstants {
	
	static final String ALL = "Tous";
	static final String ALL2 = "Toutes";
	static final String TO = "au";
	
	static final String TEXT_NOT_FOUND = "Aucun événement associé aux critères de recherche";
	
}
