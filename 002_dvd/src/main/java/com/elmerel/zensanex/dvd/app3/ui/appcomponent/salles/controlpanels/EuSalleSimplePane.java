/*
 * Lists the child topics of a chosen parent topic in a card-layout panel that serves as an
 * accordion content pane, or lists that parent's documents when it has no child topics. setContent
 * loads the rows from the topic DAO and records the parent's lowercased title and its id. A click
 * on a row then uses those values to set the breadcrumb and to load a URL in the browser panel of
 * the named protocol. setContent must run before any click, since the listener reads the state it
 * sets.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.salles.SallesContentProvider;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;

import java.awt.CardLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * EuSalleSimplePane.
 * 
 */
public class EuSalleSimplePane extends EuPanel implements IAccordionContentPane {

    /** serialVersionUID. */
    private static final long serialVersionUID = 5935646353509796040L;

    private TopicBrowseDAO topicBrowseDAO;
    private EuListPanel list;
    private boolean oneList;
    private SallesContentProvider _contentProvider;
    /**
     * sallesParent and sallesParentId are set by setContent and read later by the click listener
     * and by reinit.
     */
    private String sallesParent = "";
    private String sallesParentId = "";
    private String protocolName =""; 
    private String salle="";
    private String controlPanel="";

    /**
     * Builds a new EuSalleSimplePane.
     */
    public EuSalleSimplePane(final TopicBrowseDAO topicBrowseDAO, 
    		SallesContentProvider contentProvider, String protocolName, String salle, String controlPanel) {
        this.topicBrowseDAO = topicBrowseDAO;
        this.protocolName = protocolName;
        this.salle = salle;
        this.controlPanel = controlPanel;
        this._contentProvider = contentProvider;
        this.list = new EuListPanel(false, false);
        this.list.setCellRenderer(new ResultListTextCellRenderer());

        this.list.addClickListener(new ListListener());
        setLayout(new CardLayout());
        add(this.list, "list");
    }

    /**
     * setContent.
     * 
     * @param id idSalle
     */
    public void setContent(String id) {
        		
        List<Map<String,Object>> topicMapList = topicBrowseDAO.getTopicsByParentTopic(id);
        sallesParent = topicBrowseDAO.getTopicTitle(id).toLowerCase();
        sallesParentId = id;

        // With no child topics the list shows the parent's documents, whose maps use other keys:
        // id and display_title instead of topic_id and title.
        oneList = topicMapList.size() == 0;
        if (oneList) {
            topicMapList = topicBrowseDAO.getTopicDocuments(id);
            this.list.setListData(topicMapList, "id", null, "display_title");
        } else {
            this.list.setListData(topicMapList, "topic_id", null, "title");
        }
    }

    class ListListener implements IEuListListener {
        public void onSelectionChanged(Object selection) {
            // The cast relies on the list handing its rows back as EuListEntity objects.
            EuListEntity r = (EuListEntity) selection;
            String id = r.getId();
            // A parent titled "Histoire" with a row titled "Rome" gives the breadcrumb "histoire :
            // Rome".
            _contentProvider.setBreadcrumbInformation(sallesParent+" : "+r.getTitle());
            // get browser URL from protocol
            ProtocolObject p = Protocols.get(protocolName);
            // The row id fills both nodeId and salle, while salleId comes from the constructor;
            // protocol p, panel c, row 7, parent 3 and salle 5 give
            // /p/c/?nodeId=7&salleParentId=3&salleId=5&salle=7&pagetype=ARTICLESLIST.
            ContentPanel.getInstance().getBrowserPanel(p.browser)
            	.loadUrl("/"+protocolName+"/"+controlPanel+"/?nodeId=" + id + "&salleParentId=" + sallesParentId + "&salleId="+salle+"&salle=" + id+"&pagetype=ARTICLESLIST");
        }
    }

    /**
     * @return Returns the sallesParentId.
     */
    public String getSallesParentId() {
        return sallesParentId;
    }

    public void reinit() {
        // Reloads the rows for the last parent id given to setContent.
        setContent(sallesParentId);
    }

    public JComponent getComponent() {
        return this;
    }
}
