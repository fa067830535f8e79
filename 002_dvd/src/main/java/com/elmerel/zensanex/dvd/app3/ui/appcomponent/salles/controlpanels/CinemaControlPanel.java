/*
 * Builds the cinema room's accordion sidebar with four sections: film analyses, techniques, images
 * and biographies. Analyses and biographies are EuSalleTreePanel trees and images is an
 * EuSalleSimplePane; all three share the injected TopicBrowseDAO and SallesContentProvider.
 * Techniques is built with two false flags and gets no component. Each component's code string
 * matches its sidebar panel's first argument, and reinitDisplay sets those three codes again
 * before calling reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.EuSalleSimplePane;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.EuSalleTreePanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import info.clearthought.layout.TableLayout;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CinemaControlPanel extends EuAccordionSidebar {

	/**
	 * Same value as ArtControlPanel's id. Java compares it only against the same class name, so
	 * the two do not clash.
	 */
	private static final long serialVersionUID = -877937443828890711L;
	
	/**
	 * The three content components are kept so reinitDisplay can reset them; the techniques
	 * section has none.
	 */
	private EuSalleTreePanel _searchByAnalysesContent;
	private EuSalleSimplePane _searchByCinemasImages;
	private EuSalleTreePanel _searchByBiographyContent;

    @Autowired
    public CinemaControlPanel(TopicBrowseDAO topicBrowseDAO, SallesContentProvider contentProvider, PreferencesConfigurator prefConf) {

        EuAccordionSidebarPanel searchByAnalyses  = new EuAccordionSidebarPanel(
                "CINEMATEQANALYSEFILMS",
                "cinema",
                AbstractControlPanel.CARD_SALLE_CINEMA,
                "salle/cinema-analyses.png",
                16,
                AppConstants.getValue("salle.cinema.searchByAnalyses"),
                TableLayout.FILL, 10,
                true);
    	// The root label comes from "tree.root.films" rather than the section title key, while the
    	// biography tree below reuses its own title key.
    	_searchByAnalysesContent = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("tree.root.films"), AbstractControlPanel.CARD_SALLE_CINEMA, "cinema", "cinema", "analyses de films");
    	_searchByAnalysesContent.setContent("CINEMATEQANALYSEFILMS");
        searchByAnalyses.setContent(_searchByAnalysesContent);

        // No setContent call follows, so this section has no inner component through both init and
        // reinitDisplay.
        EuAccordionSidebarPanel searchByTechniques  = new EuAccordionSidebarPanel(
        		"CINEMATEQTECH",
        		"cinema",
        		AbstractControlPanel.CARD_SALLE_CINEMA,
        		"salle/cinema-techniques.png",
        		16,
        		AppConstants.getValue("salle.cinema.searchByTechniques"),
        		TableLayout.FILL, 10,
        		false, false);

        EuAccordionSidebarPanel searchByImages  = new EuAccordionSidebarPanel(
        		"CINEMATEQIMAGES",
        		"cinema",
        		AbstractControlPanel.CARD_SALLE_CINEMA,
        		"salle/cinema-images.png",
        		16,
        		AppConstants.getValue("salle.cinema.searchByImages"),
        		TableLayout.FILL, 10,
        		true);
    	_searchByCinemasImages = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "cinema", "cinema", AbstractControlPanel.CARD_SALLE_CINEMA);
    	_searchByCinemasImages.setContent("CINEMATEQIMAGES");
		searchByImages.setContent(_searchByCinemasImages);

        // The eighth argument is 0 here, whereas every other section in these sidebars passes 10.
        EuAccordionSidebarPanel searchByBiography  = new EuAccordionSidebarPanel(
        		"CINEMABIO",
        		"cinema",
        		AbstractControlPanel.CARD_SALLE_CINEMA,
        		"salle/cinema-biographies.png",
        		16,
        		AppConstants.getValue("salle.cinema.searchByBiography"),
        		TableLayout.FILL,
        		0,
        		true);
    	_searchByBiographyContent = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("salle.cinema.searchByBiography"), AbstractControlPanel.CARD_SALLE_CINEMA, "cinema", "cinema", "biographies");
    	_searchByBiographyContent.setContent("CINEMABIO");
        searchByBiography.setContent(_searchByBiographyContent);
  
        // Sections go to init in this order: analyses, techniques, images, biographies.
        init(new EuAccordionSidebarPanel[]{searchByAnalyses,
        	 searchByTechniques,
        	 searchByImages,
        	 searchByBiography});
    }

    @Override
    public void reinitDisplay() {

        // These resets run in a different order from construction, but each call targets its own
        // component with its own code.
        _searchByAnalysesContent.setContent("CINEMATEQANALYSEFILMS");
        _searchByBiographyContent.setContent("CINEMABIO");
        _searchByCinemasImages.setContent("CINEMATEQIMAGES");
        
        reinitPanels();
    }

	@Override
	public ImageIcon getCollapsedIcon() {
		return null;
	}

	@Override
	public EuPanel getTitlePanel() {
		return null;
	}

	@Override
	public int topPadding() {
		return 22;
	}

}
