/*
 * Control panel for the twenty-first-century section that hosts one TFCPanel, built from the
 * search controller and DAO, and passes display resets and width changes on to it. It also owns
 * the title header and switches its home-button image between a wide and a normal variant as the
 * panel is resized. The header is only created in getTitlePanel, so resizeContent with a state
 * other than CLOSED needs that call to have run first.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.twentyfirstcentury;

import com.elmerel.zensanex.dao.TwentyFirstCenturyDAO;
import com.elmerel.zensanex.dvd.app3.controller.twentyfirstcentury.TwentyFirstFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.ImageIcon;

public class TwentyFirstCenturyControlPanel extends AbstractControlPanel {

    private TFCPanel _tfcPanel = null;
    private String _imageName;
    private TitleHeader _titleHeader;

    public TwentyFirstCenturyControlPanel(TwentyFirstFullTextSearchController controller, TwentyFirstCenturyDAO tfcDAO) {
        _tfcPanel = new TFCPanel(controller, tfcDAO);
        add(_tfcPanel);
    }

    @Override
    public void reinitDisplay() {
        _tfcPanel.reinitDisplay();
    }

    @Override
    public void resizeContent(ResizeButton.STATE size) {
        _tfcPanel.setWidth(size);
        // A closed panel only passes the width on; the header image stays as it was.
        if (size == ResizeButton.STATE.CLOSED) {
            return;
        }

        if (size == ResizeButton.STATE.EXPANDED) {
            _imageName = "twentyfirstcentury/title-history-expanded.png";
        } else {
            _imageName = "twentyfirstcentury/title-history.png";
        }

        setExpandedImage(_imageName);

    }

    

    @Override
    public EuPanel getTitlePanel() {
        // Each call builds a new header, and later image switches go to that newest one.
        _titleHeader = new TitleHeader("twentyfirstcentury/histoire-21century.png", "twentyfirstcentury/title-history.png",
                "/salles/" + AbstractControlPanel.CARD_SALLES + "?salle=histoire", true);

        return _titleHeader;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("twentyfirstcentury/reduced-title.png");
    }

    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }


    public void setExpandedImage(String imageName) {
        this._titleHeader.setHomeButtonIcon(imageName);
    }



}
