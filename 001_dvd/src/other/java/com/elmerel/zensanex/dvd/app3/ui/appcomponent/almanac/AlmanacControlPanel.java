/*
 * Left-hand panel of the almanac card, holding both search panels in a two-section accordion. The
 * first section holds the date browser and the second the keyword search; both panels share the
 * one AlmanacDAO. resizeContent passes the size state to the accordion and switches the title
 * image. setResizedButton relies on titleHeader, which only getTitlePanel creates, so
 * getTitlePanel must run before any resize. reinitDisplay resets both search panels.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * Left panel of the Almanac card, it is here we find the 2 different way to search.
 *
 */
public class AlmanacControlPanel extends AbstractControlPanel{

	/**
	 * Two accordion sections: the constructor fills panel1 with the date browser and panel2 with
	 * the keyword search.
	 */
	private EuAccordion accordion = new EuAccordion("almanac/by-date","almanac/by-keyword");

	private AlmanacByWord almanacWord;
	private AlmanacByDate almanacDate;

	private TitleHeader titleHeader;


    public AlmanacControlPanel(AlmanacDAO almanacDAO, AlmanacFullTextSearchController searchController) {
        almanacWord = new AlmanacByWord(searchController, almanacDAO);
        almanacDate = new AlmanacByDate(almanacDAO);
        accordion.panel2.addContent(almanacWord);
        accordion.panel1.addContent(almanacDate);
		add(accordion);		
    }

	@Override
	public void resizeContent(ResizeButton.STATE size) {

		accordion.setWidth(size);

		// EXPANDED selects title-expanded.png, and every other state selects title.png.
		if(size == ResizeButton.STATE.EXPANDED) {
			setResizedButton("almanac/title-expanded.png");
		}else {
			setResizedButton("almanac/title.png");
		}
	}

  @Override
  public EuPanel getTitlePanel() {
      // Each call builds a new header and replaces the field, so later icon changes reach only the
      // most recent one.
      titleHeader = new TitleHeader("almanac/title.png", "almanac/title.png",
              "/almanac/" + CARD_ALMANAC);
      titleHeader.setBorder(BorderFactory.createEmptyBorder(0, 0, 7, 0));
    return titleHeader;
  }

	public void setResizedButton(String imageName) {
		titleHeader.setHomeButtonIcon(imageName);
	}
    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("almanac/TITLE-almanac-small.png");
    }

    @Override
    public EuButton getCollapsedTitleButton() {
      return null;
    }

    @Override
    public void reinitDisplay() {
        almanacWord.initDisplay();
        almanacDate.initDisplay();
    }
}
