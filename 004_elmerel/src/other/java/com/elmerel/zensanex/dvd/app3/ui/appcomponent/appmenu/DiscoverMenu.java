/*
 * Popup menu of discovery destinations. Each item gets its own DiscoverActionListener and an
 * action command taken from that listener's constants, and the listener maps the command to a
 * page. Items appear in the order they are added, and the last one is built with an extra false
 * argument.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

public class DiscoverMenu extends EuPopupMenu {

    /**
     * Only classes in this package can create the menu; all items are added once, here.
     */
    DiscoverMenu() {
        super();
        init();
    }

    private void init() {


        // Art Menu Item
        EuMenuItem artDiscoverMenuItem = new EuMenuItem("Art");
        // The listener reads the action command when the click happens, so setting the command
        // after adding the listener works.
        artDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        artDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_ART);
        add(artDiscoverMenuItem);
        
        EuMenuItem geographyDiscoverMenuItem = new EuMenuItem("Atlas");
        geographyDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        // The variable name differs, but this item sends the atlas command and opens the atlas
        // room.
        geographyDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_ATLAS);
        add(geographyDiscoverMenuItem);
        
        EuMenuItem libraryDiscoverMenuItem = new EuMenuItem("Bibliothèque");
        libraryDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        libraryDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_LIBRARY);
        add(libraryDiscoverMenuItem);
        
        EuMenuItem cinemaDiscoverMenuItem = new EuMenuItem("Cinémathèque");
        cinemaDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        cinemaDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_CINEMA);
        add(cinemaDiscoverMenuItem);
        
        EuMenuItem mediathequeDiscoverMenuItem = new EuMenuItem("Médiathèque");
        mediathequeDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        // The media library item sends the MEDIAS command, which loads the room queried as
        // mediatheque.
        mediathequeDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_MEDIAS);
        add(mediathequeDiscoverMenuItem);
        
        EuMenuItem musicDiscoverMenuItem = new EuMenuItem("Musique");
        musicDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        musicDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_MUSIC);
        add(musicDiscoverMenuItem);
        
        EuMenuItem scienceDiscoverMenuItem = new EuMenuItem("Sciences");
        scienceDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        scienceDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_SCIENCE);
        add(scienceDiscoverMenuItem);
        
        EuMenuItem historyDiscoverMenuItem = new EuMenuItem("Histoire contemporaine");
        historyDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        // This item sends the contemporary history room command; it is unrelated to the browsing
        // history popup.
        historyDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_HISTORY);
        add(historyDiscoverMenuItem);
        
        EuMenuItem dossiersDiscoverMenuItem = new EuMenuItem("Dossiers d'initiation");
        dossiersDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        // Dossiers open a homepage under their card rather than a room.
        dossiersDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_DOSSIERS);
        add(dossiersDiscoverMenuItem);

        EuMenuItem almanacDiscoverMenuItem = new EuMenuItem("Journal des français");
        almanacDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        // The almanac command opens its card with no room query.
        almanacDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_ALMANAC);
        add(almanacDiscoverMenuItem);
        
        EuMenuItem sportDiscoverMenuItem = new EuMenuItem("Sport");
        sportDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        sportDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_SPORT);
        add(sportDiscoverMenuItem);
        
        // Last item, built with false; its command opens the author browse card.
        EuMenuItem authorDiscoverMenuItem = new EuMenuItem("Les auteurs Zensanex",false);
        authorDiscoverMenuItem.addActionListener(new DiscoverActionListener());
        authorDiscoverMenuItem.setActionCommand(DiscoverActionListener.GOTO_DISCOVER_AUTHOR);
        add(authorDiscoverMenuItem);        
        
    }

}
