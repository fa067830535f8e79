/*
 * Defines fixed French labels for search scopes: all themes, the whole encyclopedia, titles,
 * sources and media. They are interface constants, so any implementing class can use them without
 * qualification.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

/*****************************************************************************************
 * String constants for the Expert Search module.
 *****************************************************************************************/
public interface StringConstants
	{
	public static final String DANS_TOUS_LES_THEMES = "Dans tous les thèmes";
	public static final String DANS_TOUTE_L_ENCYCLOPEDIE = "Dans toute l'encyclopédie";
	public static final String DANS_LES_TITRES = "Dans les titres";
	public static final String DANS_LES_SOURCES = "Dans les sources";
	public static final String DANS_LES_MEDIAS = "Dans les médias";
	}
