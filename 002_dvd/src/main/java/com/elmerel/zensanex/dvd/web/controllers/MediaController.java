/*
 * Serves media bytes and thumbnails over HTTP, and opens media popups in the desktop UI on
 * request. A popup request is either redirected to an article or atlas view, depending on the
 * media type, or resolved through a hotspot into links. Those links then open a popup, load an
 * article or fill a link chooser. Popup dialogs live in the static MEDIAPOPUP_MAP, keyed by the
 * media id each one shows. Opening a media either re-shows a visible dialog for that id, recycles
 * an unlocked dialog after disposing the others, or creates a new one.
 */
package com.elmerel.zensanex.dvd.web.controllers;

import com.elmerel.zensanex.dao.HotSpotDAO;
import com.elmerel.zensanex.dao.MediaDAO;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ArticleBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.HotspotPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mediapopup.MediaPopupDialog;
import com.elmerel.zensanex.dvd.web.dataProviders.MediaPopupContentProvider;
import com.elmerel.zensanex.dvd.web.model.HotspotLink;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MediaController {
    /**
     * Shared by every request and by tasks run on the AWT event thread. After a reuse, searchFrame
     * rebuilds it so it holds only the reused dialog and, when one is given, the kept dialog.
     */
    public static Map<String, MediaPopupDialog> MEDIAPOPUP_MAP = new HashMap<String, MediaPopupDialog>();
    
    @Autowired
    private MediaDAO mediaDAO;
    
    @Autowired
    private HotSpotDAO hotspotDao;
    
    @Autowired
    private HotspotPopup hotspotPopup;
    
    @Autowired
    private MediaPopupContentProvider contentProvider;
    
    @ResponseBody
    @RequestMapping(value = "/mediapopup/{mediaId}.DBMEDIA", method=RequestMethod.GET)
    public ResponseEntity<byte[]> loadMedia(@PathVariable String mediaId) throws IOException {
        // Only the first returned row is read. A null or empty result answers 404 before any
        // binary is fetched.
        List<Map<String, Object>> mediaInfo = mediaDAO.getMediaInfo(mediaId);
        if (mediaInfo == null || mediaInfo.size() == 0) {
            return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
        }
        String fileExt = (String) mediaInfo.get(0).get("media_file_ext");
        // The extension is lower-cased before the lookup, so "JPG" and "jpg" give the same MIME
        // type. Unknown extensions fall back to the default binary type.
        String mime = EUBaseController.mimeTypes.get(fileExt.toLowerCase());
        if (mime == null) {
            mime = EUBaseController.MIME_DEFAULT_BINARY;
        }
        byte[] bytes = new byte[0];
        // The loop body runs once. It either returns 404 when the DAO throws
        // MediaNotFoundException, or leaves through the break with the bytes.
        while (true) {
            try {
                bytes = mediaDAO.getMediaMainBinary(mediaId);
            } catch (MediaNotFoundException mnfe) {
                mnfe.printStackTrace();
                return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
            }
            break;
        }
        
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.parseMediaType(mime));
        return new ResponseEntity<byte[]>(bytes, responseHeaders, HttpStatus.CREATED);
    }

    @RequestMapping("/showmediapopup/{controlPanel}")
    public void handleMediaPopup(
            @PathVariable String controlPanel,
            @RequestParam(required=false) String mediaId,
            @RequestParam(required=false) String hotspotId,
            HttpServletResponse response) throws IOException {
        // Without mediaId the hotspot path is taken, and an absent or empty hotspotId leaves the
        // UI untouched. Both cases end with 204.
        if (mediaId == null) {
            if (hotspotId != null && !hotspotId.isEmpty()) {
                hotSpotInfo(hotspotId);
            }
        } else {
            String type = mediaDAO.getMediaType(mediaId);
            String newUrl = null;
            // Example: mediaId "FP123" of type FIG becomes "AT123", and the client is redirected
            // to the article popup with type salleworlddata instead of a media dialog opening.
            if (type != null && type.equals("FIG") && mediaId.startsWith("FP")) {
                mediaId = "AT"+mediaId.substring(2);
                newUrl = "/showarticlepopup/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+mediaId+"&type=salleworlddata";
                response.setStatus(HttpServletResponse.SC_NO_CONTENT);
                response.sendRedirect(newUrl);
                return;
            }
            // Media of type CARTE are sent to the atlas view with the media id unchanged.
            if (type != null && type.equals("CARTE")) {
                newUrl = "/atlas/"+AbstractControlPanel.CARD_NOCHANGE+"/?id="+mediaId;
                response.setStatus(HttpServletResponse.SC_NO_CONTENT);
                response.sendRedirect(newUrl);
                return;
            }
            // Any other type, including a null type, opens a popup dialog, with the work deferred
            // to the AWT event thread.
            openMediaPopupFrame(mediaId);
        }
        response.setStatus(HttpServletResponse.SC_NO_CONTENT);
    }
    
    /**
     * Declared synchronized, so concurrent mini-thumbnail requests on this controller run one at a
     * time, unlike loadThumb.
     */
    @ResponseBody
    @RequestMapping(value="/minithumb/{controlPanel}", method=RequestMethod.GET)
    public synchronized ResponseEntity<byte[]> loadMiniThumb(
            @RequestParam("media_id") String mediaId) throws IOException {
        if (mediaId == null || mediaId.isEmpty()) {
            return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
        }
        // A null result from the DAO answers 404. Any bytes found are labelled GIF whatever their
        // content.
        byte[] bytes = mediaDAO.getMediaMiniThumbBinary(mediaId);
        if (bytes == null) {
            return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.IMAGE_GIF);
        return new ResponseEntity<byte[]>(bytes, responseHeaders, HttpStatus.CREATED);
    }

    @ResponseBody
    @RequestMapping(value="/thumb/{controlPanel}", method=RequestMethod.GET)
    public ResponseEntity<byte[]> loadThumb(
            @RequestParam("media_id") String mediaId) throws IOException {
        if (mediaId == null || mediaId.isEmpty()) {
            return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
        }
        // Same flow as loadMiniThumb, but with the thumbnail binary and without the method-level
        // lock.
        byte[] bytes = mediaDAO.getMediaThumbnailBinary(mediaId);
        if (bytes == null) {
            return new ResponseEntity<byte[]>(HttpStatus.NOT_FOUND);
        }
        HttpHeaders responseHeaders = new HttpHeaders();
        responseHeaders.setContentType(MediaType.IMAGE_GIF);
        return new ResponseEntity<byte[]>(bytes, responseHeaders, HttpStatus.CREATED);
    }
    
    private void hotSpotInfo(String hotspotId) {
        // hotspotId must parse as an int, or NumberFormatException propagates. The lookup must
        // return at least one row, since only row 0 is read.
        List<Map<String, Object>> hotspotInfo = hotspotDao.getMediaHotspotInfo(Integer.parseInt(hotspotId));
        int id = (Integer) hotspotInfo.get(0).get("media_hotspot_id");
        String currentMediaId = (String) hotspotInfo.get(0).get("media_id");
        // Media links are added before article links. When there is exactly one link, its kind
        // decides between a media popup and an article load.
        Vector<HotspotLink> links = new Vector<HotspotLink>();
        
        List<Map<String, Object>> mediaList = hotspotDao.getMedia(id);
        for (Map<String, Object> map : mediaList) {
            HotspotLink link = new HotspotLink((String) map.get("media_id"), true);
            links.add(link);
        }
        
        List<Map<String, Object>> articlesList = hotspotDao.getArticles(id);
        for (Map<String, Object> map : articlesList) {
            HotspotLink link = new HotspotLink((String) map.get("nref"), false);
            links.add(link);
        }
        
        if (links.size() == 0) {
            return;
        }
        if (links.size() == 1) {
            if (links.get(0).isMedia) {
                // currentMediaId is passed as keepMedia, so the dialog holding the hotspot
                // survives while another dialog is reused.
                openMediaPopupFrame(links.get(0).id, currentMediaId);
            }
            else {
                ArticleBrowserPanel.loadArticle(links.get(0).id);
            }
        }
        else {
            // With two or more links, the chooser is parented to the dialog currently mapped to
            // the hotspot's media. That parent is null when no dialog is mapped to it.
            hotspotPopup.setParent(MEDIAPOPUP_MAP.get(currentMediaId));
            hotspotPopup.init(links);
        }
    }
    
    /**
     * Hands the work to the AWT event thread with no media to keep, so the request thread returns
     * at once.
     */
    private void openMediaPopupFrame(final String mediaId) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                openMediaPopupFrame(mediaId, null);
            }
        });
    }
    
    /*
     * Popup loading logic
     * 1. If we have the frame showing, show it again.
     * 2. Reuse an unlocked popup, visible ones first, then hidden ones.
     * 3. Create a new one and add to global map.
     */
    private void openMediaPopupFrame(final String mediaId, final String keepMedia) {
        // Called from hotSpotInfo on the request thread and from the one-argument overload on the
        // AWT event thread. A dialog already visible for this id is only shown again; its content
        // is not reloaded.
        MediaPopupDialog dialog = MEDIAPOPUP_MAP.get(mediaId);
        if (dialog != null && dialog.isVisible()) {
            dialog.setVisible(true);
            return;
        }
        // The first call passes false and so takes visible dialogs; the second passes true and
        // takes hidden ones, because searchFrame skips dialogs whose visibility equals the flag. A
        // new dialog is made only when both fail, and it replaces any locked dialog mapped to the
        // same id.
        if (!searchFrame(mediaId, keepMedia, false) && !searchFrame(mediaId, keepMedia, true)) {
            dialog = new MediaPopupDialog(mediaId, contentProvider);
            MEDIAPOPUP_MAP.put(mediaId, dialog);
        }
    }
    
    private boolean searchFrame(String mediaId, String keepMedia, boolean visibleFrames) {
        for (String key : MEDIAPOPUP_MAP.keySet()) {
            MediaPopupDialog popupDialog = MEDIAPOPUP_MAP.get(key);

            // skip if locked
            if (popupDialog.isLocked()) {
                continue;
            }
            // skip if has the same state 
            if (popupDialog.isVisible() == visibleFrames) {
                continue;
            }
            // skip if has the keeping media
            if (keepMedia != null) {
                if (key.equals(keepMedia)) {
                    continue;
                }
            }

            // Every other dialog is disposed here, locked ones included, except the one mapped to
            // keepMedia. With keepMedia null, all dialogs but the chosen one are disposed.
            for (String mediaKey : MEDIAPOPUP_MAP.keySet()) {
                MediaPopupDialog mediaPopupDialog = MEDIAPOPUP_MAP.get(mediaKey);
                if (!mediaPopupDialog.equals(popupDialog) && !mediaKey.equals(keepMedia)) {
                    mediaPopupDialog.dispose();
                }
            }
            // The kept dialog is read before the clear, since clearing drops the map's reference
            // to it.
            MediaPopupDialog keptDialog = keepMedia == null ? null : MEDIAPOPUP_MAP.get(keepMedia);
            // Example: A is visible and unlocked, B is locked and C is hidden. Opening D with no
            // keepMedia, with A reached first, disposes B and C and leaves the map as {D: A's
            // dialog}.
            MEDIAPOPUP_MAP.clear();
            if (keptDialog != null) {
                MEDIAPOPUP_MAP.put(keepMedia, keptDialog);
            }
            MEDIAPOPUP_MAP.put(mediaId, popupDialog);

            popupDialog.loadMedia(mediaId);
            popupDialog.setVisible(true);
            // Returning right after the map is cleared and refilled ends the iteration over its
            // key set, which would otherwise go on over a modified map.
            return true;
        }
        return false;
    }
}
