/*
 * Translates a discover-menu action command into a browser navigation. The command is matched
 * case-insensitively against the constants below. A document URL is built from a scheme and a card
 * name taken from the control panel, plus, for rooms, a query naming the room. Most commands load
 * into the main browser and the thematics command loads into the thematic browser; a command that
 * matches no branch does nothing.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DiscoverActionListener implements ActionListener {

    /**
     * Command strings shared with the menu items that set them; the listener reacts only to a
     * command equal, ignoring case, to one of these values.
     */
    public static final String GOTO_DISCOVER_ART = "goto_discover_art";
    public static final String GOTO_DISCOVER_LIBRARY = "goto_discover_library";
    public static final String GOTO_DISCOVER_ALMANAC = "goto_discover_almanac";
    public static final String GOTO_DISCOVER_CINEMA = "goto_discover_cinema";
    public static final String GOTO_DISCOVER_DOSSIERS = "goto_discover_dossiers";
    public static final String GOTO_DISCOVER_ATLAS = "goto_discover_atlas";
    public static final String GOTO_DISCOVER_HISTORY = "goto_discover_history";
    public static final String GOTO_DISCOVER_MEDIAS = "goto_discover_medias";
    public static final String GOTO_DISCOVER_MUSIC = "goto_discover_music";
    public static final String GOTO_DISCOVER_SCIENCE = "goto_discover_science";
    public static final String GOTO_DISCOVER_SPORT = "goto_discover_sport";
    public static final String GOTO_DISCOVER_THEMATICS_2 = "goto_discover_thematics2";

    public static final String GOTO_DISCOVER_AUTHOR = "goto_discover_author";
    public static final String GOTO_DISCOVER_PHOTO = "goto_discover_photo";
    public static final String GOTO_DISCOVER_INTERNET = "goto_discover_internet";
    public static final String GOTO_DISCOVER_TWENTYFIRST = "goto_discover_twentyfirst";

    public void actionPerformed(ActionEvent event) {
        // The command set on the menu item through setActionCommand arrives here on each click.
        String actionCmd = event.getActionCommand();
        if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_ART)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=art");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_ATLAS)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=atlas");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_LIBRARY)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=biblio");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_CINEMA)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=cinema");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_DOSSIERS)) {    
        	// Unlike the rooms, the dossiers command adds a fixed homepage path and a homepage=yes
        	// query after its card name.
        	MainBrowser.loadDocument("dossiers://"+AbstractControlPanel.CARD_DOSSIERS+"/homepages/dossiersini.html?homepage=yes");            	     	
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_ALMANAC)) {
        	// Almanac and thematics URLs carry only the card name, with no path or query.
        	MainBrowser.loadDocument("almanac://"+AbstractControlPanel.CARD_ALMANAC);
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_THEMATICS_2)) {
        	ThematicBrowser.loadDocument("thematic2://"+AbstractControlPanel.CARD_BLANK);
        }
        // A second, separate chain; since every constant differs, a command still matches at most
        // one branch across both chains.
        if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_PHOTO)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=photo");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_MEDIAS)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=mediatheque");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_SCIENCE)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=science");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_HISTORY)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=histoire");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_MUSIC)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=musique");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_SPORT)) {
            MainBrowser.loadDocument("salles://" + AbstractControlPanel.CARD_SALLES + "?salle=sport");    
        } else if (actionCmd.equalsIgnoreCase(GOTO_DISCOVER_AUTHOR)) {
            // The author command uses its own scheme and the author browse card instead of a rooms
            // query.
            MainBrowser.loadDocument("author://"+AbstractControlPanel.CARD_AUTHOR_BROWSE);    
        } 
                
    }                                     
}
