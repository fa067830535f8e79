/*
 * Builds the dossiers sidebar with five themed sections: culture, history, inventions, biology and
 * environment. Each section wraps its own DossiersInnerPanel built from the shared DossiersDAO and
 * PreferencesConfigurator. Unlike the other salle sidebars, this class keeps every
 * EuAccordionSidebarPanel in a field. That lets both openPanel methods map a DossiersPanel
 * constant to its section and call showPanel(false) on it; the second form then selects an id in
 * that section's first list. reinitDisplay calls reInit on all five inner panels, then restores
 * each content code, then calls reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.DossiersInnerPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.DossiersPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DossiersControlPanel extends EuAccordionSidebar {

	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * Numbers follow construction order, not declaration order: 4 is biology and 5 is environment.
	 */
	private DossiersInnerPanel _dossiersInnerPanel1;
	private DossiersInnerPanel _dossiersInnerPanel2;
	private DossiersInnerPanel _dossiersInnerPanel3;
	private DossiersInnerPanel _dossiersInnerPanel5;
	private DossiersInnerPanel _dossiersInnerPanel4;
	/**
	 * Created in a field initializer, which Java runs before the constructor body, so it already
	 * exists when the constructor attaches _dossiersInnerPanel1. The other four sections are
	 * created in the constructor.
	 */
	private EuAccordionSidebarPanel searchByCulture = new EuAccordionSidebarPanel("DOSSIERSINI_CULTURES", "dossiers", AbstractControlPanel.CARD_DOSSIERS, "salle/dossier-culture.png", 16, AppConstants.getValue("salle.dossiersControlPanel.searchByCulture"), TableLayout.FILL, 10, true);
	private EuAccordionSidebarPanel searchByHistoire;
	private EuAccordionSidebarPanel searchByInventions;
	private EuAccordionSidebarPanel searchByBiologie;
	private EuAccordionSidebarPanel searchByEnvir;

    @Autowired
    public DossiersControlPanel(DossiersDAO dossiersDAO, PreferencesConfigurator prefConf) {

        // Every inner panel gets the same DAO and preferences objects; only the code passed to
        // setContent tells the five apart.
        _dossiersInnerPanel1 = new DossiersInnerPanel(dossiersDAO, prefConf);
        _dossiersInnerPanel1.setContent("DOSSIERSINI_CULTURES");
        searchByCulture.setContent(_dossiersInnerPanel1);
        
        searchByHistoire = new EuAccordionSidebarPanel(
        		"DOSSIERSINI_HISTOIRE",
        		"dossiers",
        		AbstractControlPanel.CARD_DOSSIERS,
        		"salle/dossier-histoire.png",
        		16,
        		AppConstants.getValue("salle.dossiersControlPanel.searchByHistoire"),
                TableLayout.FILL,
                10,
                true);
        _dossiersInnerPanel2 = new DossiersInnerPanel(dossiersDAO, prefConf);
        _dossiersInnerPanel2.setContent("DOSSIERSINI_HISTOIRE");
        searchByHistoire.setContent(_dossiersInnerPanel2);
        
        searchByInventions = new EuAccordionSidebarPanel(
        		"DOSSIERSINI_INVENTIONS",
        		"dossiers",
        		AbstractControlPanel.CARD_DOSSIERS,
        		"salle/dossier-inventions.png",
        		15,
        		AppConstants.getValue("salle.dossiersControlPanel.searchByInventions"),
                TableLayout.FILL,
                10,
                true);
        _dossiersInnerPanel3 = new DossiersInnerPanel(dossiersDAO, prefConf);
        _dossiersInnerPanel3.setContent("DOSSIERSINI_INVENTIONS");
        searchByInventions.setContent(_dossiersInnerPanel3);
        
        searchByBiologie = new EuAccordionSidebarPanel(
        		"DOSSIERSINI_BIOLOGIE",
        		"dossiers",
        		AbstractControlPanel.CARD_DOSSIERS,
        		"salle/dossier-biologie.png",
        		16,
        		AppConstants.getValue("salle.dossiersControlPanel.searchByBiologie"),
                TableLayout.FILL,
                10,
                true);
        _dossiersInnerPanel4 = new DossiersInnerPanel(dossiersDAO, prefConf);
        _dossiersInnerPanel4.setContent("DOSSIERSINI_BIOLOGIE");
        searchByBiologie.setContent(_dossiersInnerPanel4);
        
        searchByEnvir = new EuAccordionSidebarPanel(
        		"DOSSIERSINI_ENVIR",
        		"dossiers",
        		AbstractControlPanel.CARD_DOSSIERS,
        		"salle/dossier-envir.png",
        		16,
        		AppConstants.getValue("salle.dossiersControlPanel.searchByEnvir"),
                TableLayout.FILL,
                10,
                true);
        _dossiersInnerPanel5 = new DossiersInnerPanel(dossiersDAO, prefConf);
        _dossiersInnerPanel5.setContent("DOSSIERSINI_ENVIR");
        searchByEnvir.setContent(_dossiersInnerPanel5);
        
        // openPanel reaches sections through fields rather than by their position in this array,
        // so reordering the array does not change which section a constant opens.
        init(new EuAccordionSidebarPanel[]{searchByCulture,
        	 searchByHistoire,
        	 searchByInventions,
        	 searchByBiologie,
        	 searchByEnvir});
    }

    /**
     * Opens the section matching the constant by calling showPanel(false) on it. A null panel
     * throws NullPointerException at the switch, and the default branch leaves everything
     * unchanged.
     */
    public void openPanel(DossiersPanel panel) {
		switch (panel) {
		case DOSSIERSINI_CULTURES:
        	searchByCulture.showPanel(false);
			break;
		case DOSSIERSINI_HISTOIRE:
        	searchByHistoire.showPanel(false);
			break;
		case DOSSIERSINI_INVENTIONS:
        	searchByInventions.showPanel(false);
			break;
		case DOSSIERSINI_BIOLOGIE:
        	searchByBiologie.showPanel(false);
			break;
		case DOSSIERSINI_ENVIR:
        	searchByEnvir.showPanel(false);
			break;
		default:
			break;
		}
    }
    
    /**
     * Uses the same mapping as openPanel(DossiersPanel), then selects id in the matching inner
     * panel's first list, always after the section is shown. For example, DOSSIERSINI_HISTOIRE
     * with "x" calls searchByHistoire.showPanel(false) and then
     * _dossiersInnerPanel2.selectItem1stList("x"). A null panel throws NullPointerException at the
     * switch.
     */
    public void openPanel(DossiersPanel panel, String id) {
		switch (panel) {
		case DOSSIERSINI_CULTURES:
        	searchByCulture.showPanel(false);
        	_dossiersInnerPanel1.selectItem1stList(id);
			break;
		case DOSSIERSINI_HISTOIRE:
        	searchByHistoire.showPanel(false);
        	_dossiersInnerPanel2.selectItem1stList(id);
			break;
		case DOSSIERSINI_INVENTIONS:
        	searchByInventions.showPanel(false);
        	_dossiersInnerPanel3.selectItem1stList(id);
			break;
		case DOSSIERSINI_BIOLOGIE:
        	searchByBiologie.showPanel(false);
        	_dossiersInnerPanel4.selectItem1stList(id);
			break;
		case DOSSIERSINI_ENVIR:
        	searchByEnvir.showPanel(false);
        	_dossiersInnerPanel5.selectItem1stList(id);
			break;
		default:
			break;
		}
    }
    
    
    @Override
    public void reinitDisplay() {

    	// All five reInit calls run before any setContent, so every inner panel has been through
    	// reInit before its code is applied again.
    	_dossiersInnerPanel1.reInit();
    	_dossiersInnerPanel2.reInit();
    	_dossiersInnerPanel3.reInit();
    	_dossiersInnerPanel4.reInit();
    	_dossiersInnerPanel5.reInit();
    	_dossiersInnerPanel1.setContent("DOSSIERSINI_CULTURES");
    	_dossiersInnerPanel2.setContent("DOSSIERSINI_HISTOIRE");
    	_dossiersInnerPanel3.setContent("DOSSIERSINI_INVENTIONS");
    	_dossiersInnerPanel4.setContent("DOSSIERSINI_BIOLOGIE");
    	_dossiersInnerPanel5.setContent("DOSSIERSINI_ENVIR");
		// Runs last, after every inner panel has its content code back.
		reinitPanels();
    }

	@Override
	public ImageIcon getCollapsedIcon() {
		return null;
	}

	@Override
	public int topPadding() {
		// Same fixed 22 as the other salle sidebars.
		return 22;
	}

	@Override
	public EuPanel getTitlePanel() {
		return null;
	}

}
