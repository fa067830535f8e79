/*
 * Produces the thematic page HTML by running the injected view transform, and pushes a column
 * reset script into the thematic browser.
 */
package com.elmerel.zensanex.dvd.web.controllers.thematic;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowserPanel;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ThematicView;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ThematicContentProvider {

	private static Logger logger = Logger.getLogger(ThematicContentProvider.class);
	
	@Inject
	private ThematicView thematicView;

	/**
	 * Created empty in the constructor and passed unchanged to every transform call.
	 */
	private Map<String, String> _params = null;
        
    public ThematicContentProvider() {
        _params = new HashMap<String, String>();
    }	
	
    public String getThematicAsHtml() {
		
		String html = "";
		try {
			// The input is a fixed placeholder document. A TransformerException is logged, and the
			// empty string is returned instead.
			TransformResult transResult = thematicView.transform("<xml/>", _params);
			html = transResult.getResult();
		} catch(TransformerException te) {
			logger.error(te.toString(), te);
		}
		return html;
	}
	
	
	/**
	 * Builds the script call from the level; for example, level 2 runs reinitColumns(2).
	 */
	public void executeAjaxResponse(final int level) {
        ThematicBrowserPanel.getInstance().getEuBrowser().executeScript("reinitColumns(" + level + ")");
    }
	
}
