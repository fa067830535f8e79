/*
 * Handles requests that open media, either by a media id or by a hotspot id, and decides whether
 * to redirect to another browser view, open one linked item directly or show a chooser. Media
 * popups are pooled in the static map _MEDIAPOPUPMAP, keyed by the media id each dialog currently
 * shows. A request first reuses a visible dialog already showing that id, then recycles an
 * unlocked visible dialog, then an unlocked hidden one, and only then creates a new dialog. For a
 * plain media id the dialog work is posted to the AWT event queue, while the hotspot path calls
 * the dialog code directly on the calling thread.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup;

import com.elmerel.zensanex.dao.HotSpotDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.HotspotPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.MediaPopupDialog;
import com.elmerel.zensanex.dvd.web.dataProviders.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.web.model.HotspotLink;

import java.awt.EventQueue;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class ShowMediaPopupController extends EuProtocolListener {
    private MediaDAO dao;
    private HotSpotDAO hotspotDao;
    private HotspotPopup hotspotPopup;
    private MediaPopupContentProvider contentProvider;
    /**
     * Shared by every instance; when searchFrame recycles a dialog it moves it to the new key, so
     * a key names the media the dialog was last loaded with.
     */
    public static Map<String, MediaPopupDialog> _MEDIAPOPUPMAP = new HashMap<String, MediaPopupDialog>();
    private static final Category _LOG = Category.getInstance(ShowMediaPopupController.class);

    public ShowMediaPopupController(MediaPopupContentProvider contentProvider, MediaDAO dao, HotSpotDAO hotspotDao, HotspotPopup hotspotPopup) {
        this.dao = dao;
        this.hotspotDao = hotspotDao;
        this.hotspotPopup = hotspotPopup;
        this.contentProvider = contentProvider;
    }

    @Override
    public void onOpen(EuProtocolEvent e) {
        try {
            // A mediaId parameter takes precedence, and hotspotId is read only when mediaId is
            // absent; an empty hotspot id opens nothing but the request is still closed with
            // NO_CONTENT.
            String mediaId = e.getParameter("mediaId");
            if (mediaId == null) {
                // For Hotspot id
                String hotspotId = e.getParameter("hotspotId");
                if (hotspotId != null && !hotspotId.isEmpty()) {
                    hotSpotInfo(hotspotId);
                }
            } else {
                // For media id
                String type = dao.getMediaType(mediaId);
                String newUrl = null;
                // The two-character prefix is swapped, so FP1234 becomes AT1234, and the article
                // popup URL is loaded in the result browser with the CARD_NOCHANGE card.
                if(type.equals("FIG") && mediaId.startsWith("FP")) {// plate
                    mediaId = "AT"+mediaId.substring(2);
                    newUrl = "/showarticlepopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+mediaId + "&type=salleworlddata";
                    ResultBrowser.getInstance().loadUrl(newUrl);
                    // This branch closes the request itself and returns, so the common close below
                    // is not reached a second time.
                    e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
                    return;
                } else if(type.equals("CARTE")) {//map
                    // Maps go to the atlas view through ResultBrowser.loadDocument, not through
                    // the loadUrl call used for plates.
                    newUrl = "/atlas/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+mediaId;
                }
                if (newUrl != null) {
                    ResultBrowser.loadDocument(newUrl);
                } else {
                    // Every other media type opens in a pooled popup, queued on the event thread
                    // by the public overload.
                    openMediaPopupFrame(mediaId);
                }
            }
            // Nothing is written into the response; the content appears in other windows, so the
            // request ends with NO_CONTENT.
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
        } catch (Exception ex) {
            // Failures are printed and the request is closed as failed.
            ex.printStackTrace();
            e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
        }
    }

    /*
     * Process the hotspotId to varify type of it
     */
    private void hotSpotInfo(String hotspotId) {
        // Only the first row is read; it gives the hotspot's own id and the media that holds it. A
        // non-numeric hotspotId makes parseInt throw, which onOpen turns into REQUEST_FAILED.
        List<Map<String, Object>> hotspotInfo = hotspotDao.getMediaHotspotInfo(Integer.parseInt(hotspotId));
        int id = (Integer) hotspotInfo.get(0).get("media_hotspot_id");
        String currentMediaId = (String) hotspotInfo.get(0).get("media_id");

        // Media links are added before article links, so the chooser lists media first; the
        // boolean passed to HotspotLink marks which kind each link is.
        Vector<HotspotLink> links = new Vector<HotspotLink>();

        // List of media

        List<Map<String, Object>> mediaList = hotspotDao.getMedia(id);
        for (Map<String, Object> map : mediaList) {
            HotspotLink link = new HotspotLink((String) map.get("media_id"), true);
            links.add(link);
        }

        // List of articles

        List<Map<String, Object>> articlesList = hotspotDao.getArticles(id);
        for (Map<String, Object> map : articlesList) {
            HotspotLink link = new HotspotLink((String) map.get("nref"), false);
            links.add(link);
        }
        if(links.size()==0) {
            return;
        }
        // A single link is opened directly; for media, currentMediaId is passed so the dialog
        // showing the hotspot's own media is not recycled for the target.
        if (links.size() == 1) {
            if (links.get(0).isMedia) {// Media
                openMediaPopupFrame(links.get(0).id, currentMediaId);
            } else {
                // Article
                ArticleBrowser.loadArticle(links.get(0).id);
            }
        } else {
            // Open hotspot popup dialog
            hotspotPopup.setParent(_MEDIAPOPUPMAP.get(currentMediaId));
            hotspotPopup.init(links);
        }
    }

    /**
     * The id is final so the anonymous Runnable can capture it; passing null as currentMediaId
     * lets any unlocked dialog be recycled.
     */
    public void openMediaPopupFrame(final String mediaId) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                openMediaPopupFrame(mediaId, null);
            }
        });
    }

    /**
     * @param currentMediaId id of the dialog that must not be reused
     */
    private void openMediaPopupFrame(String mediaId, String currentMediaId) {
        MediaPopupDialog dialog = _MEDIAPOPUPMAP.get(mediaId);
        // A dialog already visible for this media is simply shown again, leaving the map
        // unchanged.
        if(dialog != null && dialog.isVisible()) {
            dialog.setVisible(true);
            return;
        }
        //If the other frame is visible !!!
        if (searchFrame(mediaId, currentMediaId, false)) {
            return;
        }
        //hidden frame
        if (searchFrame(mediaId, currentMediaId, true)) {
            return;
        }
        dialog = new MediaPopupDialog(mediaId, contentProvider);
        // The new dialog is registered so later requests for the same media find it.
        _MEDIAPOPUPMAP.put(mediaId, dialog);
    }
   
    /*
     * Reuse an unlocked dialog of _MEDIAPOPUPMAP for the media
     * @params mediaId - MediaID
     * @params currentMediaId - MediaID of the dialog that must not be reused
     * visibleFrames - false to search visible dialogs, true to search hidden ones
     */
    private boolean searchFrame(String mediaId, String currentMediaId, boolean visibleFrames) {
        for (String key : _MEDIAPOPUPMAP.keySet()) {
            MediaPopupDialog pf = _MEDIAPOPUPMAP.get(key);
            // Locked dialogs are never taken, and only dialogs whose visibility differs from the
            // flag are considered.
            if (!pf.isLocked() && pf.isVisible() != visibleFrames) {
                if (currentMediaId == null || !key.equals(currentMediaId)) {
                    // The map is changed inside the keySet loop, but the method returns right
                    // afterwards, so the iteration never continues over the changed map.
                    _MEDIAPOPUPMAP.remove(key);
                    _MEDIAPOPUPMAP.put(mediaId, pf);
                    // So we have associate the frame (pf) to mediaId
                    pf.loadMedia(mediaId);
                    pf.setVisible(true);
                    return true;
                }
            }
        }
        return false;
    }
}
