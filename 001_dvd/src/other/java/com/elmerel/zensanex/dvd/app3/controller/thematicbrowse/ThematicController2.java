/*
 * Handles a selection in the thematic control panel: reads the category pair and a selected
 * article or media id, reloads the panel's list and tree, then stops the thematic browser and
 * answers NO_CONTENT. The tree text comes from the content controller, so setContentController
 * must run before the first request.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse.ThematicControlPanel;

import org.apache.log4j.Category;

public class ThematicController2 extends EuProtocolListener {

    private ThematicControlPanel _controlPanel = null;

    private ThematicContentController2 _contentController = null;

    private static final Category _LOG = Category.getInstance(ThematicController2.class);

    public ThematicController2(ThematicControlPanel controlPanel) {
        super();
        _controlPanel = controlPanel;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            int categoryId = pe.getIntParameter("categoryId");
            int parentCategoryId = pe.getIntParameter("parentCategoryId");
            String articleId = pe.getParameter("nref");
            String mediaId = pe.getParameter("mediaId");
            // An article id (nref) takes precedence; mediaId is used only when nref is absent and
            // may itself be null.
            if(articleId != null){
                _controlPanel.loadList(categoryId, parentCategoryId, articleId);
            } else {
                _controlPanel.loadList(categoryId, parentCategoryId, mediaId);
            }
            // getLevels yields underscore-joined category names, deepest first, built from
            // WruiController's level cache; the level itself is recomputed there from the DAO.
            _controlPanel.loadTree(_contentController.getLevels(categoryId, parentCategoryId));
            ThematicBrowser.getInstance().stop();
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
        } catch (Exception e) {
            _LOG.error("ThematicController2.onOpen: ", e);
        }
    }

    public void setContentController(ThematicContentController2 contentController){
        _contentController = contentController;
    }

}
