/*
 * Serves a stored media binary for a URL ending in ".DBMEDIA". It takes the media id from the URL,
 * looks up the file extension to choose a MIME type, and streams the binary. Any missing row, bad
 * URL or lookup error ends the request as failed.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup;

import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.network.Constants;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class MediaPopupController extends EuProtocolListener {
    
    private MediaDAO _dao;
    private static final Category _LOG = Category.getInstance(MediaPopupController.class.getName());
    
	public MediaPopupController(MediaDAO dao) {
        _dao = dao;
    }
    
	public void onOpen(EuProtocolEvent pe) {
		try {
            String url = pe.getURL();     
            // The id sits between the last '/' and the last ".DBMEDIA". For example,
            // "/x/M123.DBMEDIA" gives "M123". A URL without ".DBMEDIA" makes lastIndexOf return
            // -1, so substring throws and the outer handler fails the request.
            String mediaId = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf(".DBMEDIA"));
            List <Map <String, Object>> mediaInfo = _dao.getMediaInfo(mediaId);
            // No media row closes the request as failed.
            if (mediaInfo == null || mediaInfo.size() == 0) {
	            pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
	            return;
            }
            // Only the first row is used. A null extension throws here, which also ends as a
            // failed request.
            String fileExt = (String) mediaInfo.get(0).get("media_file_ext");
	        // The lookup key is lower-cased, so "JPG" and "jpg" map to the same type. Extensions
	        // not in the table are sent with the default binary type.
	        String mime = Constants.mimeTypes.get(fileExt.toLowerCase());
	        if (mime == null)            
	            mime = Constants.MIME_DEFAULT_BINARY;
	        _LOG.debug("SERVE UE MEDIA : " + mediaId + " - EXT : " + fileExt);
	        byte[] bytes = new byte[0];
	    	// A missing binary is passed to the handler below, which closes the request as failed.
	    	while (true) {
	            try {
	                bytes = _dao.getMediaMainBinary(mediaId);
	            } catch (MediaNotFoundException mnfe) {
	                mnfe.printStackTrace();
	                throw mnfe;
	            }
	            break;
            }
	        // The MIME type is sent only after the binary has loaded, so a failed load never
	        // starts a response.
	        pe.onStartRequest(mime);
			pe.onDataAvailable(bytes);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_OK);
		} catch (Exception ioe) {
		    _LOG.error(ioe.toString(), ioe);
			pe.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}
}
