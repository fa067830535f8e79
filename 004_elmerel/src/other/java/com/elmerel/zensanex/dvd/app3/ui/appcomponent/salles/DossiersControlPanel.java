/*
 * Summary panel for the dossiers room, filled from DossiersDAO. setContent lists the child topics
 * of a topic in the first list and shows only that list. Choosing one of them loads its own
 * children into the HTML table, with the first entry renamed "Introduction", and may preselect it
 * depending on a preference. Choosing a table entry opens its URL in MainBrowser. selectPage and
 * selectItem1stList set the selection from outside to match a page or topic id.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 
 * Panneau de sommaire pour la salle des dossiers.
 * 
 */
public class DossiersControlPanel extends BaseControlPanel {
	
	private DossiersDAO dossiersDAO;
	private PreferencesConfigurator prefConf;
	
	
	public DossiersControlPanel(DossiersDAO dossiersDAO, PreferencesConfigurator prefConf) {
		super();
		this.dossiersDAO = dossiersDAO;
		this.prefConf = prefConf;
		
		list1.setCellRenderer(new ResultListTextIconCellRenderer());
		list1.addSelectionListener(new List1Listener());
		list3.addSelectionListener(new List3Listener());
	}
	
	
	@Override
	protected double getListHeight(EuListPanel list) {
		// Replaces the base sizing with 24 px per row plus 4 and no upper limit: 6 rows give 148.
		return 24 * list.getRowCount() + 4;
	}
	
	
	public void selectPage(String url) {
		// Keeps the last path segment and drops any fragment and query: ".../dossiers/page.html#a"
		// becomes "page.html". The checks use > 0, so a marker at position 0 is kept.
		String page = url.substring(url.lastIndexOf("/") + 1);
		if (page.indexOf("#") > 0) {
			page = page.substring(0, page.indexOf("#"));
		}
		if (page.indexOf("?") > 0) {
			page = page.substring(0, page.indexOf("?"));
		}
		
		for (int i = 0; i < list3.getRowCount(); i++) {
			EuListEntity r = (EuListEntity) list3.getItem(i);
			// Compares the part of the entry id after its first "/" (without a query) to the page,
			// ignoring case, and selects only the first match.
			String pr = r.getId().substring(r.getId().indexOf("/") + 1);
			if (pr.indexOf("?") > 0) {
				pr = pr.substring(0, pr.indexOf("?"));
			}
			if (pr.equalsIgnoreCase(page)) {
				list3.setSelectedIndex(i);
				break;
			}
		}
	}
	
	
	public void selectItem1stList(String id) {
		for (int i = 0; i < list1.getRowCount(); i++) {
			EuListEntity r = (EuListEntity) list1.getItem(i);
			if (r.getId().equals(id)) {
				list1.setSelectedIndex(i);
				break;
			}
		}
	}
	
	
	public void setContent(String id) {
		list1.setListData(initList(id, true));
		setListsLayout(true, false, false);
	}
	
	
	/**
	 * For the first list the entity id is the topic id and its type is "DOSSIER". Otherwise the id
	 * is the topic's URL from the DAO and the type comes from the row. Titles get a leading space.
	 */
	private Vector<EuListEntity> initList(String id, boolean firstList) {
		
		Vector<EuListEntity> v = new Vector<EuListEntity>();
		List<Map<String, Object>> topicMapList = dossiersDAO.getTopicsByParentTopic(id);
		for (Map map : topicMapList) {
			String topicId = (String) map.get("topic_id");
			String displayTitle = " " + map.get("title");
			String type = firstList ? "DOSSIER" : (String) map.get("type");
			String url = firstList ? topicId : dossiersDAO.getUrl(topicId);
			
			EuListEntity r = new EuListEntity(url, type, displayTitle);
			v.add(r);
		}
		return v;
	}
	
	
	class List1Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity) selection;
			Vector<EuListEntity> v = initList(r.getId(), false);
			if (!v.isEmpty()) {
				v.get(0).setTitle("Introduction");
			}
			list3.setListData(v);
			setListsLayout(true, false, true);
			// When the first-document preference is on, the first entry (the introduction) is
			// selected at once.
			if (prefConf.getFirstDoc()) {
				list3.setSelectedIndex(0);
			}
		}
	}
	
	
	class List3Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity) selection;
			loadDocument(r.getId());
		}
	}
	
	
	private void loadDocument(String url) {
		MainBrowser.loadDocument("dossiers://" + AbstractControlPanel.CARD_NOCHANGE + "/dossiers/" + url);
	}
	
	
	@Override
	protected String getHeaderTitle(String id) {
		return dossiersDAO.getTopicTitle(id);
	}
	
	
}
