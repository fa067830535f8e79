/*
 * A collapsible control panel showing the historical events of one day and the articles linked to
 * each event. initData fills the date header and the events list from caption/year/id maps, and
 * keeps each event's id in Day_in_hist_id at the same position as its list row. Selecting an event
 * runs initEventContent, which shows the caption, asks the DAO for articles using the stored day
 * and month plus the id at the selected row, and fills the related-documents list. Selecting a
 * document opens it in ArticleBrowser. initData must run before any selection, and getTitlePanel
 * must run before setTitleImage or resizeContent, which use the header it creates.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory;

import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.TitleHeader;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuScrollableEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListDefaultCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Font;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.log4j.Category;

public class DayInHistoryControlPanel extends AbstractControlPanel {

    private DatePanel datePanel;
    private EuListPanel eventsList;
    private EuScrollableEditorPane description;
    private EuLabel relatedDocsCounter;
    private EuListPanel relatedDocsList;
    private int _day;
    private int _month;
    private String _imageName;
    private TitleHeader _titleHeader;
    private DayInHistoryDAO dao;
    private static Category _LOG = Category.getInstance(DayInHistoryControlPanel.class);
    /**
     * Event ids in the same order as the events list rows, so a row index maps straight to an id;
     * each initData call rebuilds it.
     */
    int[] Day_in_hist_id;

    public DayInHistoryControlPanel(DayInHistoryDAO dao) {
        super();
        this.dao = dao;
        init();
    }
    
    @SuppressWarnings("unchecked")
    public void init() {
        EuPanel container = new EuPanel();
        // One fill column; the rows are the date header (25), a 2px gap, events (150), an arrow
        // (18), the description (fill), an arrow (18), the counter (18), related documents (fill)
        // and a 5px bottom margin.
        container.setLayout(new TableLayout(
                new double[][] { new double[] { TableLayout.FILL, },
                new double[] { 25, 2, 150, 18, TableLayout.FILL, 18, 18,
                        TableLayout.FILL, 5, } }));

        datePanel = new DatePanel();

        // -- Producing events list
        eventsList = new EuListPanel(true, false);
        eventsList.setCellRenderer(new EventCellRenderer());
        eventsList.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                initEventContent(r);
            }
        });

        // -- Producing description pane
        description = new EuScrollableEditorPane();
        description.getEditorPane().setFont(EuFont.getFont("EU Normal", Font.PLAIN, 10));

        // -- Producing related documents panel
        relatedDocsCounter = new EuLabel();
        relatedDocsCounter.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
        relatedDocsCounter.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

        relatedDocsList = new EuListPanel(true, false);
        relatedDocsList.setCellRenderer(new ResultListTextIconCellRenderer());
        relatedDocsList.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // Opens the chosen related document from the id and type stored in its list entry.
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }
        });

        container.add(datePanel, new TableLayoutConstraints(0, 0));
        container.add(eventsList, new TableLayoutConstraints(0, 2));
        container.add(new EuLabel(EuImage.getImage("shared/arrow-down.gif")),
                new TableLayoutConstraints(0, 3, 0, 3, 1, 1));
        container.add(description, new TableLayoutConstraints(0, 4));
        container.add(new EuLabel(EuImage.getImage("shared/arrow-down.gif")),
                new TableLayoutConstraints(0, 5, 0, 5, 1, 1));
        container.add(relatedDocsCounter, new TableLayoutConstraints(0, 6, 0, 6, 0, 0));
        container.add(relatedDocsList, new TableLayoutConstraints(0, 7));
        add(container);
    }

    /**
     * Show event details (related articles list and description)
     */
    @SuppressWarnings("unchecked")
    private void initEventContent(EuListEntity event) {
        // initData stores the caption in the entity's type slot, so this shows the event caption
        // rather than a type.
        description.setContent(event.getType());
        // The entity id holds the year as text and is parsed back to an int here. The
        // day-in-history id comes from the parallel array at the current selected row, so the list
        // must still be in the order set by the last initData.
        List<Map<String, Object>> list = dao.getArticlesForDate(_day,_month, Integer.parseInt(event.getId()) ,getDayInHistId(eventsList.getSelectedIndex()));
        // Both %s markers get "s" only when there are two or more articles. For example, 3
        // articles give "3 articles liés", while 1 or 0 give "1 article lié" or "0 article lié".
        String t = StringConstants.RELATED_DOCS.replaceAll("%s", (list.size() > 1 ? "s" : ""));
        relatedDocsCounter.setText(list.size() + " " + t);
        // Rows are built from each article map's nref, type and list_title fields.
        relatedDocsList.setListData(list, "nref", "type", "list_title");
        relatedDocsList.setSelectedIndex(0);
    }

    @SuppressWarnings("unchecked")
    public void initData(List<Map<String, Object>> list, int month, int day, int id) {
        // sel stays -1 when no event has the requested id, and -1 is then passed to
        // setSelectedIndex.
        int sel = -1;
        int i = 0;
        Vector<EuListEntity> v = new Vector<EuListEntity>();
        _day = day;
        _month = month;
        // Month for the panel title
        String sMonth = RevertEntity.revertEntityJava(Utils.getMonthName(_month));
        datePanel.setDate(_day + " " + sMonth);
        // Sized to the input list so that index i matches row i of the vector built below.
        Day_in_hist_id = new int[list.size()];
        EuListEntity r;
        for (Map<String, Object> map : list) {
            String description = RevertEntity.revertEntityJava((String) map.get("caption"));
            // Casts expect Integer values; a missing key fails on unboxing and another type fails
            // on the cast.
            int year = (Integer) map.get("year");
            int cid = (Integer) map.get("id");
            Day_in_hist_id[i]=cid;
            // The sel == -1 test keeps the first matching row when several events share the id.
            if (cid == id && sel == -1) {
                sel = i;
            }
            // The year goes in the id slot, the caption in the type slot, and the full date in the
            // third slot. For example, day 14 and year 1789 give "1789", the caption, and "14
            // <month name> 1789".
            r = new EuListEntity(String.valueOf(year), description, _day + " " + sMonth + " " + year);
            v.add(r);
            i++;
        }
        eventsList.setListData(v);
        eventsList.setSelectedIndex(sel);
    }

    /**
     * An index of -1 (no selection) or any call before initData fails, since the array is unset or
     * too short.
     */
    public int getDayInHistId (int index) {
        return Day_in_hist_id[index];
    }
    
    @Override
    public void resizeContent(ResizeButton.STATE state) {
        super.resizeContent(state);
        // Closed panels keep their current title image after the base class has handled the state.
        if (state == ResizeButton.STATE.CLOSED) {
            return;
        }
        // Only EXPANDED uses the expanded title; every other non-closed state falls back to the
        // normal title.
        if (state == ResizeButton.STATE.EXPANDED) {
            _imageName = "dayinhistory/expanded-title.png";
        } else {
            _imageName = "dayinhistory/title.png";
        }
        setTitleImage(_imageName);
    }

    @Override
    public EuPanel getTitlePanel() {
        // Each call builds a new header and keeps it as the one setTitleImage updates.
        _titleHeader = new TitleHeader("dayinhistory/title.png");
        return _titleHeader;
    }
    
    @Override
    public ImageIcon getCollapsedIcon() {
        return EuImage.getImage("dayinhistory/reduced-title.png");
    }
    
    @Override
    public EuButton getCollapsedTitleButton() {
        return null;
    }

    public void setTitleImage(String imageName) {
        _titleHeader.setTitleImage(imageName);
    }

    /**
     * Header image followed by the date label in one row; setDate only replaces the label text.
     */
    class DatePanel extends EuPanel {
    	private EuLabel lbDate;

        public DatePanel() {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            lbDate = new EuLabel();
            lbDate.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 18));
            lbDate.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 0));

            add(new JLabel(EuImage.getImage("dayinhistory/header-title.png")));
            add(lbDate);
        }

        public void setDate(String date) {
            lbDate.setText(date);
        }

    }

    /**
     * The default result-list renderer with a bold 11pt font for event rows.
     */
    class EventCellRenderer extends ResultListDefaultCellRenderer {
        public EventCellRenderer() {
            setFont(EuFont.getFont("EU Normal", Font.BOLD, 11));
        }
    }

}
