package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dao.TopicBrowseDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.preferences.PreferencesConfigurator;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;

import java.util.List;
import java.util.Map;

/**
 * Drives up to three cascading lists for a topic: topics, sub-topics, then documents. Whether the
 * first list holds topics or documents is decided per topic in init1st2ndList.
 */
public class SallesControlPanel extends BaseControlPanel {
	/** topic dao */
	private TopicBrowseDAO topicBrowseDAO;
	/** Preferences */
	private PreferencesConfigurator prefConf;
	/** If just one list is displayed */
	private boolean oneList;

	/**
	 * Constructor
	 * @param topicBrowseDAO
	 * @param prefConf
	 */
	 public SallesControlPanel(TopicBrowseDAO topicBrowseDAO,final PreferencesConfigurator prefConf) {
		 super();
		 this.topicBrowseDAO = topicBrowseDAO;
		 this.prefConf = prefConf;
		 // Each list gets its own listener; list2 is filled only from a list1 selection, and list3
		 // only from a list1 or list2 selection.
		 list1.addSelectionListener(new List1Listener());
		 list2.addSelectionListener(new List2Listener());
		 list3.addSelectionListener(new List3Listener());
	 }
	 
	 public void setContent(final String id) {
		init1st2ndList(list1, id);
	 }
	 

	 /**
	 * Initialize the 1st and 2nd list
	 * @param id
	 */
	public void init1st2ndList(final EuListPanel list, final String id) {
		List<Map<String, Object>> topicMapList = topicBrowseDAO.getTopicsByParentTopic(id);
		// An empty child-topic result means the topic is a leaf, so the first list shows its
		// documents instead of sub-topics. List1Listener reads this flag to decide whether a
		// selection opens an article.
		oneList = (topicMapList.size() == 0);
		if (oneList) {// just one list
			setListsLayout(true, false, false);
			// In one-list mode the first rows stay fixed, the third row takes the remaining space,
			// and the other list rows collapse to zero.
			containerLayout.setRow(new double[] { 20, 29, -1, 0, 0, 0, 0 });
			topicMapList = topicBrowseDAO.getTopicDocuments(id);
			// Documents are keyed by "id" and "display_title", while topics below use "topic_id"
			// and "title".
			list.setListData(topicMapList, "id", null, "display_title");
		} else {
			// 2 lists
			setDefaultLayout();//always setDefaultLayout() if List1&2 appears
			list.setListData(topicMapList, "topic_id", null, "title");
			setListsLayout(true, false, false);
		}
	}
	 
	 /**
	 * Initialize the 3rd list
	 * @param id
	 * @return List<Map<String, Object>>
	 */
	private List<Map<String, Object>> init3rdList(final String id) {
		 String sortOrder = topicBrowseDAO.getSortOrder(id);
		 if (sortOrder == null ) {
			 sortOrder = "alpha";
		 }
		 // If no sort order is stored for the topic, documents are listed alphabetically.
		 List<Map<String, Object>> topicMapList = topicBrowseDAO.getDocumentsByTopic(id, sortOrder);
		 list3.setListData(topicMapList, "id", "type", "display_title");
		 return topicMapList;
	 }
	
	/**
	 * Listeners
	 */
	class List1Listener implements IEuListListener {
		@Override
		public void onSelectionChanged(final Object selection) {
			EuListEntity r = (EuListEntity)selection;
			String id = r.getId();
			final List<Map<String, Object>> childList = topicBrowseDAO.getTopicsByParentTopic(id);
			//***** 1 introduction = 1 list ******//
			if (oneList) {
				ArticleBrowser.loadArticle(id);
				return;
			}
			//***** load second list              ******//
			if (childList.size() < 1) {
				List<Map<String, Object>> l = init3rdList(id);
				int typeMedia = 0;
				int typeSound = 0;
				//Calculate how many sounds and media
				for (Map<String, Object> map : l) {
					final String type = (String)map.get("type");
					if (type != null && type.equals("SON")) {
						typeSound++;
					}
					if (DocTypes.isMedia(type)) {
						typeMedia++;
					}
				}
				// The thumbnail browser is used only when every document is a media type and at
				// least one of them is not a sound. For example, 3 photos gives media 3 and sound
				// 0, so it opens; 2 sounds gives media 2 and sound 2, so the list is kept.
				if (typeMedia == l.size() && typeSound < l.size()) {
					//All Types are Media and some of these is not sound 
					setListsLayout(true,false,false);
					MainBrowser.loadDocument("thumbnailbrowser://"+ AbstractControlPanel.CARD_NOCHANGE + "/?salle=" + id);
					return;
				}
				//All items will be load into third list
				setListsLayout(true,false,true);
				//Check if display the first document
				 if (prefConf.getFirstDoc() && !l.isEmpty()) {
					 // Item 0 is read only when the third list is not empty.
					 final EuListEntity r3 = (EuListEntity)list3.getItem(0);
					 // The first document is auto-selected only when it is not media, so media
					 // never open without a user click.
					 if (!DocTypes.isMedia(r3.getType())) {
						 list3.setSelectedIndex(0);
					 }
				 } 
			} else {
				// With sub-topics present, the second list is filled through the same method as
				// the first. This resets the layout and the oneList flag from the child result
				// before list2 is shown.
				init1st2ndList(list2, id);
				setListsLayout(true, true, false);
			}
		}
	}
	
	class List2Listener implements IEuListListener {
		@Override
		public void onSelectionChanged(final Object selection) {
			EuListEntity r = (EuListEntity)selection;
			String id = r.getId();
			List<Map<String, Object>> l = init3rdList(id);
			setListsLayout(true,true,true);
			//Check if display the first document
			 if (prefConf.getFirstDoc() && !l.isEmpty()) {
				 final EuListEntity r3 = (EuListEntity)list3.getItem(0);
				 if (!DocTypes.isMedia(r3.getType())) {
					 list3.setSelectedIndex(0);
				 }
			 } 
		}
	}
	
	class List3Listener implements IEuListListener {
		@Override
		public void onSelectionChanged(final Object selection) {
			final EuListEntity r = (EuListEntity)selection;
			ArticleBrowser.loadArticle(r.getId(), r.getType());
		}
	}
	
	@Override
	protected String getHeaderTitle(final String id) {
		return topicBrowseDAO.getTopicTitle(id);
	}
}
