/*
 * Opens a world-data node: a non-leaf node gets its tree and list filled, while a leaf node gets a
 * breadcrumb set on the content provider and its page loaded into the browser tied to the
 * protocol.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.salles.SallesContentProvider;
import com.elmerel.zensanex.dvd.app3.protocols.ProtocolObject;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.EuSalleTreePanel;

public class WorldDataTreePanel extends EuSalleTreePanel {

	public WorldDataTreePanel(TopicBrowseDAO topicBrowseDAO, SallesContentProvider contentProvider,
			String headerImageName, String salleType, String protocolName, String salle) {
		super(topicBrowseDAO, contentProvider, headerImageName, salleType, protocolName, salle);
	}

	@Override
	public void init(final String nodeId) {
		// A null nodeId matches neither branch, so nothing happens.
		if (nodeId != null && !_topicBrowseDAO.isLeaf(nodeId)) {
			setListLayout(true);
			initTree(nodeId);
			initList(nodeId);
		} else if (nodeId != null && _topicBrowseDAO.isLeaf(nodeId)) {
			String breadcrumb;
			if (isLeafOfSallesTopic(nodeId)) {
				// Uses salleParent plus " : " if non-empty, else _maintitle, else "". Otherwise
				// the previous breadCrumbInformation is kept.
				breadCrumbInformation = !salleParent.equals("") ? salleParent + " : " : !_maintitle
						.equals("") ? _maintitle : "";
			}
			final String title = " &gt; " + _topicBrowseDAO.getTopicTitle(nodeId);
			breadcrumb = breadCrumbInformation + title;
			// Removes the leading " &gt; " separator when there was no prefix, so the breadcrumb
			// never starts with it.
			_contentProvider.setBreadcrumbInformation(breadcrumb.startsWith(" &gt; ") ? breadcrumb
					.replaceFirst(" &gt; ", "") : breadcrumb);
			final ProtocolObject p = Protocols.get(protocolName);
			// For protocol "p" and node "n1" this loads "/p/" + CARD_NOCHANGE +
			// "/worlddata/n1.html".
			ContentPanel.getInstance().getBrowserPanel(p.browser).loadUrl(
					"/" + protocolName + "/" + AbstractControlPanel.CARD_NOCHANGE + "/worlddata/"
							+ nodeId + ".html");
		}
	}
}
