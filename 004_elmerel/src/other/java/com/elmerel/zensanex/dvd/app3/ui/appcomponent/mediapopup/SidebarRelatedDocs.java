/*
 * Sidebar section that lists the documents linked to a media item. init fetches them through the
 * MediaDAO stored under "mediaDAO" in the global DAO map, and returns false when there are none so
 * the caller can leave the section out. Otherwise it fills the table from the "id" and
 * "display_title" columns. Choosing a row opens that document straight away in the ArticleBrowser,
 * using the row's id and type.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.GlobalResources;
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

    private EuHtmlTable list = new EuHtmlTable(new SearchResultHtmlCellRenderer());

    public SidebarRelatedDocs() {
        super("mediapopup/btn-documents-lies-plus.gif", "mediapopup/btn-documents-lies-minus.gif", "mediapopup/bouton-doc-lies-narrow.png", -1);
        list.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        list.addSelectionListener(new IEuListListener() {

            @Override
            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // There is no separate open button; selecting a row opens the document at once.
                ArticleBrowser.loadArticle(r.getId(), r.getType());
            }
        });
        addContent(list);
    }

    public boolean init(String mediaId) {
        MediaDAO dao = (MediaDAO) GlobalResources.getDaoMap().get("mediaDAO");
        List<Map<String, Object>> ldocs = dao.getMediaDocs(mediaId);
        // A null or empty result leaves the list unchanged and reports false.
        if (ldocs == null || ldocs.size() == 0) {
            return false;
        }
        list.setListData(ldocs, "id", null, "display_title");
        return true;
    }
}
