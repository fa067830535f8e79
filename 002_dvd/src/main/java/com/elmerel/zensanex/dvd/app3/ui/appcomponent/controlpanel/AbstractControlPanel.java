/*
 * Base for the panels shown as cards in the control-panel area, laid out as a single-column table
 * whose row 0 holds an optional title panel and row 1 the panel's content. The constructor asks
 * the subclass for its title panel and top padding, and resizeContent asks again for the title
 * panel each time the container changes state. Java runs this constructor before any subclass
 * field initialisers, so getTitlePanel and topPadding must not depend on the subclass's own
 * instance fields.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public abstract class AbstractControlPanel
    
    extends EuPanel
    
{

    /**
     * These names are the card keys. ControlPanelsContainer.showCard matches CARD_HERITAGE and
     * CARD_SALLE_SCIENCE2, ignoring case, to pick a title font size, and it appends the name to
     * "controlPanels.title." to look up the title text.
     */
    public static String CARD_NOCHANGE = "nochangeControlPanel";
    public static String CARD_BLANK = "blankControlPanel";
    public static String CARD_ALPHA_BROWSE = "alphaBrowseControlPanel";
    public static String CARD_EXPERT_SEARCH = "expertSearchControlPanel";
    public static String CARD_AUTHOR_BROWSE = "authorBrowseControlPanel";
    public static String CARD_SEARCH_PANEL = "searchControlPanel";
    public static String CARD_DEFAULT_BROWSE = "defaultBrowseControlPanel";
    public static String CARD_TWENTYFIRST_CENTURY = "twentyFirstCenturyControlPanel";
    public static String CARD_DICTIONARY = "dictionaryControlPanel";
    public static String CARD_ALMANAC = "almanacControlPanel";
    public static String CARD_CHRONO = "chronologieControlPanel";
    public static String CARD_SALLES = "sallesControlPanel";
    public static String CARD_DOSSIERS = "dossiersControlPanel";
    public static String CARD_SALLE_WORLD_DATA = "salleWorldDataControlPanel";
    public static String CARD_THUMBNAILS_LIST = "thumbnailsListControlPanel";
    public static String CARD_ATLAS = "atlasControlPanel";
    public static String CARD_HISTORY = "historyControlPanel";
    public static String CARD_WORLD_DATA = "worlddataControlPanel";
    public static String CARD_HERITAGE = "heritageControlPanel";
    public static String CARD_BIOGRAPHY = "biographyControlPanel";
    public static String CARD_MEDIA_BROWSE = "mediaBrowseControlPanel";
    public static String CARD_SALLE_BIBLIO = "biblioControlPanel";
    public static String CARD_DAY_IN_HISTORY = "dayInHistoryControlPanel";
    public static String CARD_HISTORY_CONT = "historyContControlPanel";
    public static String CARD_SALLE_ART = "artControlPanel";
    public static String CARD_SALLE_CINEMA = "cinemaControlPanel";
    public static String CARD_SALLE_SCIENCE = "scienceControlPanel";
    public static String CARD_SALLE_SCIENCE2 = "science2ControlPanel"; 
    public static String CARD_SALLE_CARTES = "cartesControlPanel";
    public static String CARD_SALLE_MUSIC = "musicControlPanel";
    public static String CARD_SALLE_SPORT = "sportControlPanel";

    private EuPanel titlePanel;
    
    /**
     * Row 0 starts at height 0, so it takes no space unless the constructor gives it a height. Row
     * 1 fills what is left.
     */
    protected TableLayout layout = new TableLayout(
        new double[][]{ { TableLayout.FILL }, { 0, TableLayout.FILL } }
    );


	
    public AbstractControlPanel() 
    {  
        super();
        setLayout(layout);
        
        titlePanel = getTitlePanel();
        if (titlePanel != null)
        {
            // The row gets an absolute pixel height taken from the title panel's preferred height
            // at construction, so later changes to that panel's preferred size do not resize the
            // row.
            layout.setRow(0, titlePanel.getPreferredSize().getHeight());
            add(titlePanel, new TableLayoutConstraints(0, 0));
        }
        else if (topPadding() > 0)
        {
            // Used only when there is no title panel. Row 0 then becomes blank space topPadding
            // pixels high, and a zero or negative value leaves it at 0.
            layout.setRow(0, topPadding());
        }

    }

    /**
     * Every single-argument add lands in the content cell (0,1) and is made non-opaque so this
     * panel's background shows through. A component that is not a JComponent fails the cast. The
     * title panel is added through the two-argument add, so it skips this path.
     */
    @Override
    public Component add(Component c)
    { 
        ((JComponent) c).setOpaque(false);
        super.add(c, new TableLayoutConstraints(0, 1)); 
        return c;
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void loadData()
    {}

    public void loadDataLater()
    {}
 
    
    public abstract EuPanel getTitlePanel();
   

    public abstract EuButton getCollapsedTitleButton(); 
    
    
    public abstract ImageIcon getCollapsedIcon();
    
    
    /**
     * Read only when getTitlePanel returns null.
     */
    public abstract int topPadding();
    
    
    /**
     * ControlPanelsContainer.setPanelSize calls this on every registered panel. The width comes
     * from the shared per-state table, for example 24 for CLOSED and 345 for NORMAL.
     */
    public void resizeContent(ResizeControl.STATE state)
    {
        titlePanel = getTitlePanel();
        if (titlePanel != null)
        {
            titlePanel.setWidth(ControlPanelsContainer.getPanelWidths().get(state).intValue());
        }
    }
    

    /**
     * Empty hook for subclasses.
     */
    public void reinitDisplay() 
    {}

}
