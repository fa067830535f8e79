/*
 * Builds a two-step almanac browser: a list of centuries, then, once one is picked, a list of that
 * century's years fetched from the DAO. Picking a year opens its article in the main browser. The
 * century listener maps the selected row back to a century number, and populateYearList fills the
 * year list and reveals it with the arrow. initDisplay hides both again and clears the century
 * choice.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.Lib;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * L'alamanach par date panel
 */
public class AlmanacByDate extends JPanel {


    private AlmanacDAO _almDAO = null;

    private EuListPanel yearPanel;
    private EuLabel arrow;
    private EuListPanel centuryPanel;
    /**
     * Instanciates a new almanach by date panel.
     */
    public AlmanacByDate(final AlmanacDAO almDAO) {
        this._almDAO = almDAO;
        this.setOpaque(false);
        // One full-width column; the rows give 30% of the leftover height to centuries, a fixed 30
        // pixels to the arrow and 70% to years.
        final double[][] size = {{-1}, {0.3f, 30, 0.7f}};
        this.setLayout(new TableLayout(size));

        final Vector<String> centuryVector = new Vector<String>();
        // Centuries 10 to 21 inclusive, twelve rows labelled through Lib.toRomanNumber, so row
        // index i holds century i + 10.
        for (int i = 10; i < 22; i++) {
            //Roman number 
            centuryVector.add(" " + Lib.toRomanNumber(i) + StringConstants.CENTURY_NUMBER);
        }
        //century panel
        this.centuryPanel = new EuListPanel(new ResultListDefaultCellRenderer());
        this.centuryPanel.setListData(centuryVector);
        this.centuryPanel.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(final Object selection) {
                // Adding 10 undoes the loop's offset: selecting the third row (index 2) loads
                // century 12.
                AlmanacByDate.this.populateYearList(AlmanacByDate.this.centuryPanel.getSelectedIndex() + 10);
                AlmanacByDate.this.arrow.setVisible(true);
                AlmanacByDate.this.yearPanel.setVisible(true);
            }
        });

        //arrow
        this.arrow = new EuLabel(EuImage.getImage("shared/arrow_down.png"));
        this.arrow.setVisible(false);
        //date panel
        this.yearPanel = new EuListPanel(new ResultListDefaultCellRenderer());
        this.yearPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));

        this.yearPanel.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(final Object selection) {
                // The selection is cast to EuListEntity and its id is handed to getArticle to open
                // that article.
                final EuListEntity r = (EuListEntity) selection;
                AlmanacByDate.this.getArticle(r.getId());
            }
        });
        this.yearPanel.setVisible(false);
        this.add(this.centuryPanel, new TableLayoutConstraints(0, 0));
        this.add(this.arrow, new TableLayoutConstraints(0, 1, 0, 1, 1, 1));
        this.add(this.yearPanel, new TableLayoutConstraints(0, 2));
    }

    /**
     * Inits the display.
     */
    public void initDisplay() {
        // Back to the start state: only the century list shows, with no row selected and its
        // position reset.
        this.arrow.setVisible(false);
        this.yearPanel.setVisible(false);
        this.centuryPanel.clearSelection();
        this.centuryPanel.reinitPosition();
    }

    /**
     * Populate year list.
     *
     * @param century the century
     */
    public void populateYearList(final int century) {
        // Fetches the year rows for the given century number; they are handed to the list with the
        // almanac_id and year_title keys.
        final List<Map<String, Object>> yearList = this._almDAO.getYearValues(century);
        this.yearPanel.setListData(yearList, "almanac_id", null, "year_title");
        this.arrow.setVisible(true);
        this.yearPanel.setVisible(true);
    }

    /**
     * Loads the article in the main browser.
     *
     * @param id the id
     */
    public void getArticle(String id) {
        MainBrowser.loadDocument("almanac://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id);
    }

}
