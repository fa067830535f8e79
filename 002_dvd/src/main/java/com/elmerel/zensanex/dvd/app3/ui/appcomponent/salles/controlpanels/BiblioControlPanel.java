/*
 * Builds the library room's accordion sidebar with four sections: authors, periods, themes and the
 * whole library. Authors uses an EuSalleSimplePane, while periods and themes use EuSalleTreePanel
 * trees rooted at localized labels; all three share the injected TopicBrowseDAO and
 * SallesContentProvider. The whole-library section gets no content component and is not kept in a
 * field. As a result, reinitDisplay resets only the three sections that hold content before it
 * calls reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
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
public class BiblioControlPanel extends EuAccordionSidebar {

	private static final long serialVersionUID = -2471548524939336738L;
	/**
	 * Only the sections that hold a content component are stored, because reinitDisplay must call
	 * setContent on each of them again.
	 */
	private EuSalleSimplePane _searchByAuthorContent;
	private EuSalleTreePanel _searchByPeriodContent;
	private EuSalleTreePanel _searchByThemeContent;

	@Autowired
	public BiblioControlPanel(TopicBrowseDAO topicBrowseDAO, SallesContentProvider contentProvider) {

		EuAccordionSidebarPanel searchByAuthor = new EuAccordionSidebarPanel("BAUTEURS", "biblio", AbstractControlPanel.CARD_SALLE_BIBLIO, "salle/biblio-auteurs.png", 16, AppConstants.getValue("salle.biblioControlPanel.author"), TableLayout.FILL, 10, true);
		// The argument order differs from EuSalleTreePanel: here the two "biblio" keys come before
		// the card constant.
		_searchByAuthorContent = new EuSalleSimplePane(topicBrowseDAO, contentProvider, "biblio", "biblio", AbstractControlPanel.CARD_SALLE_BIBLIO);
		_searchByAuthorContent.setContent("BAUTEURS");
		searchByAuthor.setContent(_searchByAuthorContent);

		EuAccordionSidebarPanel searchByPeriod = new EuAccordionSidebarPanel("BPERIODE", "biblio", AbstractControlPanel.CARD_SALLE_BIBLIO, "salle/biblio-periodes.png", 16,
				AppConstants.getValue("salle.biblioControlPanel.period"), TableLayout.FILL, 10, true);
		// Unlike the other rooms' trees, the slot after the root label receives
		// "biblioControlPanel" rather than a card constant, and no trailing description string is
		// passed.
		_searchByPeriodContent = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("tree.root.periods"), "biblioControlPanel", "biblio", "biblio");
		_searchByPeriodContent.setContent("BPERIODE");
		searchByPeriod.setContent(_searchByPeriodContent);

		EuAccordionSidebarPanel searchByTheme = new EuAccordionSidebarPanel("BTHEME", "biblio", AbstractControlPanel.CARD_SALLE_BIBLIO, "salle/biblio-themes.png", 16, AppConstants.getValue("salle.biblioControlPanel.theme"), TableLayout.FILL, 10, true);
		_searchByThemeContent = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("tree.root.themes"), "biblioControlPanel", "biblio", "biblio");
		_searchByThemeContent.setContent("BTHEME");
		searchByTheme.setContent(_searchByThemeContent);

		// Built with a second false flag and no setContent call, so this section carries no inner
		// component. The other three sections each pass a single true instead.
		EuAccordionSidebarPanel searchWholeLibrary = new EuAccordionSidebarPanel("BIBLIOTOUT", "biblio", AbstractControlPanel.CARD_SALLE_BIBLIO, "salle/biblio-tout.png", 16, AppConstants.getValue("salle.biblioControlPanel.library"), TableLayout.FILL, 10,
				false, false);

		init(new EuAccordionSidebarPanel[]{searchByAuthor, searchByPeriod, searchByTheme, searchWholeLibrary});

	}

	@Override
	public void reinitDisplay() {

		// These are the same three codes the constructor sets; searchWholeLibrary has nothing to
		// reset.
		_searchByAuthorContent.setContent("BAUTEURS");
		_searchByPeriodContent.setContent("BPERIODE");
		_searchByThemeContent.setContent("BTHEME");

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
