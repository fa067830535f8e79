/*
 * Related-documents panel of the media sidebar: init lists the documents the media DAO links to a
 * media id, and selecting an entry opens that article. The boolean result of init tells the caller
 * whether the panel has anything to show.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

class SidebarRelatedDocs extends EuSidebarPanel{

	private EuHtmlTable list = new EuHtmlTable(
			new SearchResultHtmlCellRenderer());

	public SidebarRelatedDocs() {

		super("mediapopup/related-articles-header.png", "mediapopup/related-articles-header.png", 
				"", "mediapopup/related-articles-header.png",
				-1d, 5,
				"eucomponent/rc-gray", "eucomponent/alist");

		list.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		list.addSelectionListener(new IEuListListener() {
			// If the chosen document, compared case-insensitively by id, is already the article on
			// display in the main window's article card, that window is only brought to the front.
			// Otherwise the article opens in a popup, with its type passed for both type
			// arguments.
			public void onSelectionChanged(Object selection) {

				EuListEntity r = (EuListEntity) selection;
				if (r.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF())
						&& ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
					ApplicationFrame.getInstance().toFront();
				} else {
					ArticleBrowser.loadArticlePopup(r.getId(), r.getType(),
							r.getType());
				}

			}
		});

		addContent(list);
	}

	/**
	 * Returns false and leaves the previous list in place when the DAO returns null or no rows.
	 * Otherwise each row's id key identifies the entry and its display_title is shown.
	 */
	public boolean init(String mediaId) {

		MediaDAO dao = (MediaDAO)GlobalResources.getDaoMap().get("mediaDAO");

		List<Map<String, Object>> ldocs = dao.getMediaDocs(mediaId);
		if(ldocs == null || ldocs.size() == 0) {
			return false;
		}

		list.setListData(ldocs, "id", null, "display_title");

		return true;
	}

}
