/*
 * Spring prototype-scoped control panel that builds one TFCPanel from the injected content
 * provider and DAO and shows it as the only card of a CardLayout. reinitDisplay and reinit both
 * forward to that panel. As an accordion pane it returns no collapsed icon or title button, and
 * getTitlePanel builds a new TitleHeader on every call.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.TwentyFirstFullTextSearchContentProvider;

import java.awt.CardLayout;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/** Gestionnaire de panel pour la salle TFC. */
@Component
@Scope("prototype")
public class TwentyFirstCenturyControlPanel extends AbstractControlPanel implements IAccordionContentPane {

    private TFCPanel _tfcPanel;
    /**
     * Null until getTitlePanel is called; setExpandedImage depends on it having been created.
     */
    private TitleHeader _titleHeader;

    /**
     * Constructeur.
     * @param controller
     */
    @Autowired
    public TwentyFirstCenturyControlPanel(TwentyFirstFullTextSearchContentProvider controller, TwentyFirstCenturyDAO tfcDAO) {
        _tfcPanel = new TFCPanel(controller, tfcDAO);
        /* Initialisation du composant. */
        setLayout(new CardLayout());
        // The panel is registered under the card name tfc and is the only card in the layout.
        add(_tfcPanel, "tfc");
    }

    /* (non-Javadoc)
      * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel#reinitDisplay()
      */
    @Override
    public void reinitDisplay() {
        _tfcPanel.reinitDisplay();
    }

    @Override
    public int topPadding() {
        return 0;
    }

    @Override
    public EuPanel getTitlePanel() {
        // Each call replaces the stored header, so setExpandedImage affects only the most recently
        // returned header.
        _titleHeader = new TitleHeader();
        return _titleHeader;
    }

    /*****************************************************************************
     * 
     * 
     * COLLAPSED ACCORDION METHODS.
     * 
     * 
     ******************************************************************************/

    @Override
    public ImageIcon getCollapsedIcon() {
        // Returning null here and in getCollapsedTitleButton means this pane supplies no
        // collapsed-state visuals.
        return null;
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

    public void setExpandedImage(String imageName) {
        _titleHeader.setHomeButtonIcon(imageName);
    }

    public JComponent getComponent() {
        return this;
    }

    public void reinit() {
        // Same effect as reinitDisplay, provided for the accordion interface.
        _tfcPanel.reinitDisplay();
    }

    public TFCPanel getTFCPanel() {
        return _tfcPanel;
    }
}
