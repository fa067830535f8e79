/*
 * Applies thumbnail list URLs to the control panel. Given a salle parameter, it sets the panel's
 * salle type, then its content when an id is present, then selects an item when one is given. The
 * constructor registers this instance with the dispatcher for the given protocol, so onOpen runs
 * for each matching request.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailslist;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.ThumbnailsListControlPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ThumbnailsListController extends BaseController {

    private ThumbnailsListControlPanel controlPanel = null;
    private final static Category _LOG = Category.getInstance( ThumbnailsListController.class );

    public ThumbnailsListController( String protocol, ThumbnailsListControlPanel controlPanel, EventDispatcher dispatcher ) {
        super( dispatcher );
        this.controlPanel = controlPanel;
        dispatcher.registerProtocolListener( protocol, this );
    }

    @Override
    public void onOpen( ProtocolEvent pe ) {
        try {
            final String url = pe.getURL();

            String salle;
            final UriHelper urlHelper = new UriHelper( url );
            salle = urlHelper.getParam( "salle" );
            final String id = urlHelper.getParam( "id" );

            // Without a salle the panel is left untouched; the early return still passes through
            // finally, so the request ends with REQUEST_OK.
            if( salle == null ) {
                return;
            }

            // The calls run in a fixed order: salle type, then content, then item selection.
            controlPanel.setSalleType( salle );

            if ( id != null ) {
                controlPanel.setContent( id );
            }

            final String item = urlHelper.getParam( "item" );
            if ( item != null ) {
                controlPanel.selectItem( item );
            }

        } catch (Exception e) {
            // Errors raised by the panel or URL parsing are only logged, and any steps already
            // applied to the panel stay in place.
            _LOG.error( "on open thumbnail list", e );
        } finally {
            // The request is always completed with REQUEST_OK, with no data written.
            pe.onStopRequest( ProtocolEvent.REQUEST_OK );
        }
    }


}
