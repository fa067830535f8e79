/*
 * Lists documents in an HTML table and opens the one the user picks. When the chosen entry's id
 * matches the article reference shown in the article browser, ignoring case, and the content panel
 * is on the article card, it only brings the application frame to the front. Otherwise it asks the
 * article browser to load that entry as a popup, by id and type.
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
    public EuHtmlTable docList = new EuHtmlTable(new SearchResultHtmlCellRenderer());

    public RelatedDocs() {
        super("articlesidebar/author-header.png",
              "articlesidebar/author-header.png",
              "articlesidebar/author-header.png",
              "articlesidebar/author-header.png", TableLayout.FILL, 5);
        docList.setBorder(null);
        docList.addSelectionListener(new IEuListListener() {
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // Both tests must pass to skip loading. The same id while another card is showing
                // still loads the popup.
                if (r.getId().equalsIgnoreCase(ArticleBrowser.getInstance().getNREF())
                    && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
                    ApplicationFrame.getInstance().toFront();
                } else {
                    ArticleBrowser.loadArticlePopup(r.getId(), r.getType(), null);
                }
            }
        });

        this.addContent(docList);
    }
}
