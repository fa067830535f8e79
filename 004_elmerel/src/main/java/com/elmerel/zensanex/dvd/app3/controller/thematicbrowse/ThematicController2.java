/*
 * Serves thematic request URLs by reading the category, parent category, nref and mediaId
 * parameters. With neither nref nor mediaId, it sends the transformed thematic HTML as the
 * response. Otherwise it sends no body and instead reloads the control panel's list and tree.
 * setContentController must be called before any request, because onOpen uses the content
 * controller on every path.
 */
package com.elmerel.zensanex.dvd.app3.controller.thematicbrowse;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.thematicbrowse.ThematicControlPanel2;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ThematicController2 extends BaseController {

	private ThematicControlPanel2 _controlPanel = null;
	private ThematicContentController2 _contentController = null;
	private final static Category _LOG = Category.getInstance( ThematicController2.class );

	public ThematicController2( String proto, ThematicControlPanel2 ctrlPanel, EventDispatcher dispatcher ) {
		super( dispatcher );
		_controlPanel = ctrlPanel;
		dispatcher.registerProtocolListener( proto, this );
	}

	@Override
	public void onOpen( ProtocolEvent pe ) {
		try {
			final UriHelper uriHelper = new UriHelper( pe.getURL() );
			// A missing or non-numeric categoryId or parentCategoryId makes UriHelper throw,
			// depending on its parsing; the error is logged and no body is sent.
			int categoryId = uriHelper.getIntParam( "categoryId" );
			int parentCategoryId = uriHelper.getIntParam( "parentCategoryId" );
			String articleId = uriHelper.getParam( "nref" );
			String mediaId = uriHelper.getParam( "mediaId" );

			// The HTML is built and passed through insertBase on every request, even when the
			// branch below does not send it.
			String html = _contentController.getThematicAsHtml();
			html = insertBase( html );

			// A body is written only when both nref and mediaId are absent.
			if ( articleId == null && mediaId == null ) {
				pe.onStartRequest( "text/html" );
				byte[] data = html.getBytes( "UTF8" );
				// A copy of the response text is also written to a fixed local path through Debug.
				Debug.saveIntoFile( "C:/working/bcom/zensanex/zensanex-dvd-app3/html/tbrowse.htm", new String( data ) );
				pe.onDataAvailable( data );
			} else {
				// When both are present, nref wins over mediaId.
				if ( articleId != null ) {
					_controlPanel.loadList( categoryId, parentCategoryId, articleId );
				} else {
					_controlPanel.loadList( categoryId, parentCategoryId, mediaId );
				}
				// The tree is filled from the crumbs list that the browser listener builds for the
				// category and its parent.
				_controlPanel.loadTree( _contentController.getLevels( categoryId, parentCategoryId ) );
			}
		} catch (Exception e) {
			_LOG.error( "ThematicController2.onOpen: ", e );
		} finally {
			// The request is always closed with REQUEST_OK, even when an exception was logged or
			// no data was sent.
			pe.onStopRequest( ProtocolEvent.REQUEST_OK );
		}
	}

	public void setContentController( ThematicContentController2 contentController ) {

		_contentController = contentController;

	}
}
