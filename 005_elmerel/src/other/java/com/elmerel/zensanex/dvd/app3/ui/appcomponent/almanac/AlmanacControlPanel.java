/*
 * Builds the almanac sidebar as an accordion of two sections, date first and keyword second, each
 * wrapping its content pane in an EuAccordionSidebarPanel that belongs to the almanac card. Both
 * panes get the same AlmanacDAO, and the keyword pane also gets the full-text search controller.
 * reinitDisplay resets both panes and then the accordion itself.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.EuAccordionSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.ImageIcon;

/**
 * 
 * <code>AlmanacControlPanel</code> composed of <code>AlmanacByDate</code>
 * and <code>AlmanacByWord</code> (accordion)
 * 
 */
public class AlmanacControlPanel extends EuAccordionSidebar {

  private AlmanacByWord almanacWord;

  private AlmanacByDate almanacDate;

  private TitleHeader titleHeader;

  private EuAccordionSidebarPanel almanacByDate;
  
  private EuAccordionSidebarPanel almanacByWord;

  public AlmanacControlPanel(final AlmanacDAO almanacDAO,
                             final AlmanacFullTextSearchController searchController) {
    this.almanacWord = new AlmanacByWord(searchController, almanacDAO);
    // Both sections use the same card, AbstractControlPanel.CARD_ALMANAC, and the same trailing
    // settings (-1.0, 10, true); they differ only in their images and content.
    this.almanacByWord = new EuAccordionSidebarPanel("", "almanac", AbstractControlPanel.CARD_ALMANAC,
                                                     "almanac/by-keyword.png", "almanac/by-keyword-unfold.png",
                                                     "almanac/by-keyword.png", -1.0, 10, true);
    this.almanacByWord.setContent(this.almanacWord);
    this.almanacDate = new AlmanacByDate(almanacDAO);
    this.almanacByDate = new EuAccordionSidebarPanel("", "almanac", AbstractControlPanel.CARD_ALMANAC,
                                                     "almanac/by-date.png", "almanac/by-date-unfold.png",
                                                     "almanac/by-date.png", -1.0, 10, true);
    this.almanacByDate.setContent(this.almanacDate);
    // The array order sets the section order in the accordion, so the by-date section comes before
    // the by-keyword one.
    init(new EuAccordionSidebarPanel[] { this.almanacByDate, this.almanacByWord });
  }

  public EuPanel getTitlePanel() {
    // Each call builds a new TitleHeader and replaces the one kept in titleHeader.
    this.titleHeader = new TitleHeader("almanac/title.png");
    return this.titleHeader;
  }

  public ImageIcon getCollapsedIcon() {
    return EuImage.getImage("almanac/folded-column.png");
  }

  public void reinitDisplay() {
    // Both panes are reset, clearing the keyword field, the results and the century selection,
    // before reinitPanels resets the accordion sections.
    almanacWord.initDisplay();
    almanacDate.initDisplay();
    reinitPanels();
  }
}
