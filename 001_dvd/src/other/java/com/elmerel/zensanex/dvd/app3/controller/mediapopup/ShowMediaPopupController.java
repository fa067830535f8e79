/*
 * Handles requests to show a media item or a hotspot's links. Some figure and map media are sent
 * to the main browser. Other media open in popup dialogs, which are tracked in a static map shared
 * by every instance, keyed by the media id each dialog shows. Dialogs that are not locked are
 * reused before a new one is created.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup;

import com.elmerel.zensanex.dao.HotSpotDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.HotspotPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.MediaPopupDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class ShowMediaPopupController extends EuProtocolListener {

    private static final Category _LOG = Category.getInstance(ShowMediaPopupController.class);
    /**
     * Public and static, so every controller and any outside code share and change the same
     * id-to-dialog table.
     */
    public static Map<String, MediaPopupDialog> _MEDIAPOPUPMAP = new HashMap<String, MediaPopupDialog>();

    private MediaDAO dao;
    private HotSpotDAO hotspotDao;
    private HotspotPopup hotspotPopup;
    private MediaPopupContentProvider contentProvider;
    
    public ShowMediaPopupController(MediaPopupContentProvider contentProvider,MediaDAO dao, HotSpotDAO hotspotDao, HotspotPopup hotspotPopup) { 
        this.dao = dao;this.hotspotDao = hotspotDao;
        this.hotspotPopup = hotspotPopup;this.contentProvider = contentProvider;
    }

    public void onOpen(EuProtocolEvent e) {
        try {
        	String mediaId = e.getParameter("mediaId");
        	if (mediaId == null) {
        		String hotspotId = e.getParameter("hotspotId"); 
        		if (hotspotId != null && !hotspotId.isEmpty())
        			hotSpotInfo(hotspotId);
        	} else {        			        	 
        		// A null type makes equals throw, and the request then ends as failed.
        		String type = dao.getMediaType(mediaId); 
        		String newUrl = null;
        		if (type.equals("FIG") && mediaId.startsWith("FP")) { 
        			// A "FIG" media whose id starts with "FP" is swapped for the id with an "AT"
        			// prefix. For example, "FP0042" becomes "AT0042", which is loaded as a
        			// world-data page.
        			mediaId = "AT" + mediaId.substring(2);
        			newUrl = "/worlddata/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + mediaId;
        		} else if (type.equals("CARTE")) {
        			newUrl = "/atlas/" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" +  mediaId;
        		}
        		if (newUrl != null)
        			MainBrowser.loadDocument(newUrl);
        		else 
        			openMediaPopupFrame(mediaId);
        	}
            // The request ends with no content, since the result is shown in a dialog or the main
            // browser; an exception stops it as failed.
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);            
        } catch (Exception e1) {
            e1.printStackTrace();
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }          
    }
    
    /**
     * Gathers a hotspot's linked media first, then its linked articles. With no links it does
     * nothing. With one link it opens that link directly. With several it shows a chooser whose
     * parent is the dialog of the media holding the hotspot.
     */
    private void hotSpotInfo(String hotspotId) {
        // A non-numeric id makes parseInt throw, and an empty result makes get(0) throw. Both are
        // caught in onOpen, which then fails the request.
        List<Map<String, Object>> hotspotInfo = hotspotDao.getMediaHotspotInfo(Integer.parseInt(hotspotId));
        int id = (Integer) hotspotInfo.get(0).get("media_hotspot_id");
        String currentMediaId = (String) hotspotInfo.get(0).get("media_id");     
        Vector <HotspotLink> v = new Vector<HotspotLink> ();
        List<Map<String, Object>> mediaList = hotspotDao.getMedia(id);
        for (Map<String, Object> map : mediaList) {
            // The true flag marks a media link; article links below pass false, and this flag
            // decides how a single link is opened.
            HotspotLink h = new HotspotLink((String) map.get("media_id"), true);
            v.add(h);            
        }
        List<Map<String, Object>> articlesList = hotspotDao.getArticles(id);
        for (Map<String, Object> map : articlesList) {
            HotspotLink h = new HotspotLink((String) map.get("nref"), false);
            v.add(h);            
        }     
        if (v.size() == 0)
            return;
        else if (v.size() == 1) {
            if (v.get(0).isMedia) 
                openMediaPopupFrame(v.get(0).id, currentMediaId);
            else 
                ArticleBrowser.loadArticle(v.get(0).id);
        } else {
            hotspotPopup.setParent(_MEDIAPOPUPMAP.get(currentMediaId));
            hotspotPopup.init(v);
        }
    }
    
    public void openMediaPopupFrame(String mediaId) {
    	openMediaPopupFrame(mediaId, null);
    }
    
    /**
     * A dialog already showing this id and visible is brought to the front. Otherwise an unlocked
     * visible dialog is reused, then an unlocked hidden one, and only if neither exists is a new
     * dialog created and registered.
     */
    private void openMediaPopupFrame(String mediaId, String keepMedia) { 
        MediaPopupDialog dialog = _MEDIAPOPUPMAP.get(mediaId); 
        if (dialog != null && dialog.isVisible()) {
        	dialog.toFront();
        	return;
        }
        if (searchFrame(mediaId, keepMedia, false)) 
            return;
        if (searchFrame(mediaId, keepMedia, true))
            return;
        dialog = new MediaPopupDialog(mediaId, contentProvider);  
        _MEDIAPOPUPMAP.put(mediaId, dialog);        
    }  
                
    /**
     * A dialog matches when it is unlocked and its isVisible() differs from visibleFrames. So
     * false picks visible dialogs and true picks hidden ones. The match is re-keyed under mediaId
     * and reloaded, and the one keyed by keepMedia is skipped.
     */
    private boolean searchFrame (String mediaId, String keepMedia, boolean visibleFrames) {
    	Iterator<String> i = _MEDIAPOPUPMAP.keySet().iterator();
        while (i.hasNext()) {
            String key = i.next(); 
            MediaPopupDialog pf = _MEDIAPOPUPMAP.get(key);
            if (!pf.isLocked() && pf.isVisible() != visibleFrames) {
                if (keepMedia != null && key.equals(keepMedia)) 
                    continue;
                // The map is changed during iteration, but the method returns at once, so the
                // iterator is never advanced after the change.
                _MEDIAPOPUPMAP.remove(key);
                _MEDIAPOPUPMAP.put(mediaId, pf);
                pf.loadMedia(mediaId);
                pf.toFront();
                return true;                
            }
        }
        return false;
    }
}
