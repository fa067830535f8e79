/*
 * Handles media-popup URLs from the embedded browser: a mediaId either redirects figures and maps
 * to the world data or atlas views or opens a popup dialog, while a hotspotId gathers the
 * hotspot's linked media and articles and opens the single target or a chooser. Popup dialogs sit
 * in a shared static map keyed by the media id they show, and openMediaPopupFrame reuses or
 * recycles them before creating new ones.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup;

import com.elmerel.zensanex.dao.HotSpotDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.controller.BaseController;
import com.elmerel.zensanex.dvd.app3.controller.webrendererListeners.EventDispatcher;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.HotspotPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.MediaPopupDialog;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.webrenderer.event.ProtocolEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class ShowMediaPopupController extends BaseController {

    /**
     * Shared by all instances; each key is the id its dialog currently holds, so recycling a
     * dialog must re-key it.
     */
    public static Map<String, MediaPopupDialog> _MEDIAPOPUPMAP = new HashMap<String, MediaPopupDialog>();

    public ShowMediaPopupController(String protocol, EventDispatcher eventDispatcher,
            MediaPopupContentProvider contentProvider, MediaDAO dao, HotSpotDAO hotspotDao, HotspotPopup hotspotPopup) {
        super(eventDispatcher);

        this.dao = dao;
        this.hotspotDao = hotspotDao;
        this.hotspotPopup = hotspotPopup;

        this.contentProvider = contentProvider;
        eventDispatcher.registerProtocolListener(protocol, this);
    }

    public void onOpen(ProtocolEvent e) {
        try {
            UriHelper uriHelper = new UriHelper(e.getURL());
            String mediaId = uriHelper.getParam("mediaId");
            // Without mediaId the request is a hotspot; a missing hotspotId then fails in parseInt
            // and lands in the catch below.
            if (mediaId == null) {
                String hotspotId = uriHelper.getParam("hotspotId");
                hotSpotInfo(hotspotId);
            } else {
                String type = dao.getMediaType(mediaId);
                String newUrl = null;
                if (type.equals("FIG") && mediaId.startsWith("FP")) {
                    mediaId = "AT" + mediaId.substring(2);
                    newUrl = "worlddata://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + mediaId;
                } else if (type.equals("CARTE")) {
                    newUrl = "atlas://" + AbstractControlPanel.CARD_NOCHANGE + "/?id=" + mediaId;
                }

                if (newUrl != null) {
                    MainBrowser.loadDocument(newUrl);
                } else {
                    openMediaPopupFrame(mediaId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            e.onStopRequest(ProtocolEvent.REQUEST_OK);
        }
    }

    private void hotSpotInfo(String hotspotId) {
        List<Map<String, Object>> hotspotInfo = hotspotDao.getMediaHotspotInfo(Integer.parseInt(hotspotId));
        // Only the first row is read; an empty result throws and is caught in onOpen.
        int id = (Integer) hotspotInfo.get(0).get("media_hotspot_id");
        String title = (String) hotspotInfo.get(0).get("name");

        String currentMediaId = (String) hotspotInfo.get(0).get("media_id");

        // Media links go in before article links in the vector handed to the chooser.
        Vector<HotspotLink> v = new Vector<HotspotLink>();

        List<Map<String, Object>> mediaList = hotspotDao.getMedia(id);
        for (Map<String, Object> map : mediaList) {
            HotspotLink h = new HotspotLink((String) map.get("media_id"), true);
            v.add(h);
        }

        List<Map<String, Object>> articlesList = hotspotDao.getArticles(id);
        for (Map<String, Object> map : articlesList) {
            HotspotLink h = new HotspotLink((String) map.get("nref"), false);
            v.add(h);
        }

        if (v.size() == 0) {
            return;
        } else if (v.size() == 1) {
            if (v.get(0).isMedia) {
                openMediaPopupFrame(v.get(0).id, currentMediaId);
            } else {
                ArticleBrowser.loadArticle(v.get(0).id);
            }
        } else {
            // The chooser is parented to the current media's dialog, which is null when that media
            // has no cached dialog.
            hotspotPopup.setParent(_MEDIAPOPUPMAP.get(currentMediaId));
            hotspotPopup.init(title, v);
        }
    }

    private void openMediaPopupFrame(String mediaId) {
        openMediaPopupFrame(mediaId, null);
    }

    private void openMediaPopupFrame(String mediaId, String keepMedia) {
        MediaPopupDialog pf = _MEDIAPOPUPMAP.get(mediaId);
        MediaPopupDialog dialog;
        // A cached dialog for the same id is reloaded only when hidden; a visible one is left as
        // it is.
        if (pf != null) {
            _LOG.debug("Dialog exists, load data");
            if (!pf.isVisible()) {
                pf.loadMedia(mediaId);
            }
            return;
        }

        // Otherwise the first dialog that is neither locked nor kept is re-keyed to the new id and
        // reloaded; HashMap iteration order decides which one.
        for (String key : _MEDIAPOPUPMAP.keySet()) {
            MediaPopupDialog pf2 = _MEDIAPOPUPMAP.get(key);
            if (pf2.isLocked()) {
                continue;
            }
            if (keepMedia != null && key.equals(keepMedia)) {
                continue;
            }

            _LOG.debug("Putting new media dialog into cache");

            // Changing the map during keySet iteration is followed at once by return, so the
            // iterator is never advanced after the change.
            _MEDIAPOPUPMAP.remove(key);
            _MEDIAPOPUPMAP.put(mediaId, pf2);
            pf2.loadMedia(mediaId);
            return;
        }

        _LOG.debug("Dialog does NOT exists, create new one");
        // Only when every cached dialog is locked or kept is a new one built and cached.
        dialog = new MediaPopupDialog(mediaId, contentProvider);
        _LOG.debug("After create dialog");
        _MEDIAPOPUPMAP.put(mediaId, dialog);
    }

    private MediaDAO dao;
    private HotSpotDAO hotspotDao;
    private HotspotPopup hotspotPopup;
    private MediaPopupContentProvider contentProvider;

    private static final Category _LOG = Category.getInstance(ShowMediaPopupController.class);
}
