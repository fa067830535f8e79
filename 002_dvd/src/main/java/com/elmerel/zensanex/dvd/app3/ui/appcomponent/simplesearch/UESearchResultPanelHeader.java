/*
 * Builds a one-row header strip for simple-search results, whose public result label is left for
 * other code to fill with text.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class UESearchResultPanelHeader extends EuPanel {
    public JLabel result;
    private FilterPanel filterPanel;

    UESearchResultPanelHeader(FilterPanel fp, boolean withArrowDown) {
        filterPanel = fp;

        // Columns are the label at its preferred width, a filler taking the remaining width, and a
        // fixed 80-pixel column; the single row is 24 pixels, matching the maximum height set
        // below.
        double sizeM[][] = { { TableLayout.PREFERRED, TableLayout.FILL, 80 }, { 24 } };
        setLayout(new TableLayout(sizeM));

        result = new JLabel();
        result.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 11));

        add(result, new TableLayoutConstraints(0, 0, 0, 0, TableLayout.LEFT, TableLayout.BOTTOM));
        if (withArrowDown) {
            final EuPanel imageArrow = new EuPanel(EuImage.getImage("shared/arrow-down.gif"));
            imageArrow.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, Constants.COLOR_EU_BACKGROUND_LEFT_PANEL));
        }

        // Caps the strip at 24 pixels high so layouts that honour maximum sizes do not stretch it.
        setMaximumSize(new Dimension(1000, 24));

    }
}
