/*
 * Builds the art room's accordion sidebar with two sections, artwork analyses and the photography
 * library. Each section is an EuSalleTreePanel placed inside an EuAccordionSidebarPanel, and both
 * trees share the injected TopicBrowseDAO and SallesContentProvider. Each section's code string is
 * used twice: as the sidebar panel's first argument and in the tree's setContent call.
 * reinitDisplay repeats those setContent calls before calling reinitPanels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components.EuSalleTreePanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;

import info.clearthought.layout.TableLayout;
import javax.swing.ImageIcon;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ArtControlPanel extends EuAccordionSidebar {

	/**
	 * Serialization version id. CinemaControlPanel uses the same value, which does not clash
	 * because Java checks it only against the same class name.
	 */
	private static final long serialVersionUID = -877937443828890711L;
	
	/**
	 * The trees are kept as fields so reinitDisplay can set their content codes again; the sidebar
	 * panels that hold them are not kept.
	 */
	private EuSalleTreePanel _searchByAnalysesContent;
    private EuSalleTreePanel _searchByPhotoContent;

    @Autowired
    public ArtControlPanel(TopicBrowseDAO topicBrowseDAO, SallesContentProvider contentProvider) {
    	
    	EuAccordionSidebarPanel searchByAnalyses = new EuAccordionSidebarPanel("ANALYSEOEUVRE", "arts", AbstractControlPanel.CARD_SALLE_ART, "salle/art-analyses.png", 13, AppConstants.getValue("salle.art.art-analyses"), TableLayout.FILL, 10, true);
    	// The tree takes the same AppConstants title string as its sidebar panel, followed by the
    	// card constant, the two "arts" keys and a description.
    	_searchByAnalysesContent = new EuSalleTreePanel(topicBrowseDAO, contentProvider, 
    			AppConstants.getValue("salle.art.art-analyses"), AbstractControlPanel.CARD_SALLE_ART, "arts", "arts", "analyses d'\u0153uvres d'art");
    	_searchByAnalysesContent.setContent("ANALYSEOEUVRE");
        searchByAnalyses.setContent(_searchByAnalysesContent);
        
        EuAccordionSidebarPanel searchPhotoLibrary = new EuAccordionSidebarPanel(
        		"PHOTO",
        		"arts",
        		AbstractControlPanel.CARD_SALLE_ART,
        		"salle/art-photo.png",
        		12,
        		AppConstants.getValue("salle.art.art-photo"),
        		TableLayout.FILL, 10, true);
        
        _searchByPhotoContent = new EuSalleTreePanel(topicBrowseDAO, contentProvider, AppConstants.getValue("salle.art.art-photo"),
        		AbstractControlPanel.CARD_SALLE_ART, "arts",
        		"arts", "chefs-d'\u0153uvre de la photographie");
    	_searchByPhotoContent.setContent("PHOTO");
    	searchPhotoLibrary.setContent(_searchByPhotoContent);

        // Sections go to init in this order: analyses first, photos second.
        init(new EuAccordionSidebarPanel[]{searchByAnalyses,
        	 searchPhotoLibrary});

    }

    @Override
    public void reinitDisplay() {

        // These codes must match the ones set in the constructor, "ANALYSEOEUVRE" and "PHOTO", or
        // the display after a reset would differ from the first one.
        _searchByAnalysesContent.setContent("ANALYSEOEUVRE");
        _searchByPhotoContent.setContent("PHOTO");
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
		// The same fixed 22 is returned by every salle sidebar shown here.
		return 22;
	}

}
