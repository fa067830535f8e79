/*
 * Builds the sort/filter bar shown beside a result list. It is a grid of fixed-width cells whose
 * first row holds a sort label, an arrow and two sort buttons, and whose second row holds the
 * filter buttons unless the panel is sort-only. The sort buttons and the filter buttons sit in
 * separate ButtonGroups, so a choice in one row never clears the other. Callers grey out every
 * filter with disableFilters, then re-enable buttons one document type at a time with
 * enableFilter, which maps each type to its category through FiltersTypes.getFilterType.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.FiltersTypes.FILTER;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

/**
 * Class which defines the panel displayed at the left of a list of thumbnails
 * in order to sort or filter the items 
 */

public class FilterPanel extends EuPanel {

    /**
     * Holds the TableLayout grid of labels and option buttons; it is the only child added to this
     * panel.
     */
    EuPanel buttonsContainer;
    
    /**
     * When true, initButtons creates no filter buttons and they stay null, so disableFilters,
     * setFilterAll and enableFilter can be used only when this is false.
     */
    boolean sortOnly = false;
    
    /**
     * When false, filterMedia is never created, and every method that touches it first checks this
     * flag.
     */
    boolean mediaIcon = true;
    
    /** Sort by alphabetical order */
    public EuOptionButton sortAZ;
    
    /** Sort by pertinence */
    public EuOptionButton sortPertinence;

    /** Filter by all */
    public EuOptionButton filterAll;
    
    /** Filter by media */
    public EuOptionButton filterMedia;

    /** Filter by map */
    public EuOptionButton filterMap;

    /** Filter by music */
    public EuOptionButton filterMusic;

    /** Filter by article */
    public EuOptionButton filterText;

    /** Filter by table or chart */
    public EuOptionButton filterTable;
    
    /** Filter by video */
    public EuOptionButton filterVideo;

    /**
     * Constructor with property sortonly
     */
    FilterPanel(boolean onlySort, boolean withMediaIcon) {
        super();
        sortOnly = onlySort;
        mediaIcon = withMediaIcon;
        // Must run before initButtons, because the buttons are added to buttonsContainer, which is
        // created there.
        initComponents();
        initButtons();
        setBorder( new EuGraphicBorder("simplesearch/options-corner", Color.white, Constants.COLOR_EU_FILTER_PANEL_BORDER, 2) );
        setLayout(new FlowLayout(FlowLayout.LEFT));
    }
    
    /**
     * Only the width changes, and the current position and height are kept.
     */
    public void setWidth(int w) {
        Rectangle r = getBounds();
        r.width = w;
        setBounds(r);
    }
    
    private void initComponents() {
        
        buttonsContainer = new EuPanel();
        buttonsContainer.setBorder(null);
        // Column widths are 50 px for the text label, 12 px for the arrow and 22 px for each
        // button. The sort-only grid has one row and columns 2 and 3 for the two sort buttons. The
        // full grid has seven button columns (2 to 8), one per filter. Without the media button,
        // only columns 2 to 7 are filled.
        if(sortOnly)
        	buttonsContainer.setLayout(new TableLayout(new double[][] {{50.0, 12, 22, 22}, {20}}));
        else
        	buttonsContainer.setLayout(new TableLayout(new double[][] {{50.0, 12, 22, 22, 22, 22, 22, 22 ,22}, {20, 20}}));
        ((TableLayout)buttonsContainer.getLayout()).setHGap(0); 
        ((TableLayout)buttonsContainer.getLayout()).setVGap(0);
        
        JLabel l = new JLabel( EuImage.getImage( "simplesearch/options-sort-text.png" ) );
        buttonsContainer.add( l, new TableLayoutConstraints(0, 0) );
        
        JLabel ic = new JLabel( EuImage.getImage( "simplesearch/options-right-arrow.png" ) );
        buttonsContainer.add( ic, new TableLayoutConstraints(1, 0) );
        
        if(!sortOnly) {
	        l = new JLabel( EuImage.getImage( "simplesearch/options-filter-text.png" ) );
	        buttonsContainer.add( l, new TableLayoutConstraints(0, 1) );
	        
	        ic = new JLabel( EuImage.getImage( "simplesearch/options-right-arrow.png" ) );
	        buttonsContainer.add( ic, new TableLayoutConstraints(1, 1) );
        }
        
        add(buttonsContainer);
        
        Rectangle r = getBounds();
        // This is one 20 px row plus padding for sort-only, or two rows for the full panel.
        r.height = (sortOnly ? 33 : 60);
        setBounds(r);
    }
    
    private void initButtons() {
        
        // Filters groups to make them toggle buttons
        ButtonGroup sortGroup = new ButtonGroup();
        ButtonGroup filterGroup = new ButtonGroup();
        
        // -- sort
        buttonsContainer.add(sortAZ = new EuOptionButton("AZ", "Trier par ordre alphab\u00e9tique", sortGroup), new TableLayoutConstraints(3, 0));
        // Pertinence goes in column 2 and AZ in column 3, so Pertinence is shown first and is the
        // default selection.
        buttonsContainer.add(sortPertinence = new EuOptionButton("Pertinence", "Trier par pertinence", sortGroup), new TableLayoutConstraints(2, 0));
        sortPertinence.setSelected(true);
        
        // -- filter        
        int i = 2;
        
        if(!sortOnly) {
	        buttonsContainer.add(filterAll = new EuOptionButton("all", "Afficher tout", filterGroup), new TableLayoutConstraints(i++, 1));
	        if(mediaIcon)
	        	buttonsContainer.add(filterMedia = new EuOptionButton("photo", "Afficher les m\u00e9dias", filterGroup), new TableLayoutConstraints(i++, 1));
	        buttonsContainer.add(filterMap = new EuOptionButton("maps", "Afficher les cartes", filterGroup), new TableLayoutConstraints(i++, 1));
	        buttonsContainer.add(filterMusic = new EuOptionButton("sound", "Afficher les extraits musicaux", filterGroup), new TableLayoutConstraints(i++, 1));
	        buttonsContainer.add(filterText = new EuOptionButton("text", "Afficher les documents texte", filterGroup), new TableLayoutConstraints(i++, 1));
	        buttonsContainer.add(filterTable = new EuOptionButton("charts", "Afficher les figures et tableaux", filterGroup), new TableLayoutConstraints(i++, 1));
	        // The video button is the last one, so the column is used without advancing it.
	        buttonsContainer.add(filterVideo = new EuOptionButton("video", "Afficher les vid\u00e9os", filterGroup), new TableLayoutConstraints(i, 1));
	        
	        // "All" starts selected, so an unfiltered list is shown by default.
	        filterAll.setSelected(true);
        }
    }
    
    /** Disable all filters */
    public void disableFilters() {
    	// filterMedia exists only when mediaIcon is true.
    	if(mediaIcon)
    		filterMedia.setEnabled(false);
        filterMap.setEnabled(false);
        filterMusic.setEnabled(false);
        filterText.setEnabled(false);
        filterTable.setEnabled(false);
        filterVideo.setEnabled(false);
        filterAll.setEnabled(false);
    }
    
    /** Set the filter all enabled or disabled */
    public void setFilterAll(boolean enabled) {
    	// Enabling also makes "All" the selected filter. Disabling leaves the current selection
    	// unchanged.
    	filterAll.setEnabled(enabled);
    	if (enabled)
    		filterAll.setSelected(true);
    }
    
    
    /**
     * Only enables buttons and never disables them, so calling it once per result type after
     * disableFilters leaves exactly the categories present enabled. Each category is tested on its
     * own, and the return value tells whether at least one button was enabled. For example, "tab"
     * is upper-cased to TAB by getFilterType, which enables filterTable and returns true. A null
     * type is treated as ARTICLE and enables filterText. The "All" button is never touched here.
     */
    public boolean enableFilter(String type) {
    	boolean oneFilter = false;
    	String resourceType = type;
        
    	if (resourceType == null || resourceType.trim().length() == 0)
    		resourceType = "ARTICLE";
    	// mediaIcon is also required, because filterMedia is null when the media button was not
    	// built.
    	if (FiltersTypes.getFilterType(FILTER.MEDIA, resourceType) && mediaIcon) {
            filterMedia.setEnabled(true);
            oneFilter = true;
    	}
    	if (FiltersTypes.getFilterType(FILTER.MAP, resourceType)) {
            filterMap.setEnabled(true);
            oneFilter = true;
    	}
    	if (FiltersTypes.getFilterType(FILTER.MUSIC, resourceType)) {
            filterMusic.setEnabled(true);
            oneFilter = true;
    	}
    	if (FiltersTypes.getFilterType(FILTER.TABLE, resourceType)) {
            filterTable.setEnabled(true);
            oneFilter = true;
    	}
    	if (FiltersTypes.getFilterType(FILTER.TEXT, resourceType)) {
            filterText.setEnabled(true);
            oneFilter = true;
    	}
    	if (FiltersTypes.getFilterType(FILTER.VIDEO, resourceType)) {
            filterVideo.setEnabled(true);
            oneFilter = true;
    	}
        
    	return oneFilter;
    }
    
}
