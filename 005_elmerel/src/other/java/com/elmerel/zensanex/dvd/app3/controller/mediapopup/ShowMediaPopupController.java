/*
 * Opens media or hotspot targets from protocol requests. A mediaId is routed by its media type:
 * FIG media with an "FP" id and CARTE media become new URLs in the result browser, everything else
 * opens in a popup dialog. Without a mediaId, a hotspotId is resolved through the hotspot DAO into
 * linked media and articles; a single link opens directly, several go to the hotspot popup.
 * Dialogs are held in the static _MEDIAPOPUPMAP keyed by the media they show, and unlocked dialogs
 * are reused before a new one is made.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class ShowMediaPopupController extends EuProtocolListener {

	public ShowMediaPopupController(MediaPopupContentProvider contentProvider, MediaDAO dao, 
			HotSpotDAO hotspotDao, HotspotPopup hotspotPopup) {
		this.dao = dao;
		this.hotspotDao = hotspotDao;
		this.hotspotPopup = hotspotPopup;
		this.contentProvider = contentProvider;
	}

	@Override
	public void onOpen(EuProtocolEvent e) {
		try {
			String mediaId = e.getParameter("mediaId");
			if (mediaId == null) {
				String hotspotId = e.getParameter("hotspotId");
				if (hotspotId != null && !hotspotId.isEmpty())
				hotSpotInfo(hotspotId);
			} else {
				String type = dao.getMediaType(mediaId);
				String newUrl = null;

				// For example FIG media "FP123" is renamed "AT123" and opened in the worlddata
				// view.
				if (type.equals("FIG") && mediaId.startsWith("FP")) {
					mediaId = "AT" + mediaId.substring(2);
					newUrl = "/worlddata/" + AbstractControlPanel.CARD_NOCHANGE + "/?id="
							+ mediaId;
				} else if (type.equals("CARTE")) {
					newUrl = "/atlas/" + AbstractControlPanel.CARD_NOCHANGE + "/?id="
							+ mediaId;
				}

				if (newUrl != null) {
					ResultBrowser.loadDocument(newUrl);
				} else {
					openMediaPopupFrame(mediaId);
				}
			}

			// NO_CONTENT is sent when nothing throws; an exception is printed and the request is
			// stopped as failed.
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT);
		} catch (Exception e1) {
			e1.printStackTrace();
			e.onStopRequest(EuProtocolEvent.REQUEST_RESULT.REQUEST_FAILED);
		}
	}

	private void hotSpotInfo(String hotspotId) {
		// A non-numeric hotspotId throws NumberFormatException; only the first row is read, and an
		// empty result throws, so the request fails.
		List<Map<String, Object>> hotspotInfo = hotspotDao.getMediaHotspotInfo(Integer.parseInt(hotspotId));
		int id = (Integer) hotspotInfo.get(0).get("media_hotspot_id");
		String currentMediaId = (String) hotspotInfo.get(0).get("media_id");

		// Media links are added before article links.
		Vector<HotspotLink> v = new Vector<HotspotLink>();
		List<Map<String, Object>> mediaList = hotspotDao.getMedia(id);
		Iterator<Map<String, Object>> iterator = mediaList.iterator();
		while (iterator.hasNext()) {
			Map<String, Object> map = iterator.next();
			HotspotLink h = new HotspotLink((String) map.get("media_id"), true);
			v.add(h);
		}

		List<Map<String, Object>> articlesList = hotspotDao.getArticles(id);
		iterator = articlesList.iterator();
		while (iterator.hasNext()) {
			Map<String, Object> map = iterator.next();
			HotspotLink h = new HotspotLink((String) map.get("nref"), false);
			v.add(h);
		}

		if (v.size() == 0 ) {
			return;
		} else if (v.size() == 1) {
			// One link opens straight away, keeping the dialog of the media that holds the
			// hotspot.
			if (v.get(0).isMedia) {
				openMediaPopupFrame(v.get(0).id, currentMediaId);
			} else {
				ArticleBrowser.loadArticle(v.get(0).id);
			}
		} else {
			// The popup is parented to the dialog mapped to the hotspot's media, which is null if
			// no dialog shows it.
			hotspotPopup.setParent(_MEDIAPOPUPMAP.get(currentMediaId));
			hotspotPopup.init(v);
		}
	}

	public void openMediaPopupFrame(String mediaId) {
		openMediaPopupFrame(mediaId, null);
	}

	/**
	 * keepMedia names a dialog that must not be reused, so following a hotspot link does not
	 * replace the media that holds it.
	 */
	private void openMediaPopupFrame(String mediaId, String keepMedia) {
		MediaPopupDialog dialog = _MEDIAPOPUPMAP.get(mediaId);
		// A visible dialog already holding this media is raised rather than reloaded.
		if (dialog != null && dialog.isVisible()) {
			dialog.toFront();
			return;
		}

		// The first search reuses a visible unlocked dialog, the second a hidden one; only when
		// both fail is a new dialog created and registered.
		if (!searchFrame(mediaId, keepMedia, false) && !searchFrame(mediaId, keepMedia, true)) {
			dialog = new MediaPopupDialog(mediaId,contentProvider);
			_MEDIAPOPUPMAP.put(mediaId, dialog);
		}
	}

	/**
	 * Picks the first unlocked dialog whose visibility differs from visibleFrames, so false
	 * selects visible dialogs and true hidden ones; the dialog is moved to the new key and loads
	 * the media.
	 */
	private boolean searchFrame(String mediaId, String keepMedia, boolean visibleFrames) {
		Iterator<String> iterator = _MEDIAPOPUPMAP.keySet().iterator();

		while( iterator.hasNext()) {
			String key = iterator.next();
			MediaPopupDialog pf = _MEDIAPOPUPMAP.get(key);
			if (!pf.isLocked() && pf.isVisible() != visibleFrames) {
				if (keepMedia != null) {
					if (key.equals(keepMedia)) {
						continue;
					}
				}
				// The method returns right after changing the map, so the iterator is never
				// advanced past the removal.
				_MEDIAPOPUPMAP.remove(key);
				_MEDIAPOPUPMAP.put(mediaId, pf);
				pf.loadMedia(mediaId);
				pf.toFront();
				return true;
			}
		}

		return false;
	}
	private MediaDAO dao;
	private HotSpotDAO hotspotDao;
	private HotspotPopup hotspotPopup;
	private MediaPopupContentProvider contentProvider;
	private static final Category _LOG = Category.getInstance(ShowMediaPopupController.class);
	/**
	 * Static, so every controller instance shares the same dialog registry.
	 */
	public static Map<String,MediaPopupDialog> _MEDIAPOPUPMAP = new HashMap<String, MediaPopupDialog>();
}
