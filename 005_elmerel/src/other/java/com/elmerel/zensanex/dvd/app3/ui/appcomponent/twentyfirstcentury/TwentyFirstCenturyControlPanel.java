/*
 * Accordion pane for the twenty-first-century section: a card-layout panel holding one TFCPanel,
 * built from the search controller and data access object, plus the title header and collapsed
 * icon the accordion asks for. Both reinit methods delegate to the TFCPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.ImageIcon;

public class TwentyFirstCenturyControlPanel extends AbstractControlPanel implements IAccordionContentPane {

    /**
     * Created in the constructor and never replaced, so getTFCPanel returns the same instance
     * every time.
     */
    private TFCPanel _tfcPanel = null;

    private TitleHeader _titleHeader;

    public TwentyFirstCenturyControlPanel(TwentyFirstFullTextSearchController controller, TwentyFirstCenturyDAO tfcDAO) {
        _tfcPanel = new TFCPanel(controller, tfcDAO);
        setLayout(new CardLayout());
        add(_tfcPanel, "tfc");
    }

    public void reinitDisplay() {
        _tfcPanel.reinitDisplay();


    }

    public EuPanel getTitlePanel() {
        // Each call builds a new header and overwrites _titleHeader; setExpandedImage acts on the
        // latest one and needs getTitlePanel to have run first, or the field is still null.
        _titleHeader = new TitleHeader("twentyfirstcentury/histoire-21century.png");
        return _titleHeader;

    }

    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("twentyfirstcentury/reduced-title.png");
    }

    public EuButton getCollapsedTitleButton() {
        // No collapsed title button is provided.
        return null;

    }

    public void setExpandedImage(String imageName) {
        _titleHeader.setHomeButtonIcon(imageName);
    }


    public Component getComponent() {
        return this;
    }

    public void reinit() {
        _tfcPanel.reinitDisplay();
    }


    public TFCPanel getTFCPanel() {
        return _tfcPanel;
    }
}
