package com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Each subclass is one card of ControlPanelContainer, with the title in row 0 and the content in
 * row 1.
 */
@SuppressWarnings("serial")
public abstract class AbstractControlPanel extends EuPanel {
    
    /*
     * Identifiants uniques de cartes. Une carte pour un control panel
     */
    public static String CARD_NOCHANGE = "nochangeControlPanel";
    /**
     * These strings are the card names passed to ControlPanelContainer.showCard, so each value
     * must be distinct.
     */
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
    public static String CARD_THUMBNAILS_LIST = "thumbnailsListControlPanel";
    public static String CARD_ATLAS = "atlasControlPanel";
    public static String CARD_HISTORY = "historyControlPanel";
    public static String CARD_WORLD_DATA = "worlddataControlPanel";
    public static String CARD_HERITAGE = "heritageControlPanel";
    public static String CARD_BIOGRAPHY = "biographyControlPanel";
    public static String CARD_MEDIA_BROWSE = "mediaBrowseControlPanel";
    /**
     * Common title panel that makes up the EuPanel
     * at the top of each control panel
     */
    private EuPanel titlePanel;
    
    /**
     * Table layout for the abstract control panel.
     */
    protected TableLayout layout = new TableLayout(
            new double[][] { { -1.0 }, { 0.0, -1.0 } });
    
    /**
     * getTitlePanel is called from this constructor, before the subclass fields are initialised,
     * so an override must not depend on them.
     */
    public AbstractControlPanel() {
        setLayout(layout);
        
        // If a title panel is provided, add the component.
        titlePanel = getTitlePanel();
        if (titlePanel != null) {
            // Row 0 starts at zero height and grows to the title's preferred height only when a
            // title exists.
            layout.setRow(0, titlePanel.getPreferredSize().getHeight());
            add(titlePanel, new TableLayoutConstraints(0, 0, 0, 0,
                    TableLayoutConstraints.LEFT, TableLayoutConstraints.BOTTOM));
        }
    }
    
    /**
     * Adds a component to the content row of the control panel.
     * 
     * @param c
     *            The component to be added.
     */
    @Override
    public Component add(Component c) {
        ((JComponent) c).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        ((JComponent) c).setOpaque(false);
        // Every component goes into the same cell (0, 1), so a subclass should add only one
        // content component.
        super.add(c,
                new TableLayoutConstraints(0, 1));
        return c;
    }
    
    /**
     * Hook for loading data. Does nothing by default.
     */
    public void loadData() {}
    
    /**
     * Hook for loading data after {@code loadData()}. Does nothing by default.
     */
    public void loadDataLater() {}
    
    /**
     * Called for every registered panel on each resize, whether it is showing or not.
     */
    public void resizeContent(ResizeButton.STATE state) {
        if (titlePanel != null) {
            // Throws if panelWidths has no entry for the state, because unboxing a null Integer
            // fails.
            titlePanel.setWidth(ControlPanelContainer.panelWidths.get(state).intValue());
        }
    }
    
    public void reinitDisplay() {    	
    	/* do nothing by default */
    }
    
    /**
     * Instructs the control panel to return a EuButton that serves as the
     * collapsed title to be used when the control panel is collapsed.
     * 
     * NOTE: EuButton returned will automatically be added to an action listener
     * that expands the control panel
     * 
     * @return The button to be displayed vertically when the controlPanel is
     *         collapsed.
     */
    public abstract EuButton getCollapsedTitleButton();
    /**
     * Gets the icon to be used when the pane is collapsed.
     */
    public abstract ImageIcon getCollapsedIcon();
    
    /**
     * Gets a EuPanel for use as the common panel for all
     * control panels.
     */
    public abstract EuPanel getTitlePanel();
}
