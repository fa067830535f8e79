/*
 * Shows the history entries for one calendar day in an HTML table, and opens the matching article
 * when a row is selected. The constructor builds the table once through init. initData then turns
 * each row map into a list entity whose text carries a date heading, fills the table, and
 * preselects the entry whose id was requested.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.dayinhistory;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.util.Utils;

import java.awt.CardLayout;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class DayInHistoryControlPanel extends AbstractControlPanel {


    private EuHtmlTable table;
    private PreferencesConfigurator prefConf;

    public DayInHistoryControlPanel(PreferencesConfigurator prefConf) {
        this.prefConf = prefConf;
        init();
    }

	public void init() {

        JPanel container = new JPanel();
        container.setLayout(new CardLayout());

        // -------------------------------------
        // Renderer for the result list for 'L'Ephemeride' panel.
        // -------------------------------------
        table = new EuHtmlTable(new SearchResultHtmlCellRenderer());

        // Each selection opens the chosen entry's article through ArticleBrowser, using the id and
        // type the entity was built with.
        table.addSelectionListener(new IEuListListener(){
            public void onSelectionChanged(Object selection) {

                EuListEntity r = (EuListEntity)selection;

                ArticleBrowser.loadArticle(r.getId(),r.getType());

            }

        });

        container.add(table, "table");

        add(container);
    }

    /**
     * Expects each map to hold nref, list_title, title, year and id. Year and id are unboxed from
     * Integer, so a missing value throws NullPointerException. The map's title value becomes the
     * entity type, not its displayed text.
     */
    public void initData(List<Map<String, Object>> list, int month, int day, int id) {

        int sel = -1;
        int i = 0;
        Vector<EuListEntity> v = new Vector<EuListEntity>();
        for (Map<String, Object> map : list) {

            String nref = (String) map.get("nref");
            String title = (String) map.get("list_title");
            String type = (String) map.get("title");
            int year = (Integer) map.get("year");
            int cid = (Integer) map.get("id");

            // Prefixes the text with a bold heading built from the given day, the month name and
            // the row's own year, so every row shows its full date.
            title = "<div style=\"font-family: EU Normal; font-size: 9px;\"><div style=\"margin-bottom: 4px; font-weight:bold \">" + day + " " +Utils.getMonthName(month)+ " " + year + "</div>" + title + "</div>";


            // If several rows carry the requested id, the last one wins. With no match, sel stays
            // -1, which is passed to setSelectedIndex as is.
            if (cid == id)
                sel = i;

            EuListEntity r = new EuListEntity(nref, type, title);
            v.add(r);

            i++;
        }

        table.setListData(v);
        table.setSelectedIndex(sel);

    }



	public ImageIcon getTitleImage() {
		return  EuImage.getImage("dayinhistory/TITLE-ephemeride.png");
	}

	public ImageIcon getCollapsedPanelContent() {
		return EuImage.getImage("dayinhistory/TITLE-Ephemeride-small.png");
	}

}
