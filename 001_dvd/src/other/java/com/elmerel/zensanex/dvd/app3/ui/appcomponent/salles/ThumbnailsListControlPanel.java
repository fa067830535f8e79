/*
 * Browses thumbnail topics for a salle. setContent turns the id's child topics into
 * ThumbnailEntity rows. With no rows, the thumbnail page for the id loads and all lists stay
 * hidden. With only leaf rows, one list is shown; otherwise list1 is shown with the default
 * layout. Choosing a leaf loads its thumbnails, choosing a branch fills list3 with its children,
 * and clicks in list3 load thumbnails. The oneList flag set here is read by List1Listener.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ThumbnailsListControlPanel extends BaseControlPanel {

	private ThumbnailBrowseDAO thumbnailBrowseDAO;
	private PreferencesConfigurator prefConf;
	private boolean oneList;
	private String _imageName;
	private String imageName;

	public ThumbnailsListControlPanel(ThumbnailBrowseDAO thumbnailBrowseDAO,
			PreferencesConfigurator prefConf) {
		this.thumbnailBrowseDAO = thumbnailBrowseDAO;
		this.prefConf = prefConf;

		list1.addSelectionListener(new List1Listener());
		list3.addClickListener(new List3Listener());
	}

	/**
	 * Chargement de tous les niveaux.
	 */
	public void setContent(String id) {
		header.setVisible(true);
		header.setTitleImage(getSubHeader(id));
		Vector<ThumbnailEntity> v = initList(id);
		// A topic without children has nothing to list, so its own thumbnail page is shown.
		if (v.size() == 0) {
			loadThumbnails(id);
			setListsLayout(false, false, false);
		} else {
			list1.setListData(v);

			/*
			 * On determine si la liste ne comporte que des documents
			 * thumbnails.  Si oui, on n'affiche qu'une seule liste.
			 */
			oneList = true;
			// Finding one non-leaf row is enough to need a second list. For example, rows [leaf,
			// branch, leaf] stop the loop at the second row with oneList false.
			for (ThumbnailEntity t : v) {
				if (!t.isLeaf) {
					oneList = false;
					break;
				}
			}
			if (oneList) {
				setListsLayout(false, false, false);
				containerLayout.setRow(new double[] { 0, -1, 0, 0, 0, 0, 5 });
				list1.setVisible(true);
			} else {
				setDefaultLayout();
				containerLayout.setRow(0, 0);
				setListsLayout(true, false, false);
			}
		}
	}

	/**
	 * Builds list rows from the child topics of the id. Each row must carry "is_leaf"; a missing
	 * value makes the toString call throw.
	 */
	private Vector<ThumbnailEntity> initList(String id) {
		// Niveau 1
		List<Map<String, Object>> thumbnailMapList = thumbnailBrowseDAO
				.getTopicsByParentTopic(id);
		Vector<ThumbnailEntity> v = new Vector<ThumbnailEntity>();
		for (Map<String, Object> map : thumbnailMapList) {
			String topicId = (String) map.get("topic_id");
			String title = (String) map.get("title");
			Object type = map.get("type");
			// Parsing the text accepts Boolean TRUE or the string "true" in any case; any other
			// value counts as not a leaf.
			boolean isLeaf = Boolean.parseBoolean(map.get("is_leaf").toString());
			ThumbnailEntity r = new ThumbnailEntity(topicId, type == null ? null
					: type.toString(), title, isLeaf);
			v.add(r);
		}
		return v;
	}

	/**
	 * Selects the first row in list1 whose id equals item. With no match, the selection is left as
	 * it was; a null item throws when equals is called.
	 */
	public void selectItem(String item) {
		for (int i = 0; i < list1.getRowCount(); i++) {
			EuListEntity r = (EuListEntity) list1.getItem(i);
			if (item.equals(r.getId())) {
				list1.setSelectedIndex(i);
				break;
			}
		}
	}

	class List1Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			ThumbnailEntity r = (ThumbnailEntity) selection;
			String id = r.getId();
			// Leaves show their thumbnails at once. Outside one-list mode, the layout narrows to
			// list1 so that an earlier list3 is hidden.
			if (r.isLeaf) {
				if (!oneList) {
					setListsLayout(true, false, false);
				}
				loadThumbnails(id);
			} else {
				Vector<ThumbnailEntity> v = initList(id);
				list3.setListData(v);
				setListsLayout(true, false, true);
				// With the first-document preference on, the first child is selected and its
				// thumbnails load through the Object overload of loadThumbnails.
				if (prefConf.getFirstDoc()) {
					list3.setSelectedIndex(0);
					loadThumbnails(list3.getSelectedValue());
				}
			}
		}
	}


	/**
	 * Registered with addClickListener rather than as a selection listener, so it runs when an
	 * item in list3 is clicked.
	 */
	class List3Listener implements IEuListListener {
		public void onSelectionChanged(Object selection) {
			loadThumbnails(selection);
		}

	}

	/**
	 * A list row that also records whether the topic has no children; List1Listener reads isLeaf
	 * to choose between loading thumbnails and filling list3.
	 */
	class ThumbnailEntity extends EuListEntity {
		public boolean isLeaf;

		public ThumbnailEntity(String id, String type, String title,
				boolean isLeaf) {
			super(id, type, title);
			this.isLeaf = isLeaf;
		}
	}

	/**
	 * Chosen when the argument's static type is Object. It casts to EuListEntity and passes the id
	 * on.
	 */
	private void loadThumbnails(Object selection) {
		EuListEntity r = (EuListEntity) selection;
		String id = r.getId();
		loadThumbnails(id);
	}

	/**
	 * The id "PHOTO" gives "/thumbnailbrowser/" + CARD_NOCHANGE + "/?salle=PHOTO".
	 */
	private void loadThumbnails(String id) {
		MainBrowser.loadDocument("/thumbnailbrowser/"
				+ AbstractControlPanel.CARD_NOCHANGE + "/?salle=" + id);
	}

	@Override
	public void resizeContent(ResizeButton.STATE size) {
		// Nothing changes in the CLOSED state. In the other states, the title image path is built
		// from the salle type, as "salle/title-<type>-expanded.png" or "salle/title-<type>.png",
		// and applied only when a salle type is set.
		if (size == ResizeButton.STATE.CLOSED)
			return;
		if (size == ResizeButton.STATE.EXPANDED) {
			_imageName = "salle/title-" + prefConf.getSalleType()
					+ "-expanded.png";
		} else {
			_imageName = "salle/title-" + prefConf.getSalleType() + ".png";
		}
		if (prefConf.getSalleType() != null) {
			setExpandedImage(_imageName);
		}
	}

	@Override
	protected String getHeaderTitle(String id) {
		// Uses the lowercased text after the first underscore, or the whole id when there is none,
		// and sets the header image directly, so the returned text is empty.
		String imageName = "salle/title-"
				+ id.toLowerCase().substring(id.indexOf("_") + 1) + ".png";
		header.setTitleImage(imageName);
		return "";
	}

	public void setExpandedImage(String imageName) {
		if (imageName != null)
			linkHomepage.setIcons(imageName);
	}

	/**
	 * Case-insensitive table of the ids that have thumbnail subheaders. When nothing matches, the
	 * earlier value of the field is returned, which is null before any match.
	 */
	public String getSubHeader(String id) {

		if (id.equalsIgnoreCase("ANALYSEOEUVRE")) { // Art
			imageName = "salle/art-analyses.png";
		} else if (id.equalsIgnoreCase("VISITEGUIDEEANIM")) { // Art
			imageName = "salle/art-visites.png";
		} else if (id.equalsIgnoreCase("PHOTO")) { // Art
			imageName = "salle/art-photo.png";
		} else if (id.equalsIgnoreCase("CINEMATEQIMAGES")) {
			imageName = "salle/cinema-images.png";
		} else if (id.equalsIgnoreCase("CINEMATEQTECH")) {
			imageName = "salle/cinema-techniques.png";
		} else if (id.equalsIgnoreCase("VIDEOHISTOIRE")) {
			imageName = "salle/histoire-archives.png";
		} else if (id.equalsIgnoreCase("REGRO")) {
			imageName = "atlas/atlas-subheader-continents.png";
		} else if (id.equalsIgnoreCase("DRAPEAUX")) {
			imageName = "atlas/atlas-subheader-flags.png";
		} else if (id.equalsIgnoreCase("CARTEHISTOIRE")) {
			imageName = "atlas/atlas-subheader-maps.png";
		} else if (id.equalsIgnoreCase("PANORAMA")) {
			imageName = "atlas/atlas-subheader-panorama.png";

		}

		return imageName;
	}

}
