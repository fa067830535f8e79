/*
 * Opens PrimeFaces dialog popups for a media item and supplies the data those dialogs read.
 * showMediaPopup reads the "id" request parameter and loads the item's info row from MediaDao.
 * From the item's type it opens a dialog page, opens a multi-item assemblage dialog, or loads an
 * atlas page in the embedded browser. showMediaPopupAtlas always opens the atlas dialog. The
 * chosen id, its info row and the assemblage list are kept in fields, and getMediaItems,
 * getRelatedDocs and getValueFromInfo read them, so these getters depend on an earlier popup call
 * on the same bean.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.dao.MediaDao;

import javax.faces.context.FacesContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.primefaces.PrimeFaces;
import org.primefaces.util.EscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Lazy
@RequestMapping("/spring")
public class MediaBean {

    private static final Logger logger = LoggerFactory.getLogger(MediaBean.class);

    @Autowired
    private MediaDao mediaDao;

    @Autowired
    private ChromeBrowser chromeBrowser;

    /**
     * Info row of the current media item, set by the popup methods and loaded lazily by
     * getValueFromInfo while it is still null.
     */
    private Map<String, Object> mInfo;
    /**
     * Ids of the items in the current assemblage, in DAO order; getMediaItems iterates this list,
     * so showMediaPopupAssemblage must have set it first.
     */
    private List<String> mediasAssemblage;
    private String currentMediaId;
    private final String[] repl = {"<RM>", "</RM>", "<PC>", "</PC>", "<IT>", "</IT>"};

    public void showMediaPopup() {
        // A one-element array lets the lambda change the flag, because captured local variables
        // must be effectively final.
        final boolean[] showPopup = {true};
        // If the article element carries the readingMode class, no popup opens at all; if there is
        // no such element, the popup proceeds.
        chromeBrowser.getDocument().findElementByClassName("page-article").ifPresent(documentElement -> {
            if (documentElement.attributeValue("class").contains("readingMode"))
                showPopup[0] = false;
        });
        if (showPopup[0]) {
            currentMediaId = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("id");
            List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(currentMediaId);
            if (mediaInfos == null || mediaInfos.size() == 0) {
                return;
            }
            mInfo = mediaInfos.get(0);
            String type = (String) mInfo.get("type");
            String fileExt = (String) mInfo.get("media_file_ext");
            Map<String, List<String>> params = new HashMap<>();
            String pagePath = "";
            List<String> fileExts = new ArrayList<>();
            Map<String, Object> options = new HashMap<>();
            options.put("resizable", true);
            options.put("modal", true);
            options.put("width", "80vw");
            options.put("height", "0");
            options.put("contentWidth", "100%");
            options.put("contentHeight", "100%");
            options.put("widgetVar", "mediaPopupDialog");

            // A type string that is not one of the PlayerType constant names makes valueOf throw
            // IllegalArgumentException, so each stored media type must match a constant exactly.
            switch (PlayerType.valueOf(type)) {
                case TAB:
                case FIG:
                case FIGINT:
                case FIGMF:
                case PHOTO:
                case PHOTOCOM:
                    pagePath = "photo";
                    break;
                case ANIM:
                case ANIMINT:
                case DIAPO:
                case ASSEMBLAGE_LEGENDE_SIMPLE:
                case ASSEMBLAGE_LEGENDES_MULTIPLES: {
                    fileExts.add(fileExt);
                    // Assemblage types hand off to their own dialog and return, so the single-item
                    // dialog below never opens for them.
                    showMediaPopupAssemblage(currentMediaId);
                    return;
                }
                case GCHR:
                case VIDEO:
                case VIDEOINT:
                case MEDIAINT: {
                    pagePath = "video";
                    fileExts.add("webm");
                    break;
                }
                case SON: {
                    pagePath = "son";
                    fileExts.add("wav");
                    options.put("height", "360px");
                    break;
                }
                case CARTE_ATLAS: {
                    // Derives the atlas id by replacing the last character of the media id with
                    // "0" and lowercasing the result, so "MAP12" becomes "map10"; the unchanged id
                    // goes in the map parameter.
                    String atlasId = currentMediaId.substring(0, currentMediaId.length() - 1) + "0";
                    atlasId = atlasId.toLowerCase();
                    chromeBrowser.loadURL("/atlas/index.xhtml?nref=" + atlasId + "&map=" + currentMediaId);
                    return;
                }
            }
            // Each dialog parameter is a list because openDynamic takes a map of string lists.
            List<String> mediaIds = new ArrayList<>();
            mediaIds.add(currentMediaId);
            params.put("mediaId", mediaIds);
            params.put("fileExt", fileExts);
            PrimeFaces.current().dialog().openDynamic("/mediapopup/" + pagePath, options, params);
        }
    }

    /**
     * Uses the same dialog setup as showMediaPopup but skips the reading-mode check and the type
     * switch, always opening the atlas page with a narrower width and an empty fileExt list.
     */
    public void showMediaPopupAtlas() {
        currentMediaId = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("id");
        List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(currentMediaId);
        if (mediaInfos == null || mediaInfos.size() == 0) {
            return;
        }
        mInfo = mediaInfos.get(0);
        Map<String, List<String>> params = new HashMap<>();

        List<String> fileExts = new ArrayList<>();
        Map<String, Object> options = new HashMap<>();
        options.put("resizable", true);
        options.put("modal", true);
        options.put("width", "72vw");
        options.put("height", "0");
        options.put("contentWidth", "100%");
        options.put("contentHeight", "100%");
        options.put("widgetVar", "mediaPopupDialog");
        String pagePath = "atlas";
        List<String> mediaIds = new ArrayList<>();
        mediaIds.add(currentMediaId);
        params.put("mediaId", mediaIds);
        params.put("fileExt", fileExts);
        PrimeFaces.current().dialog().openDynamic("/mediapopup/" + pagePath, options, params);
    }

    /**
     * Loads the assemblage's member ids. When there is at least one, the first becomes the
     * firstMediaId dialog parameter and the info row is reloaded. The dialog still opens when the
     * list is empty or null, but then without parameters.
     */
    private void showMediaPopupAssemblage(String currentMediaId) {
        if (currentMediaId != null) {
            Map<String, List<String>> params = new HashMap<>();

            mediasAssemblage = mediaDao.getMediasByAssemblage(currentMediaId);
            if (mediasAssemblage != null && !mediasAssemblage.isEmpty()) {
                String firstMediaId = mediasAssemblage.get(0);
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(currentMediaId);
                mInfo = mediaInfos.get(0);
                List<String> mediaIds = new ArrayList<>();
                mediaIds.add(firstMediaId);
                params.put("firstMediaId", mediaIds);
            }

            Map<String, Object> options = new HashMap<>();
            options.put("resizable", true);
            options.put("minimizable", true);
            options.put("modal", true);
            options.put("width", "72vw");
            options.put("height", "0");
            options.put("contentWidth", "100%");
            options.put("contentHeight", "100%");
            options.put("widgetVar", "mediaPopupDialog");
            PrimeFaces.current().dialog().openDynamic("/mediapopup/assemblage_multiples", options, params);
        }
    }


    public void closeMediaPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        Map<String, String> params = facesContext.getExternalContext().getRequestParameterMap();
        String pfdlgcid = params.get("pfdlgcid");
        // The dialog id is escaped for JavaScript before it goes into the quoted script, which
        // calls closeDialog through the parent window's PrimeFaces object.
        PrimeFaces.current().executeScript("window.parent.PrimeFaces.closeDialog({pfdlgcid:'" + EscapeUtils.forJavaScript(pfdlgcid) + "'});");
    }

    public List<Map<String, String>> getMediaItems() {
        PlayerType type = PlayerType.valueOf((String) mInfo.get("type"));
        List<Map<String, String>> mediaItems = new ArrayList<>();
        for (String media : mediasAssemblage) {
            Map<String, String> mediaItem = new LinkedHashMap<>();
            mediaItem.put("itemId", media);
            if (type.equals(PlayerType.ASSEMBLAGE_LEGENDES_MULTIPLES)) {
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(media);
                String title = null;
                String caption = null;
                String copyright = null;
                if (mediaInfos != null && !mediaInfos.isEmpty()) {
                    // A missing column becomes an empty string.
                    title = Objects.toString(mediaInfos.get(0).get("title"), "");
                    caption = Objects.toString(mediaInfos.get(0).get("caption"), "");
                    copyright = Objects.toString(mediaInfos.get(0).get("copyright_holder"), "");
                }
                mediaItem.put("title", title);
                mediaItem.put("legend", caption);
                mediaItem.put("copyright", copyright);
            } else {
                mediaItem.put("title", getValueFromInfo("title"));
                mediaItem.put("legend", getValueFromInfo("caption"));
                mediaItem.put("copyright", getValueFromInfo("copyright_holder"));
            }
            mediaItems.add(mediaItem);
        }
        return mediaItems;
    }

    /**
     * Returns related document ids mapped to display titles, in DAO order, with title markup
     * converted to HTML; for example, "<IT>Foo</IT> &amp; <RM>Bar</RM>" becomes "<i>Foo</i> &
     * <span class='rm'>Bar</span>". The map is empty when there is no current media id or no
     * documents.
     */
    public Map<String, String> getRelatedDocs() {
        Map<String, String> relatedDocs = new LinkedHashMap<>();
        if (currentMediaId != null) {
            List<Map<String, Object>> ldocs = mediaDao.getMediaDocs(currentMediaId);
            if (ldocs != null && !ldocs.isEmpty()) {
                for (Map<String, Object> map : ldocs) {
                    String id = map.get("id").toString();
                    String title = map.get("display_title").toString();
                    // Replacing "IT>" turns both <IT> and </IT> into <i> and </i> in one pass.
                    title = title.replace("IT>", "i>");
                    title = title.replace("<PC>", "<span class='pc'>");
                    title = title.replace("</PC>", "</span>");
                    title = title.replace("<RM>", "<span class='rm'>");
                    title = title.replace("</RM>", "</span>");
                    for (String r : repl) {
                        title = title.replace(r, "");
                    }
                    title = title.replace("&amp;", "&").replace("&nbsp;", " ");
                    relatedDocs.put(id, title);
                }
            }
        }
        return relatedDocs;
    }

    /**
     * Returns null when there is no current media id or no info row for it. Returns an empty
     * string when the column is missing or null, and otherwise the column's text.
     */
    public String getValueFromInfo(String name) {
        if (currentMediaId != null) {
            if (mInfo == null) {
                List<Map<String, Object>> mediaInfos = mediaDao.getMediaInfo(currentMediaId);
                if (mediaInfos == null || mediaInfos.size() == 0) {
                    return null;
                }
                mInfo = mediaInfos.get(0);
            }
            if (mInfo.get(name) != null) {
                return mInfo.get(name).toString();
            }
            return "";
        }
        return null;
    }

    /**
     * Values of the info row's type column; valueOf needs an exact name match.
     */
    enum PlayerType {
        GCHR, TAB, FIG, FIGINT, FIGMF, PHOTO, PHOTOCOM, ANIM, ANIMINT, DIAPO, VIDEO, VIDEOINT, MEDIAINT,
        SON, CARTE_ATLAS, ASSEMBLAGE_LEGENDES_MULTIPLES, ASSEMBLAGE_LEGENDE_SIMPLE
    }
}
