/*
 * A popup menu of fifteen text items that routes each choice to the main browser. Each item's
 * action command is either a lowercase key or the name of an ACTION constant. actionPerformed
 * compares the command against each of them in turn and builds a path from a folder, a card
 * constant from AbstractControlPanel and sometimes a salle query. It sends some paths to
 * MainBrowserPanel's instance loadUrl and others to its static loadDocument. Commands matching
 * none of the branches fall back to the homepage URL that SallesInfo holds for that command.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesInfo;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItemText;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

/*
 * menu decouvrir
 */
public class DiscoverMenu extends EuPopupMenu implements ActionListener {

    // ------------ ATTRIBUTES -----------
    private Color baseBackgroundColor = new Color(0x207BB8);
    /**
     * Passed to every item as its hover color; the next field is the pressed color.
     */
    private Color overBackgroundColor = new Color(0x155885);
    private Color clickBackgroundColor = new Color(0x5EACE0);
    /**
     * Lets each inner DiscoverMenuItem register this menu as its action listener.
     */
    private DiscoverMenu _this;

    /**
     * Item commands come from the constant names through toString, giving "CHRONO", "ALMANAC" and
     * "ATLAS".
     */
    private static enum ACTION {

        CHRONO, ALMANAC, ATLAS;
    }

    // ------------ METHODS -----------
    @SuppressWarnings("LeakingThisInConstructor")
    public DiscoverMenu() {

        // The 204 equals the first size passed to each item. Fifteen items at 29 come to 435, and
        // the one-pixel bottom border set below brings the total to 436.
        super(204, 436);

        setOpaque(false);
        _this = this;
        // The matte border draws the left, bottom and right edges but leaves the top open.
        setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0xD0F2FF)));

        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.heritage"), "heritage"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.dossiers"), "dossiers"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.chrono"), ACTION.CHRONO.toString()));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.art"), "art"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.library"), "biblio"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.cinema"), "cinema"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.music"), "musique"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.sciences"), "science"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.sciences2"), "science2"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.sport"), "sport"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.history"), "histoire"));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.almanac"), ACTION.ALMANAC.toString()));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.atlas"), ACTION.ATLAS.toString()));
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.worldData"), "worlddata"));
        // The lowercase "atlas" command opens the cartes page. It stays distinct from ACTION.ATLAS
        // ("ATLAS") because String.equals is case-sensitive.
        add(new DiscoverMenuItem(AppConstants.getValue("appMenu.discover.carte"), "atlas"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Comes from setActionCommand on the item that fired the event.
        String actionCmd = e.getActionCommand();
        if (actionCmd.equals(ACTION.ALMANAC.toString())) {
            // Each branch builds a path from a folder, a card constant and sometimes a query. For
            // example, "art" becomes "/arts/" + CARD_SALLE_ART + "/?salle=art". Heritage, biblio,
            // dossiers, worlddata and histoire go through the instance loadUrl; every other branch
            // uses the static loadDocument.
            MainBrowserPanel.loadDocument("/almanac/" + AbstractControlPanel.CARD_ALMANAC);
        } else if (actionCmd.equals("heritage".toString())) {
            MainBrowserPanel.getInstance().loadUrl("/heritage/" + AbstractControlPanel.CARD_HERITAGE + "/" + "?salle=heritage");
        } else if (actionCmd.equals("biblio".toString())) {
            MainBrowserPanel.getInstance().loadUrl("/biblio/" + AbstractControlPanel.CARD_SALLE_BIBLIO + "/" + "?salle=biblio");
        } else if (actionCmd.equals("dossiers".toString())) {
            MainBrowserPanel.getInstance().loadUrl("/dossiers/" + AbstractControlPanel.CARD_DOSSIERS + "/" + "?salle=dossiers&homepage=dossiers");
        } else if (actionCmd.equals("worlddata".toString())) {
            MainBrowserPanel.getInstance().loadUrl("/salleworlddata/" + AbstractControlPanel.CARD_SALLE_WORLD_DATA + "/" + "?salle=dossiers&homepage=dossiers");
        } else if (actionCmd.equals("histoire".toString())) {
            MainBrowserPanel.getInstance().loadUrl("/historycont/" + AbstractControlPanel.CARD_HISTORY_CONT + "/" + "?salle=historie");
        } else if (actionCmd.equals("art".toString())) {
            MainBrowserPanel.loadDocument("/arts/" + AbstractControlPanel.CARD_SALLE_ART + "/" + "?salle=art");
        } else if (actionCmd.equals("cinema".toString())) {
            MainBrowserPanel.loadDocument("/cinema/" + AbstractControlPanel.CARD_SALLE_CINEMA + "/" + "?salle=cinema");
        } else if (actionCmd.equals("science".toString())) {
            MainBrowserPanel.loadDocument("/science/" + AbstractControlPanel.CARD_SALLE_SCIENCE + "/" + "?salle=science");
        } else if (actionCmd.equals("science2".toString())) {
            MainBrowserPanel.loadDocument("/science2/" + AbstractControlPanel.CARD_SALLE_SCIENCE2 + "/" + "?salle=science2");
        } else if (actionCmd.equals("atlas".toString())) {  // Carte :)
            MainBrowserPanel.loadDocument("/cartes/" + AbstractControlPanel.CARD_SALLE_CARTES + "/" + "?salle=cartes");
        } else if (actionCmd.equals("musique".toString())) {
            MainBrowserPanel.loadDocument("/musique/" + AbstractControlPanel.CARD_SALLE_MUSIC + "/" + "?salle=musique");
        } else if (actionCmd.equals("sport".toString())) {
            MainBrowserPanel.loadDocument("/sport/" + AbstractControlPanel.CARD_SALLE_SPORT + "/" + "?salle=sport");
        } else if (actionCmd.equals(ACTION.ATLAS.toString())) {
            MainBrowserPanel.loadDocument("/atlas/" + AbstractControlPanel.CARD_ATLAS + "/");
        } else if (actionCmd.equals(ACTION.CHRONO.toString())) {
            MainBrowserPanel.loadDocument("/chronology/" + AbstractControlPanel.CARD_BLANK);
        } else {
            // Each of the fifteen commands added in the constructor matches an earlier branch, so
            // this fallback runs only for commands from other event sources.
            MainBrowserPanel.loadDocument(SallesInfo.getSalle(actionCmd).homepageUrl);
        }
    }

    // ------------ EMBEDDED CLASS -----------
    /**
     * Element du menu decouvrir
     */
    class DiscoverMenuItem extends EuMenuItemText {

        /**
         * txt is the visible label and name becomes the item's action command.
         */
        public DiscoverMenuItem(String txt, String name) {

            // The colors are passed in the order base, pressed, hover, and each item is sized 204
            // by 29.
            super(txt, baseBackgroundColor, clickBackgroundColor, overBackgroundColor, 204, 29);
            // Every item shares the enclosing menu as its listener, so all choices go through the
            // one actionPerformed.
            addActionListener(_this);
            setActionCommand(name);
        }
    }
}
