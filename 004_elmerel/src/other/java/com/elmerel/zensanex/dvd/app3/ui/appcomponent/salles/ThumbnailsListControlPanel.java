/*
 * Control panel that browses thumbnail topics. setContent fetches the child topics of an id
 * through the DAO, fills the first list, and picks a layout depending on whether any child has
 * sub-topics of its own. Selecting a leaf in the first list opens its thumbnails in the main
 * browser, while a non-leaf loads its children into the third list, whose items open their
 * thumbnails when clicked. The oneList flag, set by setContent and read by the first-list
 * listener, decides whether the layout is reset, so setContent must run before any selection.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ThumbnailsListControlPanel extends BaseControlPanel {
	/** dao */
	private ThumbnailBrowseDAO thumbnailBrowseDAO;
	/** Preferences */
	private PreferencesConfigurator prefConf;
	/** If just one list is displayed */
	private boolean oneList;
	/**
	 * Constructor
	 */
	 public ThumbnailsListControlPanel(final ThumbnailBrowseDAO thumbnailBrowseDAO,final  PreferencesConfigurator prefConf) {
		 super();
		 this.thumbnailBrowseDAO = thumbnailBrowseDAO;
		 this.prefConf = prefConf;
		 list1.addSelectionListener(new List1Listener());
		 // The third list is wired through a click listener, unlike the first list, which uses a
		 // selection listener.
		 list3.addClickListener(new List3Listener());
	 }
	 
	 /**
	 * Set the content for the panel
	 * @param id
	 */
	public void setContent(final String id) {
		 //Get all ThumbnailMaps
		 final Vector<ThumbnailEntity> v = initList(id);
		 // With no child topics, only thumbnails are shown: the header and all three lists are
		 // hidden and setContent stops here.
		 if (v.size() == 0) {//Just thumbnails, don't fill lists
			 loadThumbnails(id);
			 headerTitle.setVisible(false);
			 setListsLayout(false, false, false);
			 return;
		 }
		//1rst list
		 list1.setListData(v);
		 // oneList stays true only when every child is a leaf; one non-leaf child switches to the
		 // default layout, leaving room for the third list.
		 oneList = true;
		 for (ThumbnailEntity t : v) {
			 if (!t.isLeaf) {
				 oneList = false;
				 break;
			 }
		 }
		 if (oneList) {//Just the 1st list
			 hideAll();
			 containerLayout.setRow(new double[] { 20 , 29, -1, 0, 0, 0, 0 });
			 list1.setVisible(true);
		 } else {
			 setDefaultLayout();
			 setListsLayout(true , false, false); 
		 }
		 //Set Header Title
		 setHeaderTitle(id);
	}
	 
	 /**
	 * Method initList
	 * Build the entities of the sub-topics
	 * @param id
	 * @return Vector<ThumbnailEntity>
	 */
	private Vector<ThumbnailEntity> initList(final String id) {
		List<Map<String, Object>> thumbnailMapList = thumbnailBrowseDAO.getTopicsByParentTopic(id);
		final Vector<ThumbnailEntity> v = new Vector<ThumbnailEntity>();
		for (Map<String, Object> map : thumbnailMapList) {
			 final String topicId = (String)map.get("topic_id");
			 final String title = (String)map.get("title");
			 final Object type = map.get("type");
			 // Every row needs an is_leaf value, because a missing one makes toString throw
			 // NullPointerException; any text other than true, ignoring case, gives false.
			 final boolean isLeaf = Boolean.parseBoolean(map.get("is_leaf").toString());
			 final ThumbnailEntity r = new ThumbnailEntity(topicId, (type == null)?null:type.toString(), title, isLeaf);
			 v.add(r);
			 
		}
		return v;
	}
	 /**
	  * Method selectItem
	  * Select the item of the first list by id
	  * @param item
	  */
	public void selectItem(final String item){
		for (int i = 0;i<list1.getRowCount(); i++) {
			final EuListEntity r = (EuListEntity)list1.getItem(i);
			// Matching uses item.equals, so a null item throws; if no id matches, the current
			// selection is left as it was.
			if (item.equals(r.getId())) {
				list1.setSelectedIndex(i);
				break;
			}
		}
	}
	 
	/**
	 *  Listeners
	 */
	class List1Listener implements IEuListListener {
		@Override
		public void onSelectionChanged(final Object selection) {
			final ThumbnailEntity r = (ThumbnailEntity)selection;
			final String id = r.getId();
			if (r.isLeaf) {
				if (!oneList) {
					setListsLayout(true,false,false);//to paint thumbnails & list1
				}
				loadThumbnails(id);
			} else {
				//*** load sub-topics into third list
				final Vector<ThumbnailEntity> v = initList(id);
				list3.setListData(v);
				setListsLayout(true,false,true);
				 //Check if display the first document
				 if (prefConf.getFirstDoc()) {
					 // With the first-document preference on, the first child is selected and its
					 // thumbnails are opened at once.
					 list3.setSelectedIndex(0);
					 loadThumbnails(list3.getSelectedValue());
				 }
			}
		}
	}
	
	class List3Listener implements IEuListListener {
		@Override
		public void onSelectionChanged(final Object selection) {
			loadThumbnails(selection);
		}
		
	}

	/** Thumbnails Entity */
	class ThumbnailEntity extends EuListEntity {
		public boolean isLeaf;
		/**
		 * Constructeur.
		 */
		public ThumbnailEntity(final String id, final String type, final String title, final boolean isLeaf) {
			super(id, type, title);
			this.isLeaf = isLeaf;
		}
	}
	
	private void loadThumbnails(final Object selection) {
		final EuListEntity r = (EuListEntity)selection;
		final String id = r.getId();
		loadThumbnails(id);
	}
	
	private void loadThumbnails(final String id) {
		MainBrowser.loadDocument("thumbnailbrowser://"+ AbstractControlPanel.CARD_NOCHANGE + "/?salle=" + id);
	}
	
	@Override
	protected String getHeaderTitle(final String id) {
		return thumbnailBrowseDAO.getTitle(id);
	}
}
