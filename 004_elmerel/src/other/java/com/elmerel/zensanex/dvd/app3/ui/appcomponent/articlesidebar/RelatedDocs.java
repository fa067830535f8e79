/*
 * Sidebar panel that lists related articles in an HTML table, where selecting a row loads that
 * article into the article browser. The collapsible header comes from SidebarPanel and the table
 * becomes its content. Callers fill the rows through the public docList field.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlesidebar;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.renderer.SearchResultHtmlCellRenderer;

public class RelatedDocs extends SidebarPanel {
	public EuHtmlTable docList;
	 
	public RelatedDocs() {
    	super("articlesidebar/button-documents-plus.gif", 
    		"articlesidebar/button-documents-minus.gif");
    	
    	docList = new EuHtmlTable(new SearchResultHtmlCellRenderer());
    	docList.setBorder(null);
    	
    	docList.addSelectionListener(new IEuListListener() {	
		public void onSelectionChanged(Object selection) {
				// The selection is cast to EuListEntity, and its id and type are passed on to load
				// the article.
				EuListEntity r = (EuListEntity)selection;
				ArticleBrowser.loadArticle(r.getId(),r.getType());
			}
		});
    	
    	this.addContent(docList);
    }
}
