/*
 * Builds the maps room's sidebar with four sections: continents, flags, thematic maps and
 * panoramas. Only the thematic-maps section holds a component, the ThumbnailsListControlPanel
 * supplied through the constructor. That section uses the "thumbnailslist" key, while the other
 * three use "thumbnailbrowser" and carry no content. reinitDisplay resets that one component's
 * code and then calls reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ThumbnailsListControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CartesControlPanel extends EuAccordionSidebar {

	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * Holds the injected list panel so reinitDisplay can reach it; this class does not create it.
	 */
	private ThumbnailsListControlPanel _searchByCartes;

	@Autowired
	public CartesControlPanel(ThumbnailsListControlPanel thumbnailsListControlPanel) {
		
		EuAccordionSidebarPanel searchByContinents = new EuAccordionSidebarPanel(
				"REGRO",
				"thumbnailbrowser",
				AbstractControlPanel.CARD_SALLE_CARTES,
				"salle/atlas-continents.png",
				15,
				AppConstants.getValue("salle.maps.searchByContinents"),
				TableLayout.FILL, 10, false, false);
		
		EuAccordionSidebarPanel searchByDrapeaux = new EuAccordionSidebarPanel(
				"DRAPEAUX",
				"thumbnailbrowser",
				AbstractControlPanel.CARD_SALLE_CARTES,
				"salle/atlas-drapeaux.png",
				18,
				AppConstants.getValue("salle.maps.searchByDrapeaux"),
				TableLayout.FILL, 10, false, false);
		
		EuAccordionSidebarPanel searchByCartes = new EuAccordionSidebarPanel(
				"CARTEHISTOIRE",
				"thumbnailslist",
				AbstractControlPanel.CARD_SALLE_CARTES,
				"salle/atlas-cartes.png",
				18,
				AppConstants.getValue("salle.maps.searchByCartes"),
				TableLayout.FILL, 10, true);
		_searchByCartes = thumbnailsListControlPanel;
		// The constructor uses the two-argument setContent, passing the code and a description
		// string. reinitDisplay uses the one-argument form with the same code.
		_searchByCartes.setContent("CARTEHISTOIRE", "cartes th\u00e9matiques");
		// Called once, after the content is set and before the panel is attached to its sidebar
		// section.
		_searchByCartes.setupListsRendering();
		searchByCartes.setContent(_searchByCartes);

		EuAccordionSidebarPanel searchByPanorama = new EuAccordionSidebarPanel(
				"PANORAMA",
				"thumbnailbrowser",
				AbstractControlPanel.CARD_SALLE_CARTES,
				"salle/atlas-panorama.png",
				18,
				AppConstants.getValue("salle.maps.searchByPanorama"),
				TableLayout.FILL, 10, false, false);
		
		// The sections are handed to init in this order.
		init(new EuAccordionSidebarPanel[]{searchByContinents,
				searchByDrapeaux,
				searchByCartes,
				searchByPanorama});

	}

	@Override
	public void reinitDisplay() {

		// Only the thematic-maps section has a component, so it is the only one reset here.
		_searchByCartes.setContent("CARTEHISTOIRE");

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
