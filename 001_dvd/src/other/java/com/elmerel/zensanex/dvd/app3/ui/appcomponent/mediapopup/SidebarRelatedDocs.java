/*
 * Sidebar panel that lists the documents linked to one media item. init asks the MediaDAO from the
 * global DAO map for that media's documents and fills the table. When there are none, it returns
 * false and leaves the table untouched. Clicking a row raises the application frame if that
 * article is already shown in the article card; otherwise it opens the article through
 * ArticleBrowser.loadArticlePopup.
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

class SidebarRelatedDocs extends EuSidebarPanel {
	private EuHtmlTable list = new EuHtmlTable(
			new SearchResultHtmlCellRenderer());

	public SidebarRelatedDocs()

	{
		super("mediapopup/media-panel-related-doc-plus.png",
				"mediapopup/media-panel-related-doc-minus.png",
				"mediapopup/media-panel-related-doc-reduced.png",
				"mediapopup/media-panel-related-doc-plus.png", -1.0, 5);
		list.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		list.addSelectionListener(new IEuListListener() {
			public void onSelectionChanged(Object selection) {
				EuListEntity r = (EuListEntity) selection;
				// The id is compared case-insensitively with the article browser's current NREF,
				// and both conditions must hold, so the same article sitting on another card is
				// loaded again.
				if (r.getId().equalsIgnoreCase(
						ArticleBrowser.getInstance().getNREF())
						&& ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE)
					// l'article cliqué est déjà affiché
					ApplicationFrame.getInstance().toFront();
				else
					ArticleBrowser.loadArticlePopup(r.getId(), r.getType(),
							r.getType());
				return;
			}
		});

		addContent(list);
	}

	public boolean init(String mediaId) {
		MediaDAO dao = (MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");
		List<Map<String, Object>> ldocs = dao.getMediaDocs(mediaId);
		if (ldocs == null || ldocs.size() == 0)
			return false;

		// Each row map supplies its id from the "id" key and its visible text from
		// "display_title".
		list.setListData(ldocs, "id", null, "display_title");
		return true;
	}
}
