/*
 * Shows a two-step almanac picker: a fixed list of six century ranges and, below it, a list of
 * years for the chosen range, loaded through AlmanacDAO. Picking a century fills and reveals the
 * year list and the separator arrow; picking a year opens that almanac entry in the main browser.
 * initDisplay hides the year list and arrow again and clears the century selection, and reinit
 * simply calls it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.AlmanacDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AlmanacByDate extends EuPanel implements IAccordionContentPane {

  private AlmanacDAO _almDAO = null;
  
  private EuListPanel yearPanel;

  private EuLabel arrow;

  private EuListPanel centuryPanel;

  class AlmanacEntity {
    public int id;
    public String title;

    public AlmanacEntity(final int id, final String title) {
      this.id = id;
      this.title = title;
    }

    public String toString() {
      return this.title;
    }
  }

  public AlmanacByDate(final AlmanacDAO almDAO) {
    _almDAO = almDAO;
    // TableLayout sizes: one column that fills the width, then a 150-pixel row for the centuries,
    // an 18-pixel row for the arrow and a last row (-1, TableLayout's fill) that takes the
    // remaining height for the years.
    setLayout(new TableLayout(new double[][] { { -1 }, { 150, 18, -1 } }));

    final Vector<AlmanacEntity> centuries = new Vector<AlmanacEntity>();
    // The id of each entry is the value passed to AlmanacDAO.getYearValues when that century is
    // picked; the title is what the list shows, through toString.
    centuries.add(new AlmanacEntity(10, "Xe au XVe siècle"));
    centuries.add(new AlmanacEntity(16, "XVIe et XVIIe siècles"));
    centuries.add(new AlmanacEntity(18, "XVIIIe siècle"));
    centuries.add(new AlmanacEntity(19, "XIXe siècle"));
    centuries.add(new AlmanacEntity(20, "XXe siècle"));
    centuries.add(new AlmanacEntity(21, "XXIe siècle"));
    centuryPanel = new EuListPanel(false, false);
    centuryPanel.setCellRenderer(new ResultListDefaultCellRenderer());
    centuryPanel.setListData(centuries);
    centuryPanel.addSelectionListener(new IEuListListener() {
        public void onSelectionChanged(Object selection) {
          // The selection is cast to AlmanacEntity, which holds only because centuryPanel is
          // filled with AlmanacEntity objects just above.
          populateYearList(((AlmanacEntity)selection).id);
          arrow.setVisible(true);
          yearPanel.setVisible(true);
        }
      });
    arrow = new EuLabel(EuImage.getImage("eucomponent/list-separation.png"));
    arrow.setVisible(false);
    yearPanel = new EuListPanel(false, false);
    yearPanel.setCellRenderer(new ResultListDefaultCellRenderer());
    yearPanel.addSelectionListener(new IEuListListener() {
        public void onSelectionChanged(Object selection) {
          EuListEntity r = (EuListEntity) selection;
          getArticle(r.getId());
        }
      });
    yearPanel.setVisible(false);
    add(centuryPanel, new TableLayoutConstraints(0, 0));
    // The last two values (1, 1) centre the arrow horizontally and vertically in its 18-pixel row.
    add(arrow, new TableLayoutConstraints(0, 1, 0, 1, 1, 1));
    add(yearPanel, new TableLayoutConstraints(0, 2));
  }

  public void initDisplay() {
    arrow.setVisible(false);
    yearPanel.setVisible(false);
    centuryPanel.clearSelection();
    centuryPanel.reinitPosition();
  }

  public void populateYearList(final int century) {
    final List<Map<String, Object>> yearList = this._almDAO.getYearValues(century);
    // The year rows are maps from the DAO; the key names tell the list which entries hold the id
    // and the title, and selections later come back as EuListEntity whose getId is used to open
    // the article.
    yearPanel.setListData(yearList, "almanac_id", null, "year_title");
    arrow.setVisible(true);
    yearPanel.setVisible(true);
  }

  public void getArticle(final String id) {
    // Builds a path such as "/almanac/" + CARD_NOCHANGE + "/?id=42" for id "42" and hands it to
    // the main browser.
    MainBrowser.loadDocument("/almanac/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+id);
  }

  public Component getComponent(){
    return this;
  }

  public void reinit() {
    initDisplay();
  }
}
