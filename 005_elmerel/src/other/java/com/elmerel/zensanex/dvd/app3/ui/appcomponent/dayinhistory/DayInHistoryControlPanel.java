/*
 * Shows a "day in history" panel: a date header above a list of the events recorded for one day.
 * initData fills the list and a parallel array of event ids, and preselects the row whose id
 * matches the one passed in. When a row is selected, loadRelatedArticle asks MainBrowser to load a
 * URL built from the day, the month, the selected row and that row's event id. getTitlePanel
 * creates the title header, and resizeContent and setTitleImage later change that header's image.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuGraphicBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.awt.Graphics;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;

public class DayInHistoryControlPanel extends AbstractControlPanel {

    private DatePanel datePanel;
    private EuListPanel eventsList;
      
    /**
     * Set by initData and read when the article URL is built, so an event selected before initData
     * has run would send zeros.
     */
    private int _day;
    private int _month;
    private String _imageName;
    private TitleHeader _titleHeader;
    /**
     * Parallel to the list rows: entry i holds the event id of row i, in the order initData
     * received the maps.
     */
    int Day_in_hist_id[];
  
    public DayInHistoryControlPanel(DayInHistoryDAO d) {
        super();
        init();
      
    }

  
  public void init() {
        // Only row 0 of this layout is filled; its 193 px height equals the inner panel's rows, 41
        // + 2 + 150.
        EuPanel container = new EuPanel();
        container.setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL },
                { 193, 18, TableLayout.FILL, 18, 18, TableLayout.FILL, 5 }
            }));

        datePanel = new DatePanel();

       
        eventsList = new EuListPanel(false, false);
        eventsList.setCellRenderer(new EventCellRenderer());
        eventsList.addSelectionListener(new IEuListListener() {
                public void onSelectionChanged(Object selection) {
                    // Each entity's id is the year string from initData, so the value parsed here
                    // and passed as id is the event's year; the event's own id is looked up
                    // separately through getDayInHistId.
                    EuListEntity r = (EuListEntity) selection;
                    loadRelatedArticle(Integer.parseInt(r.getId()));
                }
            });

        EuPanel mainControlPanel = new EuPanel();
        mainControlPanel.setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL }, { 41, 2, 150}
            }));

        mainControlPanel.add(datePanel, new TableLayoutConstraints(0, 0));
        mainControlPanel.add(eventsList, new TableLayoutConstraints(0, 2));
        container.add(mainControlPanel, new TableLayoutConstraints(0, 0));

        mainControlPanel.setBorder(new EuGraphicBorder("eucomponent/rc-gray",
                "eucomponent/list"));
        add(container);
    }
  
  

  
  /**
   * Each map must hold a String "caption" and Integer "year" and "id"; a missing year or id fails
   * when it is unboxed to int.
   */
  public void initData(List<Map<String, Object>> list, int month, int day, int id) {
      
        _day = day;
        _month = month;
       
        String sMonth = RevertEntity.revertEntityJava(
                Utils.getMonthName(_month));
      
        datePanel.setDate(_day + " " + sMonth);
        int sel = -1;
        int i=0;
        Vector<EuListEntity> v=new Vector<EuListEntity>();
        // A new array is made on each call, so ids from an earlier day never outlive their rows.
        Day_in_hist_id=new int[list.size()];
        for(Map<String, Object> map : list) {
          String description = RevertEntity.revertEntityJava((String)map.get("caption"));
          int year=(Integer)map.get("year");
          int cid=(Integer)map.get("id");
          Day_in_hist_id[i] = cid;
          // Only the first match is kept: with ids [12, 7, 7] and id 7, sel ends at 1.
          if(cid==id && sel==-1) {sel=i;}
          // Row id is the year, row text the caption, and the third value reads like "14 <month>
          // 1789".
          EuListEntity r =new EuListEntity(String.valueOf(year), description, _day + " " + sMonth + " " + year);
          v.add(r);
          i++;
        }
        eventsList.setListData(v);
        // When no row matched, sel is still -1 and that is what the list receives.
        eventsList.setSelectedIndex(sel);     
    }

 
 public int getDayInHistId(int index) {
            // Throws ArrayIndexOutOfBoundsException for any index outside 0 to list size minus
            // one, including -1.
            return Day_in_hist_id[index];
    }
  
    /**
     * load article base on eventList selected index
     * @param id
     */
    protected void loadRelatedArticle(int id) {
      // Reads the list's current selection twice, once as selectedIndex and once to look up the
      // event id sent as index, so it must run while a row is selected.
      MainBrowser.loadDocument("/tdih/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+id+"&day="+_day+"&month="+_month+"&selectedIndex="+eventsList.getSelectedIndex()+"&index="+getDayInHistId(eventsList.getSelectedIndex())+"&pagetype=ARTICLESLIST");
        
    }

    /**
     * After the superclass has handled the resize, CLOSED stops here; any other state records the
     * title image and applies it to the header.
     */
    public void resizeContent(ResizeButton.STATE expanded) {
        super.resizeContent(expanded);
        if (expanded == ResizeButton.STATE.CLOSED) {
            return;
        }
        if (expanded == ResizeButton.STATE.EXPANDED) {
            _imageName = "dayinhistory/title.png";
        } else {
            _imageName = "dayinhistory/title.png";
        }
        setTitleImage(_imageName);
    }

    public EuPanel getTitlePanel() {
        // A new header is built on every call, and setTitleImage acts on whichever one was built
        // last.
        _titleHeader= new TitleHeader("dayinhistory/title.png");
        return _titleHeader;
    }

    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("dayinhistory/folded-column.png");
    }

    public EuButton getCollapsedTitleButton() {
        return null;
    }

    public void setTitleImage(String imageName) {
       // Needs getTitlePanel to have run first, since _titleHeader stays null until then.
       _titleHeader.setTitleImage(imageName);
    }

    class DatePanel extends EuPanel {

        private EuLabel lbDate;

        public DatePanel() {
            super();
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            lbDate = new EuLabel();
            lbDate.setFont(EuFont.getFont("EU Normal", Font.BOLD, 14));
            lbDate.setForeground(Constants.COLOR_LIST_ITEM);
            // The 109 px left inset moves the date text to the right of the header artwork, and
            // the 9 px bottom inset lifts it.
            lbDate.setBorder(BorderFactory.createEmptyBorder(-1, 109, 9, 0));
            add(lbDate);
        }

        protected void paintComponent(Graphics g) {
            // The background image is drawn before super.paintComponent, so the label is painted
            // over it.
            g.drawImage(EuImage.getImage("dayinhistory/header-title.png")
                               .getImage(), 0, 0, null);
            super.paintComponent(g);
        }

        public void setDate(String date) {
            lbDate.setText(date);
        }
    }

    /**
     * Same rendering as the shared result-list renderer, but in the 13 pt plain font.
     */
    class EventCellRenderer extends ResultListDefaultCellRenderer {

        public EventCellRenderer() {
            super();
            setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));
        }

       
    }
}
