/*
 * Serves media images to the embedded browser: onOpen reads media_id and the URL's protocol, takes
 * the thumbnail, mini thumbnail or main binary from the DAO to match, and streams the bytes back
 * through the protocol event.
 */
package com.elmerel.zensanex.dvd.app3.controller.media;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.webrenderer.event.ProtocolEvent;
import com.webrenderer.event.ProtocolListener;

import org.apache.log4j.Category;

public class MainMediaController extends BaseController implements ProtocolListener {

    public MainMediaController(MediaDAO mediaDAO, String protocol, EventDispatcher eventDispatcher) {
        super(eventDispatcher);
        setMediaDAO(mediaDAO);
        eventDispatcher.registerProtocolListener(protocol, this);
    }

    public void onOpen(ProtocolEvent e) {
        try {
            UriHelper urlHelper = new UriHelper(e.getURL());
            String mediaId = urlHelper.getParam("media_id");
            String protocol = urlHelper.getProtocol();

            String missingVolume = "";

            // Null or empty ids skip the lookup, leaving an empty response.
            if (mediaId != null && !mediaId.equals("")) {
                byte[] bytes = null;

                // The protocol picks the variant: thumb and minithumb give the reduced images, any
                // other protocol the main binary.
                if (protocol.equals("thumb")) {
                    bytes = getMediaDAO().getMediaThumbnailBinary(mediaId);
                } else if (protocol.equals("minithumb")) {
                    bytes = getMediaDAO().getMediaMiniThumbBinary(mediaId);
                } else {
                    try {
                        bytes = getMediaDAO().getMediaMainBinary(mediaId);
                    } catch (MediaNotFoundException mnfe) {
                        missingVolume = mnfe.getVolumeId();
                        _LOG.info("Missing volume: " + missingVolume);
                    }
                }
                if (bytes != null) {
                    // Every variant is announced as image/gif whatever its stored format.
                    e.onStartRequest("image/gif");
                    e.onDataAvailable(bytes);
                }
            }

        } catch (Exception ex) {
            _LOG.error("MainMediaController onOpen error", ex);

        } finally {
            // Closes the request as OK on every path, including empty ids and logged errors.
            e.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }


    public void setMediaDAO(MediaDAO mediaDAO) {
        this._mediaDAO = mediaDAO;
    }

    public MediaDAO getMediaDAO() {
        return _mediaDAO;
    }


    private static final Category _LOG = Category.getInstance(MainMediaController.class.getName());
    private MediaDAO _mediaDAO = null;
}
