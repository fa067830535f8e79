/*
 * Assembles the almanac sidebar as an accordion with two sections, one wrapping AlmanacByDate and
 * one wrapping AlmanacByWord, both injected through the constructor. Each section is an
 * EuAccordionSidebarPanel tied to the almanac card, and its title comes from an AppConstants key.
 * Apart from that title key, both sections are built with the same arguments. reinitDisplay resets
 * both panes and then the accordion itself.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import javax.inject.Inject;
import javax.swing.ImageIcon;

import org.springframework.stereotype.Component;

@Component
public class AlmanacControlPanel extends EuAccordionSidebar {

    private AlmanacByWord almanacByWord;
    private AlmanacByDate almanacByDate;

    /**
     * Constructor injection sets both pane fields before init builds the accordion.
     */
    @Inject
    public AlmanacControlPanel(//
            final AlmanacByWord almanacByWord, //
            final AlmanacByDate almanacByDate) {
        this.almanacByWord = almanacByWord;

        EuAccordionSidebarPanel almanacByWordSidePanel = new EuAccordionSidebarPanel(//
                "", //
                "almanac", //
                AbstractControlPanel.CARD_ALMANAC, //
                null, //
                17, //
                AppConstants.getValue("almanac.section.byKeyword"), //
                TableLayout.FILL, //
                0, //
                true);
        almanacByWordSidePanel.setContent(this.almanacByWord);

        this.almanacByDate = almanacByDate;
        EuAccordionSidebarPanel almanacByDateSidePanel = new EuAccordionSidebarPanel(//
                "", //
                "almanac", //
                AbstractControlPanel.CARD_ALMANAC, //
                null, //
                17, //
                AppConstants.getValue("almanac.section.byPeriod"), //
                TableLayout.FILL, //
                0, //
                true);
        almanacByDateSidePanel.setContent(this.almanacByDate);

        // The order of this array sets the display order, so the period section appears first even
        // though the keyword section was built first.
        init(new EuAccordionSidebarPanel[] { //
                almanacByDateSidePanel, // Title: "by period"
                almanacByWordSidePanel // Title: "by keyword"
        });
    }

    @Override
    public EuPanel getTitlePanel() {
        // No title panel is supplied for this sidebar.
        return null;
    }

    @Override
    public ImageIcon getCollapsedIcon() {
        return null;
    }

    /**
     * Each pane's own state is reset first, and then reinitPanels resets the accordion sections.
     */
    @Override
    public void reinitDisplay() {
        almanacByWord.initDisplay();
        almanacByDate.initDisplay();
        reinitPanels();
    }

    @Override
    public int topPadding() {
        // No extra space is added above the first section.
        return 0;
    }
}
