/*
 * Keeps a fixed registry of named salles, each mapped to a Salle built from its key, a URL path,
 * an HTML page name and an image file name. Lookups go through getSalle. Most entries use the
 * CARD_SALLES card with a salle query parameter equal to the key. The folders and world-data
 * entries instead point at a homepage under their own path.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;

import java.util.HashMap;

public class SallesInfo
{
    
	public static final String LIBRARY = "biblio";
	public static final String CINEMA = "cinema";
	public static final String FOLDERS = "dossiers";
	public static final String WORLD_DATA = "worlddata";
	public static final String HISTORY = "histoire";
	public static final String MUSIC = "musique";
	public static final String SPORT = "sport";
	public static final String SCIENCE = "science";
	public static final String SCIENCE2 = "science2";
	public static final String ART = "art";
    public static final String ATLAS = "atlas";
    public static final String HERITAGE = "heritage";
    public static final String CARTES = "cartes";
    
    /**
     * Keyed by the constant values above. Only the static initializer below writes to it, so its
     * contents are fixed once the class is loaded.
     */
    private static HashMap<String, Salle> salles = new HashMap<String, Salle>();
    
    /**
     * Runs once at class load, before any getSalle call can happen, so every lookup sees all
     * thirteen entries.
     */
    static
    {
    	// Unlike the salle entries, the two folder-style entries open a homepage page with
    	// homepage=yes rather than passing a salle query parameter.
    	salles.put(FOLDERS, new Salle(FOLDERS, "/dossiers/" + AbstractControlPanel.CARD_DOSSIERS + "/homepages/dossiersini.html?homepage=yes", "dossiersini.html", "dossiers.png"));
    	salles.put(WORLD_DATA, new Salle(WORLD_DATA, "/salleworlddata/" + AbstractControlPanel.CARD_WORLD_DATA + "/homepages/dossiersini.html?homepage=yes", "dossiersini.html", "dossiers.png"));
        // For example, ART yields "/salles/" + CARD_SALLES + "?salle=art", together with
        // artBrowseHome.html and art.png.
        salles.put(ART, new Salle(ART, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=art", "artBrowseHome.html", "art.png"));
        salles.put(SCIENCE, new Salle(SCIENCE, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=science", "scienceBrowseHome.html", "science.png"));
        salles.put(SCIENCE2, new Salle(SCIENCE2, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=science2", "science2BrowseHome.html", "science2.png"));
        salles.put(ATLAS, new Salle(ATLAS, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=atlas", "atlasBrowseHome.html", "atlas.png"));
        salles.put(MUSIC, new Salle(MUSIC, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=musique", "musiqueBrowseHome.html", "music.png"));
        salles.put(HISTORY, new Salle(HISTORY, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=histoire", "histoireBrowseHome.html", "history.png"));
        salles.put(CINEMA, new Salle(CINEMA, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=cinema", "cinemaBrowseHome.html", "cinema.png"));
        salles.put(LIBRARY, new Salle(LIBRARY, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=biblio", "biblioBrowseHome.html", "library.png"));
        salles.put(SPORT, new Salle(SPORT, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=sport", "sportBrowseHome.html", "sport.png"));
        salles.put(HERITAGE, new Salle(HERITAGE, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=heritage", "heritageBrowseHome.html", "heritage.png"));
        salles.put(CARTES, new Salle(CARTES, "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=cartes", "atlasBrowseHome.html", "heritage.png"));
    }
    
    /**
     * Matches keys exactly and case-sensitively, so "Art" finds nothing. An unregistered name, or
     * null, returns null, and callers must handle that.
     */
    public static Salle getSalle(String salleName)
    {
        return salles.get(salleName);
    }
}
