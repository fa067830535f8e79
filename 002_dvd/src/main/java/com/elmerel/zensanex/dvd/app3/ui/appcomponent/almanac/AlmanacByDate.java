/*
 * Builds a two-step date navigator for the almanac: a fixed list of century groups in the top row,
 * then an arrow separator and a list of years loaded from AlmanacDAO for the chosen group.
 * Choosing a century passes the group's numeric id to populateYearList and reveals the year list
 * and the arrow. Choosing a year passes its id to getArticle, which asks MainBrowserPanel to load
 * that almanac document. The year list and the arrow start hidden, and initDisplay, also reached
 * through reinit, hides the years again and clears the century selection.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac.renderers.AlmanacListRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.springframework.stereotype.Component;

/**
 * Represents the "by date" tab of the accordion side bar panel
 */
@Component
public class AlmanacByDate extends EuPanel implements IAccordionContentPane {

    /**
     * Height in pixels of the first layout row, which holds the century list; the 7-pixel row
     * below it matches the arrow holder's fixed height.
     */
    private static final int CENTURY_PANEL_HEIGHT = 170;

    @Inject
    private AlmanacDAO almanacDAO;

    private EuListPanel centuryPanel;
    private EuListPanel yearPanel;
    /**
     * Holds the centered separator arrow between the two lists and stays hidden until a century is
     * chosen.
     */
    private EuPanel arrowHolder = new EuPanel();

    /**
     * Pairs a century-group id with its label; toString returns only the title.
     */
    class AlmanacEntity {
        public int id;
        public String title;

        public AlmanacEntity(int id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }

    }

    /**
     * Constructor.
     */
    public AlmanacByDate() {
        setLayout( //
                new TableLayout(//
                        new double[][] { //
                                { TableLayout.FILL }, // columns
                                { CENTURY_PANEL_HEIGHT, 7, TableLayout.FILL }// rows
                        }));
        // Each id matches the first century named in its label, such as 10 for the group running
        // from the 10th to the 15th century. That integer is what populateYearList sends to
        // AlmanacDAO.getYearValues.
        Vector<AlmanacEntity> centuries = new Vector<AlmanacEntity>();
        centuries.add(new AlmanacEntity(10, "Xe au XVe siècle"));
        centuries.add(new AlmanacEntity(16, "XVIe et XVIIe siècles"));
        centuries.add(new AlmanacEntity(18, "XVIIIe siècle"));
        centuries.add(new AlmanacEntity(19, "XIXe siècle"));
        centuries.add(new AlmanacEntity(20, "XXe siècle"));
        centuries.add(new AlmanacEntity(21, "XXIe siècle"));
        centuryPanel = new EuListPanel(false, false);
        AlmanacListRenderer almanacListRenderer = new AlmanacListRenderer();
        // The century list turns off the renderer's selection arrow, while the year list keeps the
        // renderer's default.
        almanacListRenderer.setUseSelectionArrow(false);
        // The renderer's handler is registered as both mouse listener and mouse-motion listener on
        // the list it renders.
        centuryPanel.getList().addMouseListener(almanacListRenderer.getHandler(centuryPanel.getList()));
        centuryPanel.getList().addMouseMotionListener(almanacListRenderer.getHandler(centuryPanel.getList()));
        centuryPanel.setCellRenderer(almanacListRenderer);
        centuryPanel.setListData(centuries);
        centuryPanel.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(final Object selection) {
                // The cast to AlmanacEntity holds because the list was filled only with
                // AlmanacEntity items. populateYearList also makes the year list visible, and the
                // arrow is shown here as well.
                populateYearList(((AlmanacEntity) selection).id);
                yearPanel.setVisible(true);
                arrowHolder.setVisible(true);
            }
        });
        centuryPanel.setPadding(10, 5, 0, 8);
        centuryPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xACBBC4)));

        JLabel arrow = new JLabel(EuImage.getImage("leftpanel/arrow-separation.png"));
        LayoutUtilities.setFixedSize(arrowHolder, getWidth(), 7);
        // Horizontal glue on both sides of the label centers the arrow within the holder.
        arrowHolder.setLayout(new BoxLayout(arrowHolder, BoxLayout.X_AXIS));
        arrowHolder.add(Box.createHorizontalGlue());
        arrowHolder.add(arrow);
        arrowHolder.add(Box.createHorizontalGlue());

        yearPanel = new EuListPanel(false, false);
        AlmanacListRenderer yearListCellListRenderer = new AlmanacListRenderer();
        yearPanel.getList().addMouseListener(yearListCellListRenderer.getHandler(yearPanel.getList()));
        yearPanel.getList().addMouseMotionListener(yearListCellListRenderer.getHandler(yearPanel.getList()));
        yearPanel.setCellRenderer(yearListCellListRenderer);
        yearPanel.setPadding(10, 5, 0, 8);
        yearPanel.addSelectionListener(new IEuListListener() {
            @Override
            public void onSelectionChanged(final Object selection) {
                // Year rows are set from DAO maps, and each selection arrives here as an
                // EuListEntity whose id is passed on as the article id.
                EuListEntity entity = (EuListEntity) selection;
                getArticle(entity.getId());
            }
        });
        // Hiding both parts leaves only the century list on screen until a century is picked.
        yearPanel.setVisible(false);
        arrowHolder.setVisible(false);

        add(centuryPanel, new TableLayoutConstraints(0, 0));
        add(arrowHolder, new TableLayoutConstraints(0, 1));
        add(yearPanel, new TableLayoutConstraints(0, 2));
    }

    /**
     * Hides the year list and resets the century list's selection and scroll position; the arrow
     * holder is not touched here.
     */
    public void initDisplay() {
        yearPanel.setVisible(false);
        centuryPanel.clearSelection();
        centuryPanel.reinitPosition();
    }

    public void populateYearList(int century) {
        // The DAO is queried on every call, so selecting the same century again reloads its years.
        List<Map<String, Object>> yearList = almanacDAO.getYearValues(century);
        // almanac_id names the map key read for each row's id and year_title the key for its shown
        // text; the null argument is passed through as given.
        yearPanel.setListData(yearList, "almanac_id", null, "year_title");
        yearPanel.setVisible(true);
    }

    public void getArticle(final String id) {
        // For id 42 this loads /almanac/ followed by CARD_NOCHANGE and then /?id=42.
        MainBrowserPanel.loadDocument("/almanac/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + id);
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public void reinit() {
        initDisplay();
    }
}
