/*
 * Serves media bytes from the media DAO, keyed by the "media_id" parameter. The event's protocol
 * name chooses the variant: "thumb" gives the thumbnail, "minithumb" gives the mini thumbnail, and
 * any other name gives the main binary. Whatever bytes are found are sent with the GIF MIME type,
 * and the request is ended as OK. Other exceptions are logged, and the request is ended as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.media;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;

import org.apache.log4j.Category;

public class MainMediaController extends EuProtocolListener {
	private static final Category _LOG = Category.getInstance(MainMediaController.class.getName()); 

    public MainMediaController(MediaDAO mediaDAO) {
		setMediaDAO(mediaDAO);
    }

    public void onOpen(EuProtocolEvent e) {
		try {
			String mediaId = e.getParameter("media_id");
			String protocol = e.getProtocolName();
						
			if (mediaId != null && !mediaId.equals("")) {
			    byte[] bytes = null;
			    
			    
			    // Protocol names are compared exactly, so "Thumb" falls through to the main
			    // binary.
			    if (protocol.equals("thumb")) {
			    	bytes = getMediaDAO().getMediaThumbnailBinary(mediaId);
			    }
			    else if(protocol.equals("minithumb")) {
			    	bytes = getMediaDAO().getMediaMiniThumbBinary(mediaId);
			    }
			    else {
					// Only the main binary lookup handles a missing volume. It logs the volume id
					// at info level and leaves bytes null instead of failing the request.
					try {
				    	bytes = getMediaDAO().getMediaMainBinary(mediaId);
                    } catch (MediaNotFoundException mnfe) {
                    	String missingVolume = mnfe.getVolumeId();
                    	_LOG.info("Missing volume: "+missingVolume);
                    }
			    }
			    
			    // When bytes stay null, either because the media was not found or the DAO returned
			    // nothing, no start, data or stop call is made.
			    if (bytes != null)
			    {
				    e.onStartRequest(Constants.MIME_GIF);
				    e.onDataAvailable(bytes);
				    e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
				}
			}
        } catch (Exception ex) {
            _LOG.error("MainMediaController onOpen error",ex);
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

	/**
	 * The constructor also uses this setter, so a subclass override would run during construction.
	 */
	public void setMediaDAO(MediaDAO mediaDAO) {
		_mediaDAO = mediaDAO;
	}

	public MediaDAO getMediaDAO() {
		return _mediaDAO;
	}

    private MediaDAO _mediaDAO = null;
}
