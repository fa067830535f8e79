/*
 * Dossiers panel with two-level navigation backed by DossiersDAO. setContent fills list1 with the
 * topics under a parent id. Selecting one of them fills list3 with its child topics, whose ids are
 * document URLs, and selecting an entry there loads that document into ResultBrowser. list2 and
 * its arrow stay hidden because every setListsLayout call here passes false for them. selectPage
 * and selectItem1stList move the selections to match a given page or id, and reinit rebuilds list1
 * from the last parent id.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Dossiers Tool Panel (accordion)
 */
@SuppressWarnings("serial")
public class DossiersInnerPanel extends BaseControlPanel implements IAccordionContentPane {
    private DossiersDAO dossiersDAO;
    private PreferencesConfigurator prefConf;

    //branding
    private String _imageName;    
    /**
     * Remembered by setContent so that reinit can rebuild the first list.
     */
    private String parentId = "";

    public DossiersInnerPanel(DossiersDAO dossiersDAO, PreferencesConfigurator prefConf) {
    	super();
        this.dossiersDAO = dossiersDAO;
        this.prefConf = prefConf;
        
        // set list1 renderer
        list1.setCellRenderer(new ResultListTextIconCellRenderer());
        
        // add listeners
        list1.addSelectionListener(new List1Listener());
        list3.addSelectionListener(new List3Listener());
    }

    @Override 
    protected double getListHeight(EuListPanel list) {
        // Replaces the base sizing with 24 pixels per row plus 4, with no cap; for example, 3 rows
        // give 76 and 0 rows give 4. Because list2 stays hidden, in practice this only sizes
        // list1's row.
        return 24 * list.getRowCount() + 4;
    }

    // select an entry in the third list to match the url 
    public void selectPage(String url) {
        
        // isolate page part of url
        String page = url.substring(url.lastIndexOf("/") + 1);
        // For example, "a/b/page.htm#top?x" becomes "page.htm#top?x" after the last '/', then
        // "page.htm" after cutting at '#'. The > 0 checks leave a '#' or '?' at position 0 in
        // place.
        if (page.indexOf("#") > 0) {
            page = page.substring(0, page.indexOf("#"));
        }
        if (page.indexOf("?") > 0) {
            page = page.substring(0, page.indexOf("?"));
        }
        
        EuListEntity r;
        String pr;
        for (int i = 0; i < list3.getRowCount(); i++) {
            r = (EuListEntity)list3.getItem(i);
            // Ids are cut after their first '/', unlike the url's last '/', and then at '?'. For
            // example, id "d/page.htm?v=2" gives "page.htm", which matches the page above ignoring
            // case. An id with no '/' is used whole.
            pr = r.getId().substring(r.getId().indexOf("/") + 1);
            if (pr.indexOf("?") > 0)
                pr = pr.substring(0, pr.indexOf("?"));
            if (pr.equalsIgnoreCase(page)) {
                list3.setSelectedIndex(i);
                // Only the first match is selected; with no match, the selection is left as it
                // was.
                break;
            }
        }
    }
    
    public void selectItem1stList(String id) {
        EuListEntity r;
        for (int i = 0; i < list1.getRowCount(); i++) {
            r = (EuListEntity)list1.getItem(i);
            // The id match is exact and case-sensitive.
            if (r.getId().equals(id)) {
                list1.setSelectedIndex(i);
                break;
            }
        }
    }

    public void setContent(String id) {
        parentId = id;
        header.setVisible(true);
        // list1 entries carry topic ids (firstList is true), which List1Listener passes back into
        // initList.
        list1.setListData(initList(id, true));
        setListsLayout(true, false, false);
    }

    private Vector<EuListEntity> initList(String id, boolean firstList) {
        Vector<EuListEntity> v = new Vector<EuListEntity>();

        List<Map<String, Object>> topicMapList = dossiersDAO.getTopicsByParentTopic(id);
        
        for (Map<String, Object> map : topicMapList) {     
            String topicId = (String)map.get("topic_id"); 
            String displayTitle = " " + map.get("title");
            // First-list entries are all typed "DOSSIER" and keyed by topic id. Second-list
            // entries take the row's own type and are keyed by the URL that dossiersDAO.getUrl
            // returns. Each title gets a leading space.
            String type = firstList ? "DOSSIER" : (String)map.get("type");
            String url = firstList ? topicId : dossiersDAO.getUrl(topicId);
            EuListEntity r = new EuListEntity(url, type, displayTitle);
            v.add(r);
        }
        return v;
    }

    class List1Listener implements IEuListListener {
        public void onSelectionChanged(Object selection) {
            EuListEntity r = (EuListEntity)selection;
            Vector<EuListEntity> v = initList(r.getId(), false);
            // The first entry, if any, is always shown as "Introduction".
            if (!v.isEmpty()) {
                v.get(0).setTitle("Introduction");
            }
            list3.setListData(v);
            setListsLayout(true, false, true);
            // With the first-document preference on, the first entry, the one titled
            // "Introduction", is selected.
            if (prefConf.getFirstDoc()) {
                list3.setSelectedIndex(0);
            }
        }
    }

    class List3Listener implements IEuListListener {
        public void onSelectionChanged(Object selection) {
            EuListEntity r = (EuListEntity)selection;
            loadDocument(r.getId());
        }
    }

    private void loadDocument(String url) {
        // The ids in list3 are URLs from dossiersDAO.getUrl; this path puts the dossiers prefix
        // and CARD_NOCHANGE in front of them.
        ResultBrowser.loadDocument("/dossiers/" + CARD_NOCHANGE + "/dossiers/" + url);
    }

    /**
     * Resizing when the panel is resized 
     */
    public void resizeContent(ResizeButton.STATE size){
        super.resizeContent(size);
        // CLOSED keeps the last title image, and only list3's width is changed by super.
        if (size == ResizeButton.STATE.CLOSED) return;
        
        // EXPANDED uses the expanded title image; NORMAL, SNORMAL and SEXPANDED use the normal
        // one.
        if (size == ResizeButton.STATE.EXPANDED)
            _imageName = "salle/title-dossiers-expanded.png";
        else
            _imageName = "salle/title-dossiers.png";
            
        setExpandedImage(_imageName);
    }

    private void setExpandedImage(String imageName) {
        linkHomepage.setIcons(imageName);
    }
    
    @Override
    protected String getHeaderTitle(String id) {
        // For example, id "DOS_Art" is lowercased to "dos_art" and cut after the '_' at index 3,
        // giving "salle/dossier-art.png". An id without '_' is used whole. The method returns ""
        // because the image is set on the header directly.
        String imageName = "salle/dossier-" + id.toLowerCase().substring(id.indexOf("_") + 1) + ".png"; 
        header.setTitleImage(imageName);
        return "";
    }
    
    @Override
    public ImageIcon getCollapsedIcon() {
        super.getCollapsedIcon();
        // Returns the dossiers-specific reduced title image instead of the base salle one.
        return EuImage.getImage("salle/title-dossiers-reduced.png");
    }    
    
    public void reInit() {
        // Only clears the selections; the contents of both lists stay.
        list1.clearSelection();
        list3.clearSelection();
    }

    public Component getComponent() {
        // Returns the panel itself as the accordion's content.
        return this;
    }

    public void reinit() {
        // Rebuilds list1 from the stored parentId and hides list3, unlike reInit, which only
        // clears selections.
        setContent(parentId);
    }
    
}
