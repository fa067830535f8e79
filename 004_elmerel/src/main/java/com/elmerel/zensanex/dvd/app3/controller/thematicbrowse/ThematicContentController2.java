package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EuBrowserListener;
import com.elmerel.zensanex.dvd.app3.view.ThematicView2;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;

/**
 * Transform of Thematic browse; Ajax responses and levels go through the browser listener.
 */

public class ThematicContentController2 {

	private static Category _LOG = Category.getInstance( ThematicContentController2.class );

	private EuBrowserListener _browserAdapter = null;
	private ThematicView2 _view = null;
	private Map<String, String> _params = null;

	public ThematicContentController2( EuBrowserListener browserAdapter ) {
		_browserAdapter = browserAdapter;
		_params = new HashMap<String, String>();
	}

	/**
	 * Transform of the thematic view; returns an empty string if the transform fails.
	 */
	public String getThematicAsHtml() {
		// Stays empty when the transform throws, so callers always get a non-null string even on
		// failure.
		String html = "";
		try {
			// Passing '<xml/>' because we don't have any xml to process
			TransformResult transResult = _view.transform( "<xml/>", _params );
			html = transResult.getResult();

		} catch (TransformerException te) {
			_LOG.error( te.toString(), te );
		}

		return html;
	}

	public void setThematicView( ThematicView2 view ) {
		_view = view;
	}

	/**
	 * Only forwards to the browser listener; this class keeps no level state of its own.
	 */
	public void executeAjaxResponse( int level ) {
		_browserAdapter.executeAjaxResponse( level );

	}

	/**
	 * Breadcrumb levels come from the listener, keyed by the category and its parent.
	 */
	public String getLevels( int categoryId, int parentCategoryId ) {
		return _browserAdapter.getCrumbsSList( categoryId, parentCategoryId );

	}
}
