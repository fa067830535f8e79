/*
 * Sidebar panel listing the articles related to the current one in an HTML table; picking an entry
 * either brings the application window to the front or opens that article in the popup.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;

import info.clearthought.layout.TableLayout;

public class RelatedDocs extends EuSidebarPanel {
	
	public EuHtmlTable docList;

	public RelatedDocs()
	{
		super("articlesidebar/button-docs-plus.png", "articlesidebar/button-docs-minus.png", "articlesidebar/docs.png", "articlesidebar/background-header.png", TableLayout.FILL, 5);
		
		docList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
		docList.setBorder(null);
		
		docList.addSelectionListener(new IEuListListener() {
			@Override
			public void onSelectionChanged(Object selection) {
				EuListEntity r = (EuListEntity)selection;
				// If the chosen id matches the loaded article, ignoring case, and the article card
				// is showing, the article is already on screen, so only the frame is raised; any
				// other pick loads it into the article popup.
				if (r.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF()) && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE)
					ApplicationFrame.getInstance().toFront();
				else
					ArticleBrowser.loadArticlePopup(r.getId(), r.getType(), null);
				
			}});
		
		addContent(docList);
	}
}
