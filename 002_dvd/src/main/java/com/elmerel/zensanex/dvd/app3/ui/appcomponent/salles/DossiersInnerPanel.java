/*
 * Lets the user browse topics from DossiersDAO in two levels and opens the chosen document.
 * setContent fills the first list with the child topics of a parent. A selection there fills the
 * second list with that topic's children, whose ids are document URLs, and a selection in the
 * second list loads that URL in MainBrowserPanel. The parent id is kept so that reinit can rebuild
 * the first list. Both lists use hover-aware renderers, whose handlers are attached as mouse
 * listeners.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class DossiersInnerPanel extends BaseControlPanel implements IAccordionContentPane
{
    private DossiersDAO dossiersDAO;

    private PreferencesConfigurator prefConf;

    /**
     * Starts empty, so reinit before any setContent queries the DAO with an empty id.
     */
    private String parentId = "";

    public DossiersInnerPanel(
        DossiersDAO dossiersDAO,
        PreferencesConfigurator prefConf)
    {
        this.dossiersDAO = dossiersDAO;
        this.prefConf = prefConf;

        list1.setPadding(10, 5, 0, 8);
        list1.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,new Color(11320260)));

        //Renderer pour la liste 1
        SalleBaseJLabelListRenderer list1Renderer = new SalleBaseJLabelListRenderer();
        list1Renderer.setUseSelectionArrow(false);
        // The same handler object is wired as both mouse and motion listener, so the renderer sees
        // clicks and hover on this list.
        list1.getList().addMouseListener(list1Renderer.getHandler(list1.getList()));
        list1.getList().addMouseMotionListener(list1Renderer.getHandler(list1.getList()));
        list1.setCellRenderer(list1Renderer);

        //Renderer pour la liste 2
        list2.setPadding(10, 5, 0, 8);
        SalleBaseJLabelListRenderer list2Renderer = new SalleBaseJLabelListRenderer();
        list2.getList().addMouseListener(list2Renderer.getHandler(list2.getList()));
        list2.getList().addMouseMotionListener(list2Renderer.getHandler(list2.getList()));
        list2.setCellRenderer(list2Renderer);

        // These listeners drive the whole flow: list1 fills list2, and list2 opens a document.
        list1.addSelectionListener(new List1Listener());
        list2.addSelectionListener(new List2Listener());
    }

    /**
     * Unlike the base rule, the height is not capped and an empty list still gets 30 pixels: 4
     * rows give 23*4+30=122.
     */
    @Override
    protected double getListHeight(EuListPanel list)
    {
        return LIST_ROW_HEIGHT * list.getRowCount() + 30;
    }

    /**
     * Keeps only the text after the last '/', then cuts at '#' and at '?'. For example,
     * "x/y/page.html?a=1#s" becomes "page.html". Because the test is "> 0", a '#' or '?' in the
     * very first position is not removed.
     */
    public void selectPage(final String url)
    {
        String page = url.substring(url.lastIndexOf("/") + 1);

        if (page.indexOf("#") > 0)
        {
            page = page.substring(0, page.indexOf("#"));
        }

        if (page.indexOf("?") > 0)
        {
            page = page.substring(0, page.indexOf("?"));
        }

        // Each item id is compared from just after its first '/' (the whole id if it has none),
        // with any query cut off, ignoring case. The first match is selected, and with no match
        // the selection stays as it was.
        for (int i = 0; i < list2.getRowCount(); i++)
        {
            EuListEntity r = (EuListEntity) list2.getItem(i);
            String pr = r.getId().substring(r.getId().indexOf("/") + 1);

            if (pr.indexOf("?") > 0)
            {
                pr = pr.substring(0, pr.indexOf("?"));
            }
            if (pr.equalsIgnoreCase(page))
            {
                list2.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * This is an exact, case-sensitive match on the topic id, and only the first match is
     * selected.
     */
    public void selectItem1stList(final String id)
    {
        for (int i = 0; i < list1.getRowCount(); i++)
        {
            EuListEntity r = (EuListEntity) list1.getItem(i);

            if (r.getId().equals(id))
            {
                list1.setSelectedIndex(i);
                break;
            }
        }
    }

    public void setContent(String id)
    {
        this.parentId = id;

        list1.setListData(initList(id, true));

        // Only the first list is shown, which also collapses any second list left from an earlier
        // selection.
        setListsLayout(true, false, false);
    }

    /**
     * Each row returned by getTopicsByParentTopic becomes one entity in query order. The display
     * title gets a leading space. For the first level the type is fixed and the id is the topic
     * id; for the second level the id is the document URL looked up per topic, which costs one
     * extra DAO call per row.
     */
    private Vector<EuListEntity> initList(String id, boolean first)
    {
        Vector<EuListEntity> v = new Vector<EuListEntity>();

        List<Map<String, Object>> topicMapList = dossiersDAO.getTopicsByParentTopic(id);

        for (Map<String, Object> map : topicMapList)
        {
            String topicId = (String) map.get("topic_id");
            String displayTitle = " " + map.get("title");

            // Le type des premiers éléments est toujours 'DOSSIER'
            String type = first ? "DOSSIER" : (String) map.get("type");

            // Pour la 1ère liste, on renseigne l'url avec l'ID du topic, Pour la 2ème, cet ID
            // est différend de l'URL du document
            String url = first ? topicId : dossiersDAO.getUrl(topicId);
            EuListEntity r = new EuListEntity(url, type, displayTitle);

            v.add(r);
        }

        return v;
    }

    class List1Listener implements IEuListListener
    {
        public void onSelectionChanged(Object selection)
        {
            EuListEntity r = (EuListEntity) selection;

            // The first child, when there is one, is titled 'Introduction'.
            Vector<EuListEntity> v = initList(r.getId(), false);
            if (!v.isEmpty())
            {
                // Only the display title of the first child is replaced; its id and URL are kept.
                v.get(0).setTitle("Introduction");
            }

            list2.setListData(v);
            // The layout is updated after the data is set, so row 1 is sized from the first list's
            // current row count.
            setListsLayout(true, true, false);

            // When this preference is on, selecting index 0 fires List2Listener and opens the
            // first document right away.
            if (prefConf.getFirstDoc())
            {
                list2.setSelectedIndex(0);
            }
        }
    }

    class List2Listener implements IEuListListener
    {
        public void onSelectionChanged(Object selection)
        {
            EuListEntity r = (EuListEntity) selection;

            loadDocument(r.getId());
        }
    }

    private void loadDocument(final String url)
    {
        // The URL is placed after "/dossiers/", the CARD_NOCHANGE value and "/dossiers/" again to
        // form the path passed to MainBrowserPanel.
        MainBrowserPanel.loadDocument("/dossiers/" + AbstractControlPanel.CARD_NOCHANGE + "/dossiers/" + url);
    }

    @Override
    public void resizeContent(ResizeControl.STATE state)
    {
        // The base call changes the table width before the early return, so it also runs in the
        // CLOSED state.
        super.resizeContent(state);

        if (state == ResizeControl.STATE.CLOSED)
        {
            return;
        }

        if (state == ResizeControl.STATE.CLOSED)
        {
            return;
        }

        String title = "";

        // EXPANDED uses the expanded title image, and NORMAL uses the default one.
        if (state == ResizeControl.STATE.EXPANDED)
        {
            title = "salle/title-dossiers-expanded.png";
        }
        else
        {
            title = "salle/title-dossiers.png";
        }

        setExpandedImage(title);
    }

    private void setExpandedImage(String title)
    {
        linkHomepage.setIcons(title);
    }

    @Override
    protected String getHeaderTitle(String src)
    {
        return "";
    }

    @Override
    public ImageIcon getCollapsedIcon()
    {
        super.getCollapsedIcon();

        return EuImage.getImage("salle/title-dossiers-reduced.png");
    }

    /**
     * Clears only the selections and keeps the list contents; reinit below instead reloads the
     * first list from parentId.
     */
    public void reInit()
    {
        list1.clearSelection();
        list2.clearSelection();
    }

    public JComponent getComponent()
    {
        return this;
    }

    public void reinit()
    {
        this.setContent(parentId);
    }

    @Override
    public int topPadding()
    {
        return 0;
    }
}
