/*
 * Puts the date and word almanac panels into a two-section accordion titled by date and by
 * keywords, and forwards resize and reset calls to them. Both panels share the one DAO passed in.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.controller.almanac.AlmanacFullTextSearchController;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ControlPanelContainer;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion.EuAccordion;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import javax.swing.ImageIcon;

/**
 * almanach control panel
 * 
 */
public class AlmanacControlPanel extends AbstractControlPanel {
    
    private EuAccordion accordion = new EuAccordion(StringConstants.ACCORDION_TITLE_BY_DATE, StringConstants.ACCORDION_TITLE_BY_WORD);

    private AlmanacByWord almanacWord;
    private AlmanacByDate almanacDate;
    
    /**
     * Instantiates a new almanach control panel.
     * 
     * @param almanacDAO the almanac dao
     * @param searchController the full text search controller
     */
    public AlmanacControlPanel(AlmanacDAO almanacDAO, AlmanacFullTextSearchController searchController) {
        this.almanacWord = new AlmanacByWord(searchController, almanacDAO);
        this.almanacDate = new AlmanacByDate(almanacDAO);
        
        // panel1 gets the date view and panel2 the word view, matching the title order given to
        // the accordion.
        accordion.panel2.addContent(almanacWord);
        accordion.panel1.addContent(almanacDate);
        
        add(accordion);
    }
    
    @Override
    public void resizeContent(int size){
        // Extended mode widens the accordion to 380 pixels; any other size value gives 230, the
        // width the word search box is fixed at.
        accordion.setWidth(size == ControlPanelContainer.SIZE_EXTENDED ? 380 : 230);
    }

    @Override
    public ImageIcon getTitleImage() {
        return EuImage.getImage("almanac/TITLE-almanac.png");
    }

    @Override
    public ImageIcon getCollapsedPanelContent() {
        return  EuImage.getImage("almanac/TITLE-almanac-small.png");
    }

    @Override
    public void reinitDisplay() {
        // Resets both sections: the search field and results, then the century selection and year
        // list.
        almanacWord.initDisplay();
        almanacDate.initDisplay();
    }

}
