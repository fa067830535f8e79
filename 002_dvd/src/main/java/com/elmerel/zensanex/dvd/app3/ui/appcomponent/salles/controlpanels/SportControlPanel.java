/*
 * Builds a Spring-managed accordion sidebar of six sport sections, each pairing an
 * EuAccordionSidebarPanel header with an EuSalleSimplePane list loaded from one topic id. The
 * constructor creates each pair, loads the pane's list from its topic id, sets the pane as the
 * header's content, and then passes all six headers to init in display order. reinitDisplay later
 * reloads every pane from the same ids and then calls reinitPanels. Every pane gets "sport" as
 * both protocol name and salle, and CARD_SALLE_SPORT as its control panel, so every click in this
 * sidebar builds its URL under that card.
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

@Component
public class SportControlPanel extends EuAccordionSidebar {
	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * The panes are kept as fields so reinitDisplay can reload them; the header panels stay local
	 * and reach the sidebar only through init.
	 */
	private EuSalleSimplePane _searchByOlympiques;
	private EuSalleSimplePane _searchByOlympiquesHiver;
	private EuSalleSimplePane _searchByFootball;
	private EuSalleSimplePane _searchByRugby;
	private EuSalleSimplePane _searchByCyclist;
	private EuSalleSimplePane _searchByFormula1;

	@Autowired
	public SportControlPanel(TopicBrowseDAO topicBrowseDAO,
			SallesContentProvider contentProvider) {
		// The header's first argument and the pane's setContent id are the same code, here
		// SPJOETE; the label text is read from AppConstants under salle.sport.searchByOlympiques.
		EuAccordionSidebarPanel searchByOlympiques = new EuAccordionSidebarPanel(
				"SPJOETE", "sport", AbstractControlPanel.CARD_SALLE_SPORT,
				"salle/sport-JOete.png", 15, AppConstants
						.getValue("salle.sport.searchByOlympiques"),
				TableLayout.FILL, 10, true);

		_searchByOlympiques = new EuSalleSimplePane(topicBrowseDAO,
				contentProvider, "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
		// setContent queries the DAO at once, so topicBrowseDAO must be ready when Spring
		// constructs this bean.
		_searchByOlympiques.setContent("SPJOETE");

		searchByOlympiques.setContent(_searchByOlympiques);

		EuAccordionSidebarPanel searchByOlympiquesHiver = new EuAccordionSidebarPanel(
				"SPJOHIV", "sport", AbstractControlPanel.CARD_SALLE_SPORT,
				"salle/sport-JOhiver.png", 15, AppConstants
						.getValue("salle.sport.searchByOlympiquesHiver"),
				TableLayout.FILL, 10, true);

		_searchByOlympiquesHiver = new EuSalleSimplePane(topicBrowseDAO,
				contentProvider, "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
		_searchByOlympiquesHiver.setContent("SPJOHIV");

		searchByOlympiquesHiver.setContent(_searchByOlympiquesHiver);

		// This header passes 14 as its fifth argument, where the other five headers pass 15.
		EuAccordionSidebarPanel searchByFootball = new EuAccordionSidebarPanel(
				"SPCMFOOT", "sport", AbstractControlPanel.CARD_SALLE_SPORT,
				"salle/sport-football.png", 14, AppConstants
						.getValue("salle.sport.searchByFootball"),
				TableLayout.FILL, 10, true);

		_searchByFootball = new EuSalleSimplePane(topicBrowseDAO,
				contentProvider, "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
		_searchByFootball.setContent("SPCMFOOT");

		searchByFootball.setContent(_searchByFootball);

		EuAccordionSidebarPanel searchByRugby = new EuAccordionSidebarPanel(
				"SPCMRUGB", "sport", AbstractControlPanel.CARD_SALLE_SPORT, "salle/sport-rugby.png",
				15, AppConstants.getValue("salle.sport.searchByRugby"),
				TableLayout.FILL, 10, true);

		_searchByRugby = new EuSalleSimplePane(topicBrowseDAO,
				contentProvider, "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
		_searchByRugby.setContent("SPCMRUGB");

		searchByRugby.setContent(_searchByRugby);

		EuAccordionSidebarPanel searchByCyclist = new EuAccordionSidebarPanel(
				"SPTDFCYC", "sport", AbstractControlPanel.CARD_SALLE_SPORT, "salle/sport-tour.png", 15,
				AppConstants.getValue("salle.sport.searchByCyclist"),
				TableLayout.FILL, 10, true);

		_searchByCyclist = new EuSalleSimplePane(topicBrowseDAO, contentProvider,
				"sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
		_searchByCyclist.setContent("SPTDFCYC");

		searchByCyclist.setContent(_searchByCyclist);

		EuAccordionSidebarPanel searchByFormula1 = new EuAccordionSidebarPanel(
				"SPCMF1", "sport", AbstractControlPanel.CARD_SALLE_SPORT,
				"salle/sport-formule1.png", 15, AppConstants
						.getValue("salle.sport.searchByFormula1"),
				TableLayout.FILL, 10, true);

		_searchByFormula1 = new EuSalleSimplePane(topicBrowseDAO,
				contentProvider, "sport", "sport", AbstractControlPanel.CARD_SALLE_SPORT);
		_searchByFormula1.setContent("SPCMF1");

		searchByFormula1.setContent(_searchByFormula1);

		// The array order is the order init receives the sections; adding a section means building
		// its pair above, listing it here, and adding its setContent call to reinitDisplay.
		init(new EuAccordionSidebarPanel[] { searchByOlympiques,
				searchByOlympiquesHiver, searchByFootball, searchByRugby, searchByCyclist,
				searchByFormula1 });
	}

	@Override
	public void reinitDisplay() {
		// Each pane is reset to its starting topic, dropping whatever list it showed; these ids
		// must match the ones used in the constructor.
		_searchByOlympiques.setContent("SPJOETE");
		_searchByOlympiquesHiver.setContent("SPJOHIV");
		_searchByFootball.setContent("SPCMFOOT");
		_searchByRugby.setContent("SPCMRUGB");
		_searchByCyclist.setContent("SPTDFCYC");
		_searchByFormula1.setContent("SPCMF1");

		// Runs only after every list has been reloaded.
		reinitPanels();
	}

	@Override
	public ImageIcon getCollapsedIcon() {
		// This sidebar has no collapsed icon.
		return null;
	}

	@Override
	public EuPanel getTitlePanel() {
		// No title panel is provided; callers get null.
		return null;
	}

	@Override
	public int topPadding() {
		// Fixed top padding of 22 for this sidebar.
		return 22;
	}
}
