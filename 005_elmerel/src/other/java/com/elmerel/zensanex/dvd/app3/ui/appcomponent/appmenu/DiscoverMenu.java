/*
 * Popup menu of fourteen image items, each opening a section of the application. Every item
 * carries a command string and reports to this menu's actionPerformed, which maps the string to a
 * document path and loads it in MainBrowser or ResultBrowser, or shows ChronologyBrowser. Most
 * paths follow the pattern of a section folder, a card constant from AbstractControlPanel and a
 * ?salle= query.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.SallesInfo;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class DiscoverMenu extends EuPopupMenu implements ActionListener
{
  /**
   * Enum names serve as command strings; toString gives the upper-case name, so "ATLAS" stays
   * distinct from the lower-case "atlas" of the map room item.
   */
  private enum ACTION
  {
      CHRONO,ALMANAC,ATLAS;
  }
  /**
   * This menu as seen from the inner items, which register it as their action listener.
   */
  private DiscoverMenu _this;
    public DiscoverMenu()
    {
        // Width of one item image and height of fourteen, matching the fourteen items added below;
        // the dossiers image sets the size for every row.
        super(EuImage.getImage("MenuBar/menu-dossiers.png").getImage().getWidth(null), 14 * EuImage.getImage("MenuBar/menu-dossiers.png").getImage().getHeight(null));
        setOpaque(false);
        // Must be set before the items are built, since each item registers _this as its listener.
        _this = this;
        setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        // The second argument is the command string tested in actionPerformed; the third is the
        // base name of the item's three images.
        add(new DiscoverMenuItem("Patrimoine Zensanex", "heritage",    "MenuBar/menu-heritage"));
        add(new DiscoverMenuItem("Dossiers d'initiation", "dossiers",    "MenuBar/menu-dossiers"));
        add(new DiscoverMenuItem("Chronologie", ACTION.CHRONO.toString(),    "MenuBar/menu-chrono"));        
        add(new DiscoverMenuItem("Invitation à l'art",    "art",        "MenuBar/menu-art"));        
        add(new DiscoverMenuItem("Bibliothèque",          "biblio",     "MenuBar/menu-biblio"));
        add(new DiscoverMenuItem("Cinémathèque",          "cinema",     "MenuBar/menu-cinema"));
        add(new DiscoverMenuItem("Musiques",              "musique",    "MenuBar/menu-music"));
        add(new DiscoverMenuItem("Sciences",              "science",    "MenuBar/menu-science"));
        add(new DiscoverMenuItem("Sciences de la vie & de la Terre", "science2",    "MenuBar/menu-science2"));
        add(new DiscoverMenuItem("Sports",                "sport",      "MenuBar/menu-sports"));
        add(new DiscoverMenuItem("Histoire contemporaine", "histoire",  "MenuBar/menu-history"));
        add(new DiscoverMenuItem("Journal des français", ACTION.ALMANAC.toString(),       "MenuBar/menu-almanac"));
        // These two items differ only in the case of their command: "ATLAS" loads the /atlas/ path
        // and "atlas" loads /cartes/.
        add(new DiscoverMenuItem("Atlas",                 ACTION.ATLAS.toString(),        "MenuBar/menu-atlas"));
        add(new DiscoverMenuItem("Salle des cartes",      "atlas",      "MenuBar/menu-carto"));
        
    
    }

    public void actionPerformed(ActionEvent e)
    {
        // Commands are tested one by one in order and the first match loads its page.
        String actionCmd= e.getActionCommand();
        
        if(actionCmd.equals(ACTION.ALMANAC.toString())) 
        {
        	// Unlike most targets, this path has no trailing slash and no salle query.
        	MainBrowser.loadDocument("/almanac/" + AbstractControlPanel.CARD_ALMANAC);
        }
        else if (actionCmd.equals("heritage".toString()))
        {
            MainBrowser.getInstance().loadUrl("/heritage/" + AbstractControlPanel.CARD_HERITAGE + "/" + "?salle=heritage");
        }

        else if (actionCmd.equals("biblio".toString()))
        {
        	MainBrowser.getInstance().loadUrl("/biblio/" + AbstractControlPanel.CARD_SALLE_BIBLIO + "/" + "?salle=biblio");


        }

        else if (actionCmd.equals("dossiers".toString()))
        {
            // Dossiers go to ResultBrowser's instance with an extra homepage parameter, not to
            // MainBrowser.
            ResultBrowser.getInstance().loadUrl("/dossiers/" +AbstractControlPanel.CARD_DOSSIERS + "/" + "?salle=dossiers&homepage=dossiers");

        }

        else if (actionCmd.equals("histoire".toString()))
        {
            MainBrowser.getInstance().loadUrl("/historycont/" + AbstractControlPanel.CARD_HISTORY_CONT + "/" + "?salle=historie");


        }



        else if (actionCmd.equals("art".toString()))
        {
            MainBrowser.loadDocument("/arts/" + AbstractControlPanel.CARD_SALLE_ART + "/" + "?salle=art");
        }
        
        else if(actionCmd.equals("cinema".toString())) {
                MainBrowser.loadDocument("/cinema/" + AbstractControlPanel.CARD_SALLE_CINEMA + "/"+ "?salle=cinema");
        }        
        else if(actionCmd.equals("science".toString())) {
            MainBrowser.loadDocument("/science/" + AbstractControlPanel.CARD_SALLE_SCIENCE + "/"+ "?salle=science");
    }
        else if(actionCmd.equals("science2".toString())) {
            MainBrowser.loadDocument("/science2/" + AbstractControlPanel.CARD_SALLE_SCIENCE2 + "/"+ "?salle=science2");
    }
        else if(actionCmd.equals("atlas".toString())) {
            MainBrowser.loadDocument("/cartes/" + AbstractControlPanel.CARD_SALLE_CARTES + "/"+ "?salle=cartes");
    }
        else if(actionCmd.equals("musique".toString())) {
            // Music is also sent to ResultBrowser.
            ResultBrowser.loadDocument("/musique/" + AbstractControlPanel.CARD_SALLE_MUSIC + "/"+ "?salle=musique");
    }
        else if(actionCmd.equals("sport".toString())) {
            MainBrowser.loadDocument("/sport/" + AbstractControlPanel.CARD_SALLE_SPORT + "/"+ "?salle=sport");
    }
        else if(actionCmd.equals(ACTION.ATLAS.toString())) {
            MainBrowser.loadDocument("/atlas/" + AbstractControlPanel.CARD_ATLAS +"/");
    }
        else if(actionCmd.equals(ACTION.CHRONO.toString())) {
            // The chronology has no path; ChronologyBrowser is shown directly.
            ChronologyBrowser.showDocument();
    }
        else
        {
        	// Any other command is taken as a salle name and its homepage URL loaded, which
        	// requires SallesInfo to know that name.
        	String url = SallesInfo.getSalle(actionCmd).homepageUrl;
            MainBrowser.loadDocument(url);
        }
    }


    class DiscoverMenuItem extends EuMenuItem
    {

        /**
         * Builds the base, -clicked and -over images from imageName and passes them to EuMenuItem
         * in that order; as an inner class it reaches the enclosing menu through _this.
         */
        public DiscoverMenuItem(String txt, String name, String imageName)
        {
            super(EuImage.getImage(imageName + ".png").getImage(),
                    EuImage.getImage(imageName + "-clicked.png").getImage(),
                    EuImage.getImage(imageName + "-over.png").getImage());
            addActionListener(_this);
            setActionCommand(name);
        }
    }
}
