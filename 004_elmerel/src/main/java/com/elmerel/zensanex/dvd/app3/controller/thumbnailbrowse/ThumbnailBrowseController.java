/*
 * Answers requests on a registered protocol. It asks the injected content provider for content for
 * the URL, rebases it with insertBase and streams it back as UTF-8 HTML. Which provider is
 * injected decides whether the page comes from an XSL transform or straight from the DAO.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse;

import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.util.Debug;
import com.webrenderer.event.ProtocolEvent;

import org.apache.log4j.Category;

public class ThumbnailBrowseController extends BaseController {

    private ThumbnailBrowseContentProvider contentProvider;

    private final static Category _LOG = Category.getInstance( ThumbnailBrowseController.class );
    

    public ThumbnailBrowseController( String protocol, EventDispatcher dispatcher, ThumbnailBrowseContentProvider contentProvider ) {
        super( dispatcher );
        this.contentProvider = contentProvider;
        dispatcher.registerProtocolListener( protocol, this );
    }

    @Override
    public void onOpen( ProtocolEvent e ) {
        try {
            String result = contentProvider.getContent( e.getURL() );
            result = insertBase(  result );
            
            // A copy of the response is also written to a fixed local path through Debug.
            Debug.saveIntoFile( "C:/working/bcom/zensanex/zensanex-dvd-app3/html/Thumb.htm", result);

            e.onStartRequest( "text/html" );
            // The text is encoded explicitly as UTF-8 so the bytes match regardless of the
            // platform default charset.
            final byte[] utf8Bytes = result.getBytes( "UTF8" );
            e.onDataAvailable( utf8Bytes );            
        } catch (Exception e1) {
            // Any failure, including in the provider, insertBase or encoding, is only logged.
            _LOG.error( "Thumbnail browser", e1 );
        } finally {
            // The request ends with REQUEST_OK even when no data was written.
            e.onStopRequest( ProtocolEvent.REQUEST_OK );
        }

    }


}
