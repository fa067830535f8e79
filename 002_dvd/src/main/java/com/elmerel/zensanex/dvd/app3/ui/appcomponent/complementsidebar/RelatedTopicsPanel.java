/*
 * Related topics section of the sidebar: turns an HTML list of theme links into list entries and
 * opens the chosen theme in the complement browser. ComplementSidebar calls setTopic with the
 * HTML, then updateHeight to size the panel to its item count and re-add it to the sidebar.
 * Selecting an entry drops the other complement selections and loads a THEME page for the current
 * article and the entry's id. One renderer instance supplies both the cell painting and the hover
 * handler registered as the list's mouse listeners.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.complementsidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ComplementBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.ExResultListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;

import java.util.Vector;

public class RelatedTopicsPanel extends EuSidebarPanel {

	private static final int BOTTOM_PADDING = 4;
	private ComplementSidebar complementSidebar;

	/**
	 * relatedTopicsList is declared further down, but field initializers run before this
	 * constructor body, so the list already exists here.
	 */
	public RelatedTopicsPanel() {
		super(AppConstants.getValue("complementsPage.controlPanel.title.relatedTopics"), 25, 40, TableLayout.PREFERRED, BOTTOM_PADDING);
		RelatedTopicsCellRenderer relatedTopicsCellRenderer = new RelatedTopicsCellRenderer();
		relatedTopicsList.getList().addMouseListener(relatedTopicsCellRenderer.getHandler(relatedTopicsList.getList()));
		relatedTopicsList.getList().addMouseMotionListener(relatedTopicsCellRenderer.getHandler(relatedTopicsList.getList()));
		relatedTopicsList.setPadding(4, 15, 0, 10);
		relatedTopicsList.setCellRenderer(relatedTopicsCellRenderer);

		relatedTopicsList.addSelectionListener(new IEuListListener() {

			public void onSelectionChanged(Object selection) {
				// A null selection returns before any selections are dropped or any page is
				// loaded.
				if (selection == null) {
					return;
				}
				ComplementBrowserPanel.getInstance().dropSelections(true, false, true);

				ExResultListEntity entityResult = (ExResultListEntity) selection;
				// The id is trimmed before it goes into the URL; for example, id " 42 " with
				// article X loads "...?nref=X&napp=42&pagetype=THEME".
				String napp = entityResult.getId().trim();

				ComplementBrowserPanel.getInstance().loadUrl(
						"/complement/" + AbstractControlPanel.CARD_NOCHANGE + "/?nref=" + ArticleBrowserPanel.getInstance().getNREF() + "&napp=" + napp
								+ "&pagetype=THEME");
			}
		});
		addContent(relatedTopicsList);
	}

	public void cleanSelection() {
		relatedTopicsList.clearSelection();
	}

	/**
	 * topic must be non-null. Closing </li> tags and newlines are stripped, then the text is split
	 * on <li>. The list data is replaced only when the text is not blank, and the method returns
	 * true when at least one entry was parsed. For example, <li><a href="t?id=42">Jazz</a></li>
	 * yields one entry with id 42 and name Jazz.
	 */
	public boolean setTopic(String topic) {
		topic = topic.replaceAll("</li>", "");
		topic = topic.replaceAll("\n", "");
		topic = topic.replaceFirst("</li>", "");
		Vector<ExResultListEntity> resultList = new Vector<ExResultListEntity>();
		if (!topic.trim().isEmpty()) {

			// Each <li> item holds a link whose "?id=" value is the theme id and whose text is the theme name
			String relatedThemesList[] = topic.split("<li>");
			if (relatedThemesList.length > 0) {
				for (String data : relatedThemesList) {
					if (data.indexOf("?id=", data.indexOf("<a")) != -1 && data.indexOf("\">", data.indexOf("?id=", data.indexOf("<a"))) != -1) {

						// Id runs from after "?id=" to the first '">' after it, e.g.
						// ...?id=42">Name</a> gives "42".
						String napp = data.substring(data.indexOf("?id=", data.indexOf("<a")) + 4, data.indexOf("\">", data.indexOf("?id=", data.indexOf("<a"))));
						// The name runs from just after the first '>' following "<a" up to "</a>";
						// a piece without "</a>" is skipped even when it has an id.
						if (data.indexOf(">", data.indexOf("<a")) != -1 && data.indexOf("</a>") != -1) {
							String name = data.substring(data.indexOf(">", data.indexOf("<a")) + 1, data.indexOf("</a>"));
							ExResultListEntity entity = new ExResultListEntity(napp, "article", name, "");
							resultList.add(entity);
						}

					}
				}
				relatedTopicsList.setListData(resultList);
			}
		}
		return !resultList.isEmpty();
	}

	/**
	 * Must be called before the private overload, which reads the stored sidebar.
	 */
	public void updateHeight(ComplementSidebar complementSidebar) {
		this.complementSidebar = complementSidebar;
		updateHeight();
	}

	private void updateHeight() {
		// For example, 3 items give 3 x 23 = 69 pixels, plus the header height, the list's top and
		// bottom padding, BOTTOM_PADDING of 4, and a further 16.
		int contentsHeight = relatedTopicsList.getListLength() * RelatedTopicsCellRenderer.ITEM_HEIGHT + getHeaderHeight() + relatedTopicsList.getBottomPadding()
				+ relatedTopicsList.getTopPadding() + BOTTOM_PADDING + 16;
		setMaximumHeight(contentsHeight);

		complementSidebar.initPanel(this);
		complementSidebar.revalidate();
	}

	private EuListPanel relatedTopicsList = new EuListPanel(false, false);

	/**
	 * Assumes the list is non-empty, as it is after setTopic has returned true.
	 */
	public String getThemListFirstIndexId() {
		return ((ExResultListEntity) relatedTopicsList.getItem(0)).getId();
	}

	public void setSelectIndexThemList() {
		relatedTopicsList.setSelectedIndex(0);
	}

	public int getLengthThemList() {
		return relatedTopicsList.getListLength();
	}
	
	/**
	 * Clears the list data and always returns 0.
	 */
	public int setLengthThemList() {
		relatedTopicsList.clearData();
		return 0;
	}
}
