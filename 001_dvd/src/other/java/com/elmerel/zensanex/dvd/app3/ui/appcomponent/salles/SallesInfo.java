/*
 * Keeps a fixed registry of salles keyed by short names. A static block builds one Salle per key
 * when the class loads, from a navigation path, a home page file name and an icon file name, and
 * getSalle looks them up by key.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import java.util.HashMap;

public class SallesInfo {
	/**
	 * Each key constant below is also the value of the salle= parameter in its own navigation
	 * path.
	 */
	public static final String LIBRARY = "biblio";
	public static final String CINEMA = "cinema";
	public static final String FOLDERS = "dossiers";
	public static final String HISTORY = "histoire";
	public static final String MUSIC = "musique";
	public static final String SPORT = "sport";
	public static final String SCIENCE = "science";
	public static final String SCIENCE2 = "science2";
	public static final String ART = "art";
	public static final String ATLAS = "atlas";
	public static final String HERITAGE = "heritage";
	
	/**
	 * Filled once by the static block below and read only through getSalle.
	 */
	private static HashMap<String, Salle> salles = new HashMap<String, Salle>();
	
	static {
		// The folders entry differs from the rest: its path starts with "/dossiers/", uses
		// CARD_DOSSIERS, points to a homepage file with homepage=yes, and has no salle= parameter.
		// The other entries use "/salles/", CARD_SALLES and "?salle=<key>".
		salles.put(FOLDERS, new Salle(FOLDERS, "/dossiers/"+AbstractControlPanel.CARD_DOSSIERS+"/homepages/dossiersini.html?homepage=yes", "dossiersini.html", "dossiers.png"));
		salles.put(ART, new Salle(ART, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=art", "artBrowseHome.html", "art.png"));
		salles.put(SCIENCE, new Salle(SCIENCE, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=science", "scienceBrowseHome.html", "science.png"));
		salles.put(SCIENCE2, new Salle(SCIENCE2, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=science2", "science2BrowseHome.html", "science2.png"));
		salles.put(ATLAS, new Salle(ATLAS, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=atlas", "atlasBrowseHome.html", "atlas.png"));
		salles.put(MUSIC, new Salle(MUSIC, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=musique", "musiqueBrowseHome.html", "music.png"));
		salles.put(HISTORY, new Salle(HISTORY, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=histoire", "histoireBrowseHome.html", "history.png"));
		salles.put(CINEMA, new Salle(CINEMA, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=cinema", "cinemaBrowseHome.html", "cinema.png"));
		salles.put(LIBRARY, new Salle(LIBRARY, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=biblio", "biblioBrowseHome.html", "library.png"));
		salles.put(SPORT, new Salle(SPORT, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=sport", "sportBrowseHome.html", "sport.png"));
		salles.put(HERITAGE, new Salle(HERITAGE, "/salles/"+AbstractControlPanel.CARD_SALLES+"?salle=heritage", "heritageBrowseHome.html", "heritage.png"));
		
	}

	/**
	 * An unknown key returns null, because HashMap.get returns null for a key that is absent.
	 */
	public static Salle getSalle(String salleName) {
		return salles.get(salleName);
	}
		
}
