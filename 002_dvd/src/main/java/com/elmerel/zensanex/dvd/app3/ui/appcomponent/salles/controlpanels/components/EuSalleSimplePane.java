/*
 * Shows a clickable list for one topic id and, on a click, loads a listing page for the clicked
 * entry in a browser panel. setContent asks TopicBrowseDAO for the id's subtopics; if there are
 * none, it lists the topic's documents instead. It also stores the topic's lowercased title and
 * the id, which the click listener reads for the breadcrumb and the URL, so setContent must run
 * before a click means anything. reinit repeats setContent with the last stored id.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextCellRenderer;
import com.elmerel.zensanex.dvd.web.dataProviders.SallesContentProvider;
import com.elmerel.zensanex.dvd.web.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import java.awt.CardLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class EuSalleSimplePane extends EuPanel implements IAccordionContentPane {
	private static final long serialVersionUID = 5935646353509796040L;

	private TopicBrowseDAO topicBrowseDAO;

	private EuListPanel list;

	private SallesContentProvider _contentProvider;

	/**
	 * Lowercased title of the topic last passed to setContent; used as the breadcrumb prefix.
	 */
	private String sallesParent = "";

	private String sallesParentId = "";

	private String protocolName = "";

	private String salle = "";

	private String controlPanel = "";

	public EuSalleSimplePane(TopicBrowseDAO topicBrowseDAO,
			SallesContentProvider contentProvider, String protocolName,
			String salle, String controlPanel) {
		this.topicBrowseDAO = topicBrowseDAO;
		this.protocolName = protocolName;
		this.salle = salle;
		this.controlPanel = controlPanel;
		_contentProvider = contentProvider;

		// The list is the only card in this panel's CardLayout, under the name "list".
		list = new EuListPanel(false, false);
		list.setPadding(10, 5, 0, 8);
		list.setCellRenderer(new ResultListTextCellRenderer());
		list.addClickListener(new ListListener());
		setLayout(new CardLayout());
		add(list, "list");
	}

	public void setContent(String id) {

		List<Map<String, Object>> topicMapList = topicBrowseDAO.getTopicsByParentTopic(id);
		sallesParent = topicBrowseDAO.getTopicTitle(id).toLowerCase();
		sallesParentId = id;
		// A topic without subtopics lists its documents instead
		boolean oneList = topicMapList.size() == 0;
		if (oneList) {
			topicMapList = topicBrowseDAO.getTopicDocuments(id);
			// Documents are keyed by id and display_title, while subtopics use topic_id and title.
			list.setListData(topicMapList, "id", null, "display_title");
		} else {
			list.setListData(topicMapList, "topic_id", null, "title");
		}
	}

	class ListListener implements IEuListListener {
		public void onSelectionChanged(Object selection)  {

			// For protocol "sport", control panel C, setContent("X") and a click on entry 42, the
			// URL is
			// /sport/C/?nodeId=42&salleParentId=X&salleId=sport&salle=42&pagetype=ARTICLESLIST;
			// the clicked id fills both nodeId and salle.
			EuListEntity r = (EuListEntity) selection;
			String id = r.getId();
			_contentProvider.setBreadcrumbInformation(sallesParent + " : "
					+ r.getTitle());
			// The protocol looked up by name decides which browser panel loads the URL.
			ProtocolObject p = Protocols.get(protocolName);
			ContentPanel.getInstance()
					.getBrowserPanel(p.browser)
					.loadUrl(
							"/" + protocolName + "/" + controlPanel + "/?nodeId=" + id + "&salleParentId="+sallesParentId+"&salleId="
									+ salle
									+ "&salle=" + id + "&pagetype=ARTICLESLIST");
		}
	}


	public String getSallesParentId() {
		return sallesParentId;
	}

	/**
	 * Reloads from the id last given to setContent, so a pane reset this way shows that topic's
	 * current subtopics or documents again.
	 */
	public void reinit() {
		setContent(sallesParentId);
	}

	public JComponent getComponent() {
		return this;
	}
}
