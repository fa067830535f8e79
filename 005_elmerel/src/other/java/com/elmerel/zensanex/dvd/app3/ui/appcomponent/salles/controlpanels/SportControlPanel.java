/*
 * Builds a sports sidebar of six accordion sections, each pairing an EuAccordionSidebarPanel with
 * an EuSalleSimplePane loaded with the same content code. The constructor creates every pair,
 * gives the pane its code through setContent, nests the pane inside its panel, and hands the six
 * panels to init in display order. reinitDisplay later reloads each pane with its starting code
 * before asking the superclass to reset the panels. The title header and the collapsed-column icon
 * come from the two getter overrides.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.salles.SallesContentProvider;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.ImageIcon;

public class SportControlPanel extends EuAccordionSidebar  {
	private static final long serialVersionUID = -2471548524939336738L;

	private TitleHeader _header;

    /**
     * Inner content panes, one per section, kept in fields so reinitDisplay can reload each one
     * with its code after construction.
     */
    private EuSalleSimplePane _searchByOlympiques;
    private EuSalleSimplePane _searchByOlympiquesHiver;
    private EuSalleSimplePane _searchByFootball;
    private EuSalleSimplePane _searchByRugby;
    private EuSalleSimplePane _searchByCyclist;
    private EuSalleSimplePane _searchByFormula1;
    
    /**
     * Built in the field initializer, which runs after super() and before the constructor body, so
     * this panel already exists when the constructor gives it its pane; the other five panels are
     * built in the constructor instead.
     */
    private EuAccordionSidebarPanel searchByOlympiques = 
    	new EuAccordionSidebarPanel("SPJOETE", "sport", 
    			AbstractControlPanel.CARD_SALLE_SPORT,
    			"salle/sport-JOete.png", 
    			"salle/sport-JOete-unfold.png",
    			"salle/sport-JOete.png", -1, 10, true);
    private EuAccordionSidebarPanel searchByOlympiquesHiver;
    private EuAccordionSidebarPanel searchByFootball;
    private EuAccordionSidebarPanel searchByRugby;
    private EuAccordionSidebarPanel searchByCyclist;
    private EuAccordionSidebarPanel searchByFormula1;
   
	 
    /**
     * Every pane shares the same DAO, content provider and card constant, so the sections differ
     * only in their content code and image paths; the code passed to each panel is repeated in the
     * matching setContent call.
     */
    public SportControlPanel(TopicBrowseDAO topicBrowseDAO,
                             SallesContentProvider contentProvider,
                             PreferencesConfigurator prefConf) {
        super();
       
        _searchByOlympiques = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
                "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
        _searchByOlympiques.setContent("SPJOETE");
        searchByOlympiques.setContent(_searchByOlympiques);
        
        searchByOlympiquesHiver = 
    		new EuAccordionSidebarPanel("SPJOHIV", "sport",
    				AbstractControlPanel.CARD_SALLE_SPORT, 
    				"salle/sport-JOhiver.png", 
    				"salle/sport-JOhiver-unfold.png",
    				"salle/sport-JOhiver.png", -1, 10, true);
        _searchByOlympiquesHiver = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
                "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
        _searchByOlympiquesHiver.setContent("SPJOHIV");
        searchByOlympiquesHiver.setContent(_searchByOlympiquesHiver);
        
        searchByFootball = 
    		new EuAccordionSidebarPanel("SPCMFOOT", "sport", 
    				AbstractControlPanel.CARD_SALLE_SPORT,
    				"salle/sport-football.png", 
    				"salle/sport-football-unfold.png",
    				"salle/sport-football.png", -1, 10, true);
        _searchByFootball = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
                "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
        _searchByFootball.setContent("SPCMFOOT");
        searchByFootball.setContent(_searchByFootball);
        
        searchByRugby = 
    		new EuAccordionSidebarPanel("SPCMRUGB", "sport", 
    				AbstractControlPanel.CARD_SALLE_SPORT,
    				"salle/sport-rugby.png", 
    				"salle/sport-rugby-unfold.png",
    				"salle/sport-rugby.png", -1, 10, true);
        _searchByRugby = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
                "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
        _searchByRugby.setContent("SPCMRUGB");
        searchByRugby.setContent(_searchByRugby);
        
        searchByCyclist = 
    		new EuAccordionSidebarPanel("SPTDFCYC", "sport", 
    				AbstractControlPanel.CARD_SALLE_SPORT,
    				"salle/sport-tour.png", 
    				"salle/sport-tour-unfold.png",
    				"salle/sport-tour.png", -1, 10, true);
        _searchByCyclist = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
                "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
        _searchByCyclist.setContent("SPTDFCYC");
        searchByCyclist.setContent(_searchByCyclist);
        
        searchByFormula1 = new EuAccordionSidebarPanel("SPCMF1", "sport", 
				AbstractControlPanel.CARD_SALLE_SPORT,
				"salle/sport-formule1.png", 
				"salle/sport-formule1-unfold.png",
				"salle/sport-formule1.png", -1, 10, true);
        _searchByFormula1 = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
        		"sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
        _searchByFormula1.setContent("SPCMF1");
        searchByFormula1.setContent(_searchByFormula1);
        
        // The array order sets the order of the sections; a panel built above but left out of this
        // array is never handed to init.
        init(new EuAccordionSidebarPanel[]{searchByOlympiques, searchByOlympiquesHiver, searchByFootball, searchByRugby, 
        		searchByCyclist, searchByFormula1});
    }

    /**
     * Restores every pane to its starting code, in the same pairs as the constructor, and only
     * then calls reinitPanels, so a new section must be added both here and in the constructor.
     */
    @Override
    public void reinitDisplay() {
        _searchByOlympiques.setContent("SPJOETE");
        _searchByOlympiquesHiver.setContent("SPJOHIV");
        _searchByFootball.setContent("SPCMFOOT");
        _searchByRugby.setContent("SPCMRUGB");
        _searchByCyclist.setContent("SPTDFCYC");
        _searchByFormula1.setContent("SPCMF1");
        reinitPanels();
    }
    
    @Override
    public ImageIcon getCollapsedIcon() {
    	return EuImage.getImage("salle/sport-folded-column.png");
    }

	/**
	 * Creates a new TitleHeader on each call and overwrites _header, so the field holds only the
	 * header from the most recent call.
	 */
	@Override
	public EuPanel getTitlePanel() {
		_header = new TitleHeader("salle/title-sports.png");
		return _header;
	}
}
