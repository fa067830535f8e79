/*
 * Holds shared display strings for the salles package; so far only an introduction title.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

public class StringConstants
{
	public static final String TITLE_INTRODUCTION = "Introduction";
}
