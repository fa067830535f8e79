/*
 * Popup of places to discover; every item sends its action command to this menu's actionPerformed.
 * That method turns the command into a URL and loads it in the main browser. The almanac and
 * media-browse commands map to fixed paths built from AbstractControlPanel card names. Any other
 * command is looked up as a key in SallesInfo to get that room's home page URL. Top-level items
 * and indented sub-items differ only in the flags they pass to EuMenuItem.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesInfo;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DiscoverMenu extends EuPopupMenu implements ActionListener {

    /**
     * Lets the inner item classes register the outer menu as their action listener.
     */
    private DiscoverMenu _this = this;
    
    private static final  String DISCOVER_ALMANAC     = "ALMANAC";
    private static final  String DISCOVER_MEDIA       = "MEDIA-BROWSE";
    
    public DiscoverMenu () {
        super(210, 296);

        add(new EuMenuItem( true, 45));
        add(new DiscoverMenuItem("Médiathèque", DISCOVER_MEDIA));
        add(new DiscoverMenuItem("Patrimoine Zensanex", "heritage"));
        add(new DiscoverMenuItem("Dossiers d'initiation", "dossiers"));
        add(new DiscoverMenuItem("Salles documentaires :", null));

        add(new DiscoverSubMenuItem("Invitation à l'art", "art", true));
        add(new DiscoverSubMenuItem("Sciences", "science", true));
        add(new DiscoverSubMenuItem("Sciences de la vie & de la Terre", "science2", true));
        add(new DiscoverSubMenuItem("Atlas / salle des cartes", "atlas", true));
        add(new DiscoverSubMenuItem("Musiques", "musique", true));
        add(new DiscoverSubMenuItem("Histoire contemporaine", "histoire", true));
        add(new DiscoverSubMenuItem("Journal des français", DISCOVER_ALMANAC , true));
        add(new DiscoverSubMenuItem("Cinémathèque", "cinema", true));
        add(new DiscoverSubMenuItem("Bibliothèque", "biblio", true));
        // The last sub-item passes false for drawBorder, unlike the sub-items above it.
        add(new DiscoverSubMenuItem("Sports", "sport", false));
    }

    class DiscoverMenuItem extends EuMenuItem {
    
        public DiscoverMenuItem(String txt, String name) {
            super(txt);
            
            addActionListener(_this);
            
            setActionCommand(name);
        }
    }

    class DiscoverSubMenuItem extends EuMenuItem {

        public DiscoverSubMenuItem(String txt, String name, boolean drawBorder) {
            super(txt, drawBorder, true);
            
            addActionListener(_this);

            setActionCommand(name);
        }
    }

    public void actionPerformed(ActionEvent e) {
        String actionCmd = e.getActionCommand();
        String url;
        
        // The two fixed commands are checked first; everything else goes to SallesInfo.
        if (actionCmd.equals(DISCOVER_ALMANAC)) {
            url = "/almanac/" + AbstractControlPanel.CARD_ALMANAC;

        } else if (actionCmd.equals(DISCOVER_MEDIA)) {
            url = "/mediabrowse/" + AbstractControlPanel.CARD_BLANK;            
            
        } else {
            // For example, "cinema" gives SallesInfo.getSalle("cinema").homepageUrl, and
            // "heritage" or "dossiers" are resolved the same way.
            url = SallesInfo.getSalle(actionCmd).homepageUrl;
        }
        
        MainBrowser.loadDocument(url);
    }

}
