/*
 * Turns a request for a category id into a bookmark load of the thematic browser: it looks up the
 * category's parent and loads a wrui URL carrying the parameters WruiController.onOpen reads.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;

import org.apache.log4j.Category;

public class ThematicController extends EuProtocolListener {

    private CategoryDAO _categoryDAO;

    private static final Category _LOG = Category.getInstance(ThematicController.class);

    public ThematicController(CategoryDAO categoryDAO) {
        super();
        this._categoryDAO = categoryDAO;
    }

    public void onOpen(EuProtocolEvent pe) {
        try {
            int id = pe.getIntParameter("id");
            int parentId = this._categoryDAO.getParentCategoryId(id);
            // bookmark and setCache are the flags WruiController.onOpen tests for its cache
            // rebuild and full replay; e.g. id 42 with parent 7 gives
            // /wrui/thematicRequest?categoryId=42&parentCategoryId=7&bookmark=yes&setCache=yes.
            String url = "/wrui/thematicRequest?categoryId=" + id + "&parentCategoryId=" + parentId
                    + "&bookmark=yes&setCache=yes";
            ThematicBrowser.loadDocument(url);
            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
        } catch (Exception e) {
            _LOG.error("ThematicController.onOpen: ", e);
        }
    }

}
