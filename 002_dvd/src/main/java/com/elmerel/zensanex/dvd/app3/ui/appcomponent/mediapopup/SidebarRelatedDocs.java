/*
 * Sidebar panel listing the documents linked to a media item in a clickable HTML table, built as a
 * Spring component. mediaDAO is filled by field injection, which happens only after the
 * constructor, so the constructor only builds the table and init(String) is the first place that
 * reads data. Picking a row either raises the main window or opens the article in a popup. init
 * returns false and leaves the table unchanged when the media item has no documents.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.IEuListListener;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.sidebar.EuSidebarPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
class SidebarRelatedDocs extends EuSidebarPanel {

    private EuHtmlTable list;
    @Autowired
    private MediaDAO mediaDAO;

    public SidebarRelatedDocs() {
        super(AppConstants.getValue("mediaPopup.title.relatedArticles"), 25, 33, TableLayout.PREFERRED, 0);

        MediaPopupRelatedDocsCellRenderer mediaPopupRelatedDocsCellRenderer = new MediaPopupRelatedDocsCellRenderer();
        list = new EuHtmlTable(mediaPopupRelatedDocsCellRenderer);
        // The renderer's handler receives both click and motion events from the inner table, so
        // the renderer can react to the pointer.
        list.getTable().addMouseListener(mediaPopupRelatedDocsCellRenderer.getHandler(list.getTable()));
        list.getTable().addMouseMotionListener(mediaPopupRelatedDocsCellRenderer.getHandler(list.getTable()));
        list.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // brings the main window forward if the article is already shown, otherwise opens it in a popup
        list.addSelectionListener(new IEuListListener() {

            public void onSelectionChanged(Object selection) {
                EuListEntity r = (EuListEntity) selection;
                // The main window is raised only when the chosen id matches the article in the
                // article browser, compared ignoring case, and the article card is the one
                // currently shown; otherwise the popup opens even for the same article. The entity
                // type is passed as both the second and third arguments.
                if (r.getId().equalsIgnoreCase(ArticleBrowserPanel.getInstance().getNREF()) && ContentPanel.getInstance().getCurrentCard() == ContentPanel.BROWSER.ARTICLE) {
                    ApplicationFrame.getInstance().toFront();
                } else {
                    ArticleBrowserPanel.loadArticlePopup(r.getId(), r.getType(), r.getType());
                }
            }
        });

        final EuPanel listsHolder = new EuPanel();
        // Three rows: a 5 px gap, the 155 px list and another 5 px gap, which is why the holder is
        // fixed at 165 px (5 + 155 + 5).
        listsHolder.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {5, 155, 5}}));
        listsHolder.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 0));
        list.setTablePadding(0, 0, 0, 5);
        list.setScrollPaneHeight(155);
        LayoutUtilities.setFixedHeight(list, 155);
        LayoutUtilities.setFixedHeight(listsHolder, 165);
        listsHolder.add(list, new TableLayoutConstraints(0, 1));
        addContent(listsHolder);
    }

    public boolean init(String mediaId) {

        List<Map<String, Object>> ldocs = mediaDAO.getMediaDocs(mediaId);

        // A null result and an empty list are treated alike: nothing is loaded.
        if (ldocs == null || ldocs.size() == 0) {
            return false;
        }

        // Each row's id comes from the "id" column and its shown text from "display_title"; row
        // selection later reads that id.
        list.setListData(ldocs, "id", null, "display_title");

        return true;
    }
}
