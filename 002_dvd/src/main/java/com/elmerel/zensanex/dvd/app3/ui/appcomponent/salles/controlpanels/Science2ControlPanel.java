/*
 * Builds the second science sidebar as an accordion with five sections: biology, nature and
 * ecology, origin and history, medicine, and earth science. Each section is an
 * EuAccordionSidebarPanel wrapping its own EuSalleSimplePane. All five panes are created with the
 * same TopicBrowseDAO, SallesContentProvider, "science2" strings and CARD_SALLE_SCIENCE2 card, so
 * only the content key set on each pane tells them apart. That key equals the section id, and
 * reinitDisplay sets the same five keys again before calling reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.EuSalleSimplePane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import info.clearthought.layout.TableLayout;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Salle Sciences 2
 * 
 */
@Component
public class Science2ControlPanel extends EuAccordionSidebar
{
	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * One field per section pane so reinitDisplay can reach it. The section wrappers are not
	 * stored.
	 */
	private EuSalleSimplePane _searchByBiology;
	private EuSalleSimplePane _searchByNatureAndEcology;
	private EuSalleSimplePane _searchByOriginAndHistory;
	private EuSalleSimplePane _searchByMedicine;
	private EuSalleSimplePane _searchByScienceTerrre;

	@Autowired
	public Science2ControlPanel(final TopicBrowseDAO topicBrowseDAO, final SallesContentProvider contentProvider)
	{

		EuAccordionSidebarPanel searchByBiology = new EuAccordionSidebarPanel("SBIO", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2, "salle/science2-biologie.png", 16,
				AppConstants.getValue("salle.sciences2.searchByBiology"), TableLayout.FILL, 10, true);
		// Pane construction is identical for all five sections; the difference comes from the
		// setContent call that follows.
		_searchByBiology = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science2", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2);
		// The key "SBIO" matches the first argument of the wrapping section, the pattern every
		// section below repeats.
		_searchByBiology.setContent("SBIO");
		
		searchByBiology.setContent(_searchByBiology);

		EuAccordionSidebarPanel searchByNatureAndEcology = new EuAccordionSidebarPanel("SNECO", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2,
				"salle/science2-nature.png", 16, AppConstants.getValue("salle.sciences2.searchByNatureAndEcology"), TableLayout.FILL, 10, true);
		// Same construction as the biology pane; only the "SNECO" key set next distinguishes it.
		_searchByNatureAndEcology = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science2", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2);
		_searchByNatureAndEcology.setContent("SNECO");
		
		searchByNatureAndEcology.setContent(_searchByNatureAndEcology);

		EuAccordionSidebarPanel searchByOriginAndHistory = new EuAccordionSidebarPanel("SOHV", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2,
				"salle/science2-origine.png", 15, AppConstants.getValue("salle.sciences2.searchByOriginAndHistory"), TableLayout.FILL, 10, true);
		// Same construction again; the "SOHV" key ties this pane to its section.
		_searchByOriginAndHistory = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science2", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2);
		_searchByOriginAndHistory.setContent("SOHV");
		
		searchByOriginAndHistory.setContent(_searchByOriginAndHistory);

		EuAccordionSidebarPanel searchByMedicine = new EuAccordionSidebarPanel("SSMED", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2, "salle/science2-medecine.png",
				16, AppConstants.getValue("salle.sciences2.searchByMedicine"), TableLayout.FILL, 10, true);
		_searchByMedicine = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science2", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2);
		_searchByMedicine.setContent("SSMED");
		
		searchByMedicine.setContent(_searchByMedicine);

		EuAccordionSidebarPanel searchByScienceTerrre = new EuAccordionSidebarPanel("SSDLT", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2, "salle/science2-terre.png",
				16, AppConstants.getValue("salle.sciences2.searchByScienceTerrre"), TableLayout.FILL, 10, true);
		_searchByScienceTerrre = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science2", "science2", AbstractControlPanel.CARD_SALLE_SCIENCE2);
		_searchByScienceTerrre.setContent("SSDLT");
		
		searchByScienceTerrre.setContent(_searchByScienceTerrre);
		
		// The array order fixes the sequence handed to init: SBIO, SNECO, SOHV, SSMED, SSDLT.
		init(new EuAccordionSidebarPanel[] { searchByBiology, searchByNatureAndEcology, searchByOriginAndHistory, searchByMedicine, searchByScienceTerrre});
	}

	/**
	 * Pour réinitialiser l'affichage
	 */
	@Override
	public void reinitDisplay()
	{
		// Same five keys as the constructor, in the same order. Adding a section means adding it
		// in the constructor, in the init array and here.
		_searchByBiology.setContent("SBIO");
		_searchByNatureAndEcology.setContent("SNECO");
		_searchByOriginAndHistory.setContent("SOHV");
		_searchByMedicine.setContent("SSMED");
		_searchByScienceTerrre.setContent("SSDLT");
		// The base class reset runs only after every pane has its key back.
		reinitPanels();
	}

	@Override
	public ImageIcon getCollapsedIcon()
	{
		return null;
	}

	@Override
	public EuPanel getTitlePanel()
	{
		return null;
	}

	@Override
	public int topPadding()
	{
		return 22;
	}
}
