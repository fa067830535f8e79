/*
 * Builds the first science sidebar as an accordion with six sections: astronomy, space, chemistry,
 * applied physics, atomic physics and mathematics. Every section is an EuAccordionSidebarPanel
 * around an EuSalleSimplePane. All six panes are built the same way from the injected
 * TopicBrowseDAO and SallesContentProvider, with the "science" strings and CARD_SALLE_SCIENCE.
 * Each pane differs only in the content key set right after it is created. Keys equal the section
 * ids, and reinitDisplay sets the six keys again before calling reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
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
 * Salle Sciences
 * 
 */
@Component
public class ScienceControlPanel extends EuAccordionSidebar
{
	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * Six pane fields, one per section, kept so reinitDisplay can restore their keys. The section
	 * wrappers stay local to the constructor.
	 */
	private EuSalleSimplePane _searchByAstronomie;
	private EuSalleSimplePane _searchByEspace;
	private EuSalleSimplePane _searchByChimie;
	private EuSalleSimplePane _searchByPhysiqueApplique;
	private EuSalleSimplePane _searchByPhysiqueAtomique;
	private EuSalleSimplePane _searchByMathematiques;

	@Autowired
	public ScienceControlPanel(final TopicBrowseDAO topicBrowseDAO, final SallesContentProvider contentProvider, final PreferencesConfigurator prefConf)
	{

		// The section id "SASTRO" is also the content key of the pane created below, and every
		// section repeats this pairing.
		EuAccordionSidebarPanel searchByAstronomie = new EuAccordionSidebarPanel("SASTRO", "science", AbstractControlPanel.CARD_SALLE_SCIENCE, "salle/science-astronomie.png",
				16, AppConstants.getValue("salle.sciences.searchByAstronomie"), TableLayout.FILL, 10, true);
		// Pane arguments are the same for all six sections, so a wrong key is the only thing that
		// would mix their content.
		_searchByAstronomie = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science", "science", AbstractControlPanel.CARD_SALLE_SCIENCE);
		_searchByAstronomie.setContent("SASTRO");
		
		searchByAstronomie.setContent(_searchByAstronomie);

		EuAccordionSidebarPanel searchByEspace = new EuAccordionSidebarPanel("SESP", "science", AbstractControlPanel.CARD_SALLE_SCIENCE, "salle/science-espace.png", 16,
				AppConstants.getValue("salle.sciences.searchByEspace"), TableLayout.FILL, 10, true);
		_searchByEspace = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science", "science", AbstractControlPanel.CARD_SALLE_SCIENCE);
		_searchByEspace.setContent("SESP");
		
		searchByEspace.setContent(_searchByEspace);

		EuAccordionSidebarPanel searchByChimie = new EuAccordionSidebarPanel("SCHI", "science", AbstractControlPanel.CARD_SALLE_SCIENCE, "salle/science-chimie.png", 16,
				AppConstants.getValue("salle.sciences.searchByChimie"), TableLayout.FILL, 10, true);
		_searchByChimie = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science", "science", AbstractControlPanel.CARD_SALLE_SCIENCE);
		_searchByChimie.setContent("SCHI");
		
		searchByChimie.setContent(_searchByChimie);

		// "SPA" and "SPAN" share a prefix but are separate keys. SPA belongs with the
		// applied-physics section and SPAN with the atomic-physics one.
		EuAccordionSidebarPanel searchByPhysiqueApplique = new EuAccordionSidebarPanel("SPA", "science", AbstractControlPanel.CARD_SALLE_SCIENCE, "salle/science-physapp.png",
				16, AppConstants.getValue("salle.sciences.searchByPhysiqueApplique"), TableLayout.FILL, 10, true);
		_searchByPhysiqueApplique = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science", "science", AbstractControlPanel.CARD_SALLE_SCIENCE);
		_searchByPhysiqueApplique.setContent("SPA");
		
		searchByPhysiqueApplique.setContent(_searchByPhysiqueApplique);

		// Second of the two similar keys; its section id and pane key must both be "SPAN".
		EuAccordionSidebarPanel searchByPhysiqueAtomique = new EuAccordionSidebarPanel("SPAN", "science", AbstractControlPanel.CARD_SALLE_SCIENCE, "salle/science-physatom.png",
				16, AppConstants.getValue("salle.sciences.searchByPhysiqueAtomique"), TableLayout.FILL, 10, true);
		_searchByPhysiqueAtomique = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science", "science", AbstractControlPanel.CARD_SALLE_SCIENCE);
		_searchByPhysiqueAtomique.setContent("SPAN");
		
		searchByPhysiqueAtomique.setContent(_searchByPhysiqueAtomique);

		EuAccordionSidebarPanel searchByMathematiques = new EuAccordionSidebarPanel("SMATHS", "science", AbstractControlPanel.CARD_SALLE_SCIENCE, "salle/science-maths.png",
				16, AppConstants.getValue("salle.sciences.searchByMathematiques"), TableLayout.FILL, 10, true);
		_searchByMathematiques = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "science", "science", AbstractControlPanel.CARD_SALLE_SCIENCE);
		_searchByMathematiques.setContent("SMATHS");
		
		searchByMathematiques.setContent(_searchByMathematiques);
		
		// init receives the six sections in the same order as they are declared here.
		init(new EuAccordionSidebarPanel[] { searchByAstronomie, searchByEspace, searchByChimie, searchByPhysiqueApplique, searchByPhysiqueAtomique, searchByMathematiques });
	}

	/**
	 * Pour réinitialiser l'affichage
	 */
	@Override
	public void reinitDisplay()
	{
		// Must match the constructor's keys one to one. A key left out here would not be restored
		// for its pane by this method.
		_searchByAstronomie.setContent("SASTRO");
		_searchByEspace.setContent("SESP");
		_searchByChimie.setContent("SCHI");
		_searchByPhysiqueApplique.setContent("SPA");
		_searchByPhysiqueAtomique.setContent("SPAN");
		_searchByMathematiques.setContent("SMATHS");
		// The base class reset runs last, after every pane has its starting key again.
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
		// Top padding of 22, shared with the other salle sidebars in this package.
		return 22;
	}
}
