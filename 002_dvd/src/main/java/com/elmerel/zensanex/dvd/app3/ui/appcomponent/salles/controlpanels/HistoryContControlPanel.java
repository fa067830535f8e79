/*
 * Builds the contemporary-history sidebar as an accordion with two sections. The first wraps the
 * injected thumbnail list pane and the second wraps the injected TwentyFirstCenturyControlPanel;
 * each goes inside an EuAccordionSidebarPanel, and both are handed to init in that order. The
 * thumbnail pane is kept in a field because reinitDisplay sets its content key back to
 * "VIDEOHISTOIRE" and then calls reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ThumbnailsListControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury.TwentyFirstCenturyControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Salle Histoire Contemporaine
 * 
 */
@Component
public class HistoryContControlPanel extends EuAccordionSidebar
{
	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * Injected thumbnail pane, kept so reinitDisplay can reset it. Its content key matches the id
	 * given to the thumbnail section.
	 */
	private ThumbnailsListControlPanel _thumbnailPanel;
	private EuAccordionSidebarPanel twentyFirstCentury;

	@Autowired
	public HistoryContControlPanel(final TwentyFirstCenturyControlPanel _twentyFirstCenturyPanel,
			ThumbnailsListControlPanel thumbnailsListControlPanel)

	{

		// The section id "VIDEOHISTOIRE" is the same string passed to the pane's setContent below.
		// Keep the two equal, as every section in these panels does.
		EuAccordionSidebarPanel thumbNail = new EuAccordionSidebarPanel("VIDEOHISTOIRE", "thumbnailslist", AbstractControlPanel.CARD_HISTORY_CONT,
				"salle/histoire-archives.png", 16, AppConstants.getValue("salle.histoireContemporaine.list"), TableLayout.FILL, 10, true);
		_thumbnailPanel = thumbnailsListControlPanel;
		_thumbnailPanel.setContent("VIDEOHISTOIRE");
		// The empty border gives 5 px of space at the top and left, 12 px on the right and none at
		// the bottom, without drawing any line.
		_thumbnailPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 12));
		
		thumbNail.setContent(_thumbnailPanel);
		
		twentyFirstCentury = new EuAccordionSidebarPanel("", "tfcp", AbstractControlPanel.CARD_HISTORY_CONT, "salle/histoire-21century.png", 16,
				AppConstants.getValue("salle.histoireContemporaine.search"), TableLayout.FILL, 10, true);
		_twentyFirstCenturyPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		twentyFirstCentury.setContent(_twentyFirstCenturyPanel);

		// init receives the sections in array order: the thumbnail list first, then the
		// twenty-first-century search.
		init(new EuAccordionSidebarPanel[] { thumbNail, twentyFirstCentury});
	}

	/**
	 * Pour réinitialiser l'affichage
	 */
	@Override
	public void reinitDisplay()
	{
		
		// Restores the content key set in the constructor, then lets the base class reset the
		// sections.
		_thumbnailPanel.setContent("VIDEOHISTOIRE");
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
		// Same top padding of 22 as the other salle panels in this package.
		return 22;
	}
}
