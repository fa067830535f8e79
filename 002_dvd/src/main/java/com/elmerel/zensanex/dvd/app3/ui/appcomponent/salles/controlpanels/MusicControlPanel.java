/*
 * Builds the music sidebar as an accordion with three sections. Each section pairs an
 * EuAccordionSidebarPanel with an inner browse pane, and all three panes use the same
 * TopicBrowseDAO and SallesContentProvider. The first two panes are EuSalleTreePanel instances
 * whose roots come from the configured tree.root.music1 and tree.root.music2 values; the third is
 * an EuSalleSimplePane. Each inner pane is kept in a field and given a content key equal to its
 * section id. reinitDisplay sets those keys again before reinitPanels, so the constructor and the
 * reset must list the same keys.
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

/**
 * Salle Musique
 * 
 */
@Component
public class MusicControlPanel extends EuAccordionSidebar
{
	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * Inner panes are held as fields so reinitDisplay can restore their content keys. The wrapping
	 * sections are only locals.
	 */
	private EuSalleTreePanel _searchByMusicClassiques;
	private EuSalleTreePanel _searchByMusicSiecle;
	private EuSalleSimplePane _searchByMusicInstrument;

	@Autowired
	public MusicControlPanel(final TopicBrowseDAO topicBrowseDAO, final SallesContentProvider contentProvider, final PreferencesConfigurator prefConf)
	{

		EuAccordionSidebarPanel searchByMusicClassiques = new EuAccordionSidebarPanel("CLASSIQUE", "musique", AbstractControlPanel.CARD_SALLE_MUSIC,
				"salle/musique-classique.png", 16, AppConstants.getValue("salle.music.searchByMusicClassiques"), TableLayout.FILL, 10, true);
		// The tree root label is read from AppConstants, and the pane is tied to CARD_SALLE_MUSIC,
		// the same card as its section.
		_searchByMusicClassiques = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("tree.root.music1"), AbstractControlPanel.CARD_SALLE_MUSIC, "musique", "musique");
		_searchByMusicClassiques.setContent("CLASSIQUE");
		
		searchByMusicClassiques.setContent(_searchByMusicClassiques);

		EuAccordionSidebarPanel searchByMusicSiecle = new EuAccordionSidebarPanel("MODERNE", "musique", AbstractControlPanel.CARD_SALLE_MUSIC, "salle/musique-XXsiecle.png",
				16, AppConstants.getValue("salle.music.searchByMusicSiecle"), TableLayout.FILL, 10, true);
		// Unlike the first tree, this one receives an extra literal label argument after the two
		// "musique" strings.
		_searchByMusicSiecle = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("tree.root.music2"), AbstractControlPanel.CARD_SALLE_MUSIC, "musique", "musique", "musiques du XXe si\u00e9cle");
		_searchByMusicSiecle.setContent("MODERNE");
		
		searchByMusicSiecle.setContent(_searchByMusicSiecle);

		EuAccordionSidebarPanel searchByMusicInstrument = new EuAccordionSidebarPanel("MUSICINSTR", "musique", AbstractControlPanel.CARD_SALLE_MUSIC,
				"salle/musique-instruments.png", 16, AppConstants.getValue("salle.music.searchByMusicInstrument"), TableLayout.FILL, 10, true);
		// The simple pane takes the card constant as its last argument. The tree panes take it
		// right after the root label.
		_searchByMusicInstrument = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "musique","musique", AbstractControlPanel.CARD_SALLE_MUSIC);
		_searchByMusicInstrument.setContent("MUSICINSTR");
		
		searchByMusicInstrument.setContent(_searchByMusicInstrument);
		// Sections go to init in this order: classical, twentieth century, instruments.
		init(new EuAccordionSidebarPanel[] { searchByMusicClassiques, searchByMusicSiecle, searchByMusicInstrument });
	}

	/**
	 * Pour réinitialiser l'affichage
	 */
	@Override
	public void reinitDisplay()
	{
		// These keys must stay identical to the ones set in the constructor, otherwise a reset
		// would leave a pane on different content than at startup.
		_searchByMusicClassiques.setContent("CLASSIQUE");
		_searchByMusicSiecle.setContent("MODERNE");
		_searchByMusicInstrument.setContent("MUSICINSTR");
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
		// Same top padding of 22 as the sibling salle panels.
		return 22;
	}
}
