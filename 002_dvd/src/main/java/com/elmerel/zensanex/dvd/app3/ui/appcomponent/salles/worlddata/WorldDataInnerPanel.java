/*
 * Drives a two-list accordion panel backed by WorldDataDao. setContent loads the topics under a
 * parent id into list1, and a selection there loads that topic's sub-entries into list2. Selecting
 * in list2 hands a path built from the entry's url to MainBrowserPanel.loadDocument. selectPage
 * and selectItem1stList work the other way, moving a selection to match a known url or id. The
 * parent id last passed to setContent is kept so reinit can rebuild list1, while list1, list2,
 * linkHomepage and setListsLayout are inherited.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.worlddata;

import com.elmerel.zensanex.dao.WorldDataDao;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.BaseControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * This control panel shows a list of topics and, for the selected topic, the list of its documents
 *
 */
public class WorldDataInnerPanel extends BaseControlPanel implements IAccordionContentPane {

    private WorldDataDao worldDataDao;
    private PreferencesConfigurator prefConf;
    /**
     * Stays empty until setContent runs, so a reinit before then asks the DAO for topics under "".
     */
    private String parentId = "";

    /**
     * Each list gets its own renderer, registered as both the mouse and the mouse-motion handler
     * of the underlying list. Only list1 turns off the selection arrow and gets a 1-pixel bottom
     * border.
     */
    public WorldDataInnerPanel(WorldDataDao worldDataDao, PreferencesConfigurator prefConf) {

        this.worldDataDao = worldDataDao;
        this.prefConf = prefConf;

        list1.setPadding(10, 5, 0, 8);
        list1.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xACBBC4)));
        WorldataListCellRenderer worldataListCellRenderer = new WorldataListCellRenderer();
        worldataListCellRenderer.setUseSelectionArrow(false);
        list1.getList().addMouseListener(worldataListCellRenderer.getHandler(list1.getList()));
        list1.getList().addMouseMotionListener(worldataListCellRenderer.getHandler(list1.getList()));
        list1.setCellRenderer(worldataListCellRenderer);

        list2.setPadding(10, 5, 0, 8);
        WorldataListCellRenderer worldataListCellRenderer2 = new WorldataListCellRenderer();
        list2.getList().addMouseListener(worldataListCellRenderer2.getHandler(list2.getList()));
        list2.getList().addMouseMotionListener(worldataListCellRenderer2.getHandler(list2.getList()));
        list2.setCellRenderer(worldataListCellRenderer2);

        list1.addSelectionListener(new List1Listener());
        list2.addSelectionListener(new List2Listener());
    }

    @Override
    protected double getListHeight(EuListPanel list) {
        // Fixed 23 pixels per row plus 30; e.g. four rows give 23*4+30 = 122.
        return 23 * list.getRowCount() + 30;
    }

    /**
     * Reduces url to its last path segment, cuts it at '#', then at '?'; e.g.
     * "x/y/page.htm?a=1#top" becomes "page.htm?a=1#top", then "page.htm?a=1", then "page.htm". A
     * '#' or '?' at index 0 is not cut because the tests use > 0. The first list2 entry that
     * matches case-insensitively is selected; with no match the selection is left as it was.
     */
    public void selectPage(String url) {
        String page = url.substring(url.lastIndexOf("/") + 1);

        if (page.indexOf("#") > 0) {
            page = page.substring(0, page.indexOf("#"));
        }

        if (page.indexOf("?") > 0) {
            page = page.substring(0, page.indexOf("?"));
        }

        for (int i=0; i<list2.getRowCount(); i++) {
            EuListEntity r = (EuListEntity) list2.getItem(i);
            // Drops everything up to the first '/', then any query; an id with no '/' gives
            // indexOf -1, so the whole id is compared.
            String pr = r.getId().substring(r.getId().indexOf("/") + 1);

            if (pr.indexOf("?") > 0) {
                pr = pr.substring(0, pr.indexOf("?"));
            }
            if (pr.equalsIgnoreCase(page)) {
                list2.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Exact, case-sensitive match against list1 ids, which are topic ids; stops at the first
     * match.
     */
    public void selectItem1stList(String id) {
        for (int i=0; i<list1.getRowCount(); i++) {
            EuListEntity r = (EuListEntity) list1.getItem(i);
            if (r.getId().equals(id)) {
                list1.setSelectedIndex(i);
                break;
            }
        }
    }


    /**
     * Stores id so reinit can repeat this call, replaces list1 with the topics under id, and
     * passes layout flags with only the first set, unlike List1Listener, which also sets the
     * second once list2 is filled.
     */
    public void setContent(String id) {
        this.parentId = id;
        list1.setListData(initList(id, true));
        setListsLayout(true, false, false);
    }

    /**
     * Builds one entity per topic the DAO returns, its title prefixed with a space. For list1 the
     * entity id is the topic id and the type is fixed to "DOSSIER". For list2 the id is the url
     * from worldDataDao.getUrl, one DAO call per topic, and the type comes from the map's "type"
     * key.
     */
    @SuppressWarnings("unchecked")
    private Vector<EuListEntity> initList(String id, boolean firstList) {
        Vector<EuListEntity> v = new Vector<EuListEntity>();
        List<Map<String, Object>> topicMapList = worldDataDao.getTopicsByParentTopic(id);
        for (Map<String, Object> map : topicMapList) {
            String topicId = (String) map.get("topic_id");
            String displayTitle = " " + map.get("title");
            String type = firstList ? "DOSSIER" : (String) map.get("type");
            String url = firstList ? topicId : worldDataDao.getUrl(topicId);
            EuListEntity r = new EuListEntity(url, type, displayTitle);
            v.add(r);
        }
        return v;
    }

    /**
     * Fills list2 with the selected topic's sub-entries and shows both lists. When the
     * first-document preference is on, index 0 of list2 is selected without a click.
     */
    class List1Listener implements IEuListListener {
        public void onSelectionChanged(Object selection) {
            EuListEntity r = (EuListEntity) selection;
            Vector<EuListEntity> v = initList(r.getId(), false);
            // The first document is always labelled "Introduction"; a topic with no documents
            // has nothing to label.
            if (!v.isEmpty()) {
                v.get(0).setTitle("Introduction");
            }
            list2.setListData(v);
            setListsLayout(true, true, false);
            if (prefConf.getFirstDoc()) {
                list2.setSelectedIndex(0);
            }
        }
    }

    /**
     * Passes the selected entry's id, which initList set to its url, on to loadDocument.
     */
    class List2Listener implements IEuListListener {
        public void onSelectionChanged(Object selection) {
            EuListEntity r = (EuListEntity) selection;
            loadDocument(r.getId());
        }
    }

    /**
     * Prefixes url with "/salleworlddata/", AbstractControlPanel.CARD_NOCHANGE and
     * "/worlddata/pays/" to form the path MainBrowserPanel.loadDocument receives.
     */
    private void loadDocument(String url) {
        MainBrowserPanel.loadDocument("/salleworlddata/" + AbstractControlPanel.CARD_NOCHANGE + "/worlddata/pays/" + url);
    }

    /**
     * The base class handles the resize first. CLOSED sets no icon, EXPANDED picks the expanded
     * title image, and any other state picks the regular one.
     */
    @Override
    public void resizeContent(ResizeControl.STATE size) {
        super.resizeContent(size);
        if (size == ResizeControl.STATE.CLOSED) {
            return;
        }
        String imageName;
        if (size == ResizeControl.STATE.EXPANDED) {
            imageName = "salle/title-dossiers-expanded.png";
        } else {
            imageName = "salle/title-dossiers.png";
        }
        setExpandedImage(imageName);
    }

    private void setExpandedImage(String imageName) {
        linkHomepage.setIcons(imageName);
    }

    /**
     * Returns an empty header title whatever the id.
     */
    @Override
    protected String getHeaderTitle(String id) {
       return "";
    }

    @Override
    public int topPadding() {
        return 0;
    }

    /**
     * Clears only the selections in both lists and keeps their data, unlike reinit, which reloads
     * list1.
     */
    public void reInit() {
        list1.clearSelection();
        list2.clearSelection();
    }

    public JComponent getComponent() {
        return this;
    }

    /**
     * Rebuilds list1 from the stored parentId through setContent, which also resets the layout
     * flags.
     */
    public void reinit() {
        setContent(parentId);
    }
}
