/*
 * Wraps the thematic view for the home page and forwards column resets and breadcrumb requests to
 * the WruiController it was built with. setThematicView must be called before getThematicAsHtml,
 * since the view field starts null.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.view.ThematicView2;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;

public class ThematicContentController2 {

    private static Category _LOG = Category.getInstance(ThematicContentController2.class);

    private WruiController _browserAdapter = null;

    private ThematicView2 _view = null;

    //User Parameters for view...
    private Map<String, String> _params = null;

    public ThematicContentController2(WruiController browserAdapter) {
        _browserAdapter = browserAdapter;
        _params = new HashMap<String, String>();
    }

    public String getThematicAsHtml() {
        String html = "";
        try {
            // The view receives a fixed empty XML document plus the parameter map; a
            // TransformerException is logged and leaves the result as an empty string.
            TransformResult transResult = _view.transform("<xml/>", _params);
            html = transResult.getResult();
        } catch (TransformerException te) {
            _LOG.error(te.toString(), te);
        }
        return html;
    }

    public void setThematicView(ThematicView2 view){
        _view = view;
    }

    public void executeAjaxResponse(int level){
        _browserAdapter.executeAjaxResponse(level);
    }

    /**
     * Returns the underscore-joined category names from WruiController.getCrumbsSList, deepest
     * level first.
     */
    public String getLevels(int categoryId, int parentCategoryId){
        return _browserAdapter.getCrumbsSList(categoryId, parentCategoryId);
    }

}
