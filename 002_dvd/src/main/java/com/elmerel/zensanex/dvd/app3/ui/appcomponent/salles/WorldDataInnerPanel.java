package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.WorldDataDao;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeControl;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.IAccordionContentPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.ResultListTextIconCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Cette classe affiche le panel des dossiers pays. Que ce soit le panel du
 * volet d'aide ou le panel intérieur de l'application, il s'appuie sur cette classe
 * 
 */
public class WorldDataInnerPanel extends BaseControlPanel implements IAccordionContentPane {

	private WorldDataDao worldDataDao;
	private PreferencesConfigurator prefConf;
	private String _imageName;
	private String parentId = "";

	public WorldDataInnerPanel(WorldDataDao worldDataDao, PreferencesConfigurator prefConf) {
		this.worldDataDao = worldDataDao;
		this.prefConf = prefConf;
		list1.setCellRenderer(new ResultListTextIconCellRenderer());
		list1.addSelectionListener(new List1Listener());
		list3.addSelectionListener(new List3Listener());
	}

	/**
	 * Méthode qui renvoie la taille d'une liste pour encadrer exactement les items de la liste
	 * 
	 * @param list
	 *            - une euListe
	 * @return double
	 */
	@Override
	protected double getListHeight(EuListPanel list) {
		// Each row is taken as 24 pixels plus 4 of border, e.g. 5 rows give 124, so the list fits
		// its items exactly.
		return 24 * list.getRowCount() + 4;
	}

	/**
	 * Méthode qui sélectionne la bonne entrée dans la 2ieme liste
	 * 
	 * @param url - l'url d'un article que l'on veut selectionner
	 */
	public void selectPage(String url) {
		// Keeps only the last path segment and drops any "#" anchor or "?" query, e.g.
		// "a/b/fr.html?x#y" becomes "fr.html".
		String page = url.substring(url.lastIndexOf("/") + 1);
		// The check is "> 0" rather than ">= 0", so a segment starting with "#" or "?" is kept
		// whole.
		if (page.indexOf("#") > 0) {
			page = page.substring(0, page.indexOf("#"));
		}
		if (page.indexOf("?") > 0) {
			page = page.substring(0, page.indexOf("?"));
		}

		for (int i = 0; i < list3.getRowCount(); i++) {
			EuListEntity r = (EuListEntity) list3.getItem(i);
			// Entry ids are compared without their first path segment and query,
			// case-insensitively, against the page name.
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

	/**
	 * Méthode qui selectionne un item dans la première liste
	 * 
	 * @param id -
	 *            l'id d'un item de la première liste
	 */
	public void selectItem1stList(String id) {
		for (int i = 0; i < list1.getRowCount(); i++) {
			EuListEntity r = (EuListEntity) list1.getItem(i);
			if (r.getId().equals(id)) {
				list1.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Méthode qui initialise et rempli la liste de gauche appelée aussi première liste, à partir d'un
	 * parentid
	 * 
	 * @param -
	 *            l'id d'un arbre
	 */
	public void setContent(String id) {
		// Remembered so reinit() can rebuild the same tree.
		parentId = id;
		list1.setListData(initList(id, true));
		setListsLayout(true, false, false);
	}

	/**
	 * Méthode qui renvoie un vecteur de données pour les listes, à partir d'id parent
	 * 
	 * @param id -
	 *            un id de TopicParent de salle
	 * @param firstList -
	 *            un boolean qui dit s'il s'agit de la fenetre gauche (première liste) ou la fenetre du centre
	 *            (2ieme liste)
	 */
	private Vector<EuListEntity> initList(final String id, final boolean firstList) {
		final Vector<EuListEntity> v = new Vector<EuListEntity>();
		final List<Map<String, Object>> topicMapList = worldDataDao.getTopicsByParentTopic(id);
		for (final Map<String, Object> map : topicMapList) {
			final String topicId = (String) map.get("topic_id");
			// The leading space pads the title next to the renderer's icon.
			final String displayTitle = " " + map.get("title");
			final String type = firstList ? "DOSSIER" : (String) map.get("type");
			// First-list entries keep the topic id for the next lookup; second-list entries hold
			// the document URL that List3Listener loads.
			final String url = firstList ? topicId : worldDataDao.getUrl(topicId);
			final EuListEntity r = new EuListEntity(url, type, displayTitle);
			v.add(r);
		}
		return v;
	}

	/**
	 * Classe qui correspond à la listener de la première liste
	 * 
	 * @see com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener
	 * 
	 */
	class List1Listener implements IEuListListener {

		/**
		 * Méthode qui permet de sélectionner le 1er item dans la 2ieme liste, si la préférence
		 * "getFirstDoc" est à true. Autrement, elle laisse la 2ieme liste en l'état. Elle charge également le
		 * 1er article de la 2ieme liste
		 */
		public void onSelectionChanged(Object selection) {
			EuListEntity r = (EuListEntity) selection;
			Vector<EuListEntity> v = initList(r.getId(), false);
			// The first child of every folder is always relabelled "Introduction"; a folder with
			// no children has nothing to label.
			if (!v.isEmpty()) {
				v.get(0).setTitle("Introduction");
			}
			list3.setListData(v);
			setListsLayout(true, false, true);
			if (prefConf.getFirstDoc()) {
				// Selecting the row fires List3Listener, which loads that document.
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
		MainBrowser.loadDocument("/salleworlddata/" + AbstractControlPanel.CARD_NOCHANGE
				+ "/worlddata/pays/" + url);

	}

	/**
	 * Méthode qui redimensionne les images selon la taille du volet d'aide et change également le nom de
	 * l'image
	 * 
	 * @param size -
	 *            la dimension du volet d'aide
	 */
	@Override
	public void resizeContent(ResizeControl.STATE size) {
		// The parent's resize runs first, even for CLOSED, before the header image is changed.
		super.resizeContent(size);
		if (size == ResizeControl.STATE.CLOSED) {
			return;
		}
		if (size == ResizeControl.STATE.EXPANDED) {
			_imageName = "salle/title-dossiers-expanded.png";
		} else {
			_imageName = "salle/title-dossiers.png";
		}
		setExpandedImage(_imageName);
	}

	/**
	 * Méthode qui affiche l'image expandée par son nom
	 * 
	 * @param imageName
	 *            - le nom d'une image
	 */
	private void setExpandedImage(String imageName) {
		linkHomepage.setIcons(imageName);
	}

	/**
	 * Méthode qui renvoie un titre de panel
	 */
	@Override
	protected String getHeaderTitle(String id) {
		return "";
	}

	/**
	 * Méthode qui renvoie l'image reduite lorsque le volet d'aide est fermé
	 */
	@Override
	public ImageIcon getCollapsedIcon() {
		// The parent's icon is computed but discarded; this panel always uses its own reduced
		// image.
		super.getCollapsedIcon();
		return EuImage.getImage("salle/title-dossiers-reduced.png");
	}

	public void reInit() {
		list1.clearSelection();
		list3.clearSelection();
	}

	/**
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.IAccordionContentPane#getComponent()
	 */
	public JComponent getComponent() {
		return this;
	}

	/**
	 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.IAccordionContentPane#reinit()
	 */
	public void reinit() {
		setContent(parentId);
	}

	@Override
	public int topPadding() {
		return 0;
	}
}
