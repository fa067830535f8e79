/*
 * Holds one package-private string constant, the title Introduction.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

public class StringConstants {
	static final String TITLE_INTRODUCTION = "Introduction";
}
