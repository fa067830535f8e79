/*
 * Drives a two-level dossier browser on top of BaseControlPanel. setContent fills list1 with the
 * topics under a key; selecting one of them fills list3 with its children, and selecting a child
 * loads its document into MainBrowser. Topic rows come from DossiersDAO through initList, which
 * keeps the topic id for list1 and resolves each child to a URL for list3. selectPage works the
 * other way, matching a page that is already loaded back to its list3 row.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

public class DossiersControlPanel extends BaseControlPanel {
	private DossiersDAO dossiersDAO;
	private PreferencesConfigurator prefConf;
	private String _imageName;

	/**
	 * The base constructor has already built the lists, so this only swaps list1's text renderer
	 * for one with icons and hooks up both selection listeners.
	 */
	public DossiersControlPanel(DossiersDAO dossiersDAO, PreferencesConfigurator prefConf) {
		this.dossiersDAO = dossiersDAO;
		this.prefConf = prefConf;

		list1.setCellRenderer(new ResultListTextIconCellRenderer());
		list1.addSelectionListener(new List1Listener());

		list3.addSelectionListener(new List3Listener());
	}


	@Override
	protected double getListHeight(EuListPanel list) {
		// Unlike the base version there is no five-line cap and no zero case: 3 rows give 24*3+4 =
		// 76, and an empty list still gives 4.
		return (24 * list.getRowCount() + 4);
	}


	public void selectPage(String url) {
		// Reduces the URL to its last path segment without fragment or query, so
		// ".../dossiers/a.html?x=1#s" becomes "a.html"; a '#' or '?' at index 0 is left in place.
		// Each row id is cut after its first '/' and before its query, then compared ignoring
		// case; only the first match is selected, and nothing is selected when none matches.
		String page = url.substring(url.lastIndexOf("/")+1);
		if (page.indexOf("#")>0) {
			page = page.substring(0,page.indexOf("#"));
		}
		if (page.indexOf("?")>0) {
			page = page.substring(0,page.indexOf("?"));
		}

		for (int i = 0; i < list3.getRowCount(); i++) {
			EuListEntity r = (EuListEntity)list3.getItem(i);
			String pr = r.getId().substring(r.getId().indexOf("/")+1);
			if (pr.indexOf("?")>0) {
				pr = pr.substring(0,pr.indexOf("?"));
			}
			if (pr.equalsIgnoreCase(page)) {
				list3.setSelectedIndex(i);
				break;
			}
		}
	}


	/**
	 * Selects the first list1 row whose id equals id exactly and leaves the selection as it is
	 * when none does.
	 */
	public void selectItem1stList (String id) {
		for (int i=0; i< list1.getRowCount(); i++) {
			EuListEntity r = (EuListEntity)list1.getItem(i);
			if (r.getId().equals(id)) {
				list1.setSelectedIndex(i);
				break;
			}
		}
	}


	public void setContent(String key) {

		header.setVisible(true);

		// Only list1 is shown here; list3 appears once a topic in list1 is selected.
		list1.setListData(initList(key, true));
		setListsLayout(true, false, false);
	}


	/**
	 * Titles get a leading space. For list1 each row is typed DOSSIER and keyed by its topic id,
	 * which List1Listener later passes back as the parent code; for list3 the type comes from the
	 * row and the key is the URL returned by getUrl.
	 */
	private Vector<EuListEntity> initList(String parentCode, boolean firstList) {
		Vector<EuListEntity> v = new Vector<EuListEntity>();
		List<Map<String, Object>> topicMapList = dossiersDAO.getTopicsByParentTopic(parentCode);
		for (Map map : topicMapList) {
			String topicId = (String) map.get("topic_id");
			String displayTitle = " " + map.get("title");
			String type = firstList? "DOSSIER" : (String)map.get("type");
			String url = firstList? topicId : dossiersDAO.getUrl(topicId);
			EuListEntity r = new EuListEntity(url, type, displayTitle);
			v.add(r);
		}
		return v;
	}


	class List1Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity)selection;

			Vector<EuListEntity> v = initList(r.getId(), false);
			// The first child, if any, is shown as the introduction.
			if (!v.isEmpty()) v.get(0).setTitle("Introduction");
			list3.setListData(v);
			setListsLayout(true, false, true);
			// With the first-document preference on, the Introduction row is selected right away.
			if (prefConf.getFirstDoc()) list3.setSelectedIndex(0);
		}
	}

	class List3Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity)selection;
			loadDocument(r.getId());
		}
	}


	private void loadDocument(String url) {
		// Builds a path of the form /dossiers/<CARD_NOCHANGE>/dossiers/<url> for MainBrowser.
		MainBrowser.loadDocument("/dossiers/"+AbstractControlPanel.CARD_NOCHANGE+"/dossiers/"+url);
	}


	@Override
	public void resizeContent(ResizeButton.STATE size) {
		super.resizeContent(size);
		// The base class has already resized list3; a closed panel keeps its current title image.
		if(size==ResizeButton.STATE.CLOSED) return;
		if (size == ResizeButton.STATE.EXPANDED)
			_imageName = "salle/title-dossiers-expanded.png";
		else
			_imageName = "salle/title-dossiers.png";
		setExpandedImage(_imageName);
	}


	private void setExpandedImage(String _imageName) {
		linkHomepage.setIcons(_imageName);
	}


	@Override
	protected String getHeaderTitle(String key) {
		// The image name is the part of the key after its first underscore, lower-cased, so
		// "X_Energy" gives "salle/dossier-energy.png", and a key with no underscore is used whole.
		// The title is shown as an image, so the returned text is empty.
		String imageName = "salle/dossier-" + key.toLowerCase().substring(key.indexOf("_") + 1) + ".png";
		header.setTitleImage(imageName);
		return "";
	}


	@Override
	public ImageIcon getCollapsedIcon() {
		// The base icon is discarded; dossiers use their own reduced title image.
		super.getCollapsedIcon();
		return EuImage.getImage("salle/title-dossiers-reduced.png");
	}

}
