/*
 * Handles a registered protocol URL that carries a category id. It looks up the category's parent
 * through the DAO and loads a thematic request URL for that pair into the thematic browser. The
 * constructor registers this instance with the dispatcher for the given protocol, so onOpen is
 * called for each matching request.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ThematicController extends BaseController {

	private CategoryDAO _categoryDAO;

	private final static Category _LOG = Category.getInstance( ThematicController.class );

	public ThematicController( String protocol, CategoryDAO categoryDAO, EventDispatcher dispatcher ) {
		super( dispatcher );
		this._categoryDAO = categoryDAO;
		dispatcher.registerProtocolListener( protocol, this );
	}

	@Override
	public void onOpen( ProtocolEvent pe ) {
		try {
			final UriHelper uriHelper = new UriHelper( pe.getURL() );
			final int id = uriHelper.getIntParam( "id" );
			final int parentId = _categoryDAO.getParentCategoryId( id );

			final String url = "wrui://thematicRequest?categoryId=" + id + "&parentCategoryId=" + parentId + "&bookmark=yes&setCache=yes";
			ThematicBrowser.loadDocument( url );
		} catch (Exception e) {
			// A missing or non-numeric id, or a failed lookup, is only logged, and no document is
			// loaded.
			_LOG.error( "ThematicController.onOpen: ", e );
		} finally {
			// The request is completed with REQUEST_OK in every case, including after a logged
			// failure.
			pe.onStopRequest( ProtocolEvent.REQUEST_OK );
		}
	}
}
