/*
 * Builds an XML list of the media in one salle and renders it through the thumbnail view.
 * getContent reads paging, mode and show-flag parameters from the request URL into a map of
 * transform parameters. It loads the salle's media rows from MediaBrowseDao by numeric salleId and
 * writes each row as an assembly element inside salle/content. The text then passes through
 * getValidData and the transformer's result string is returned. Any exception in these steps is
 * logged and turned into a null return.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.MediaBrowseDao;
import com.elmerel.zensanex.dvd.app3.service.SearchMediaContentProvider;
import com.elmerel.zensanex.dvd.app3.service.view.ThumbnailView;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Provider for getting the Transformation instance for search media content.
 */
@Component
@Lazy
public class SearchMediaContentProviderImpl implements SearchMediaContentProvider {

    /** The log. */
    private static Logger logger = LoggerFactory.getLogger(ResultHtmlService.class);

    /**
     * Extracts media from the database.
     */
    private final MediaBrowseDao mediaBrowseDao;

    /**
     * Renders media into XHTML.
     */
    private final ThumbnailView thumbnailView;

    /**
     * Constructor.
     *
     * @param mediaBrowseDao Extracts media from the database.
     * @param thumbnailView Renders media into XHTML.
     */
    @Autowired
    public SearchMediaContentProviderImpl(
            final MediaBrowseDao mediaBrowseDao,
			final ThumbnailView thumbnailView	) {
        this.mediaBrowseDao = mediaBrowseDao;
        this.thumbnailView = thumbnailView;
    }

    /**
     * Gets a set of media for display.
     *
     * @param request A URL request string.
     * @return A String holding the rendered form of the media.
     */
    @Override
    public String getContent(final String request) {

        try {
            final UriHelper uri = new UriHelper(request);
            final String nodeId = uri.getParam("nodeId");
            final String salleId = uri.getParam("salleId");
            final String showPhoto = uri.getParam("showPhoto");
            final String showDessins = uri.getParam("showDessins");
            final String showDiapo = uri.getParam("showDiapo");
            final String showMultimedia = uri.getParam("showMultimedia");
            final String showCartes = uri.getParam("showCartes");
            String type = "";
            // A missing pagetype becomes "DEFAULT"; any value present, even an empty one, is
            // passed on unchanged.
            if (uri.getParam("pagetype") == null) {
                type = "DEFAULT";
            } else {
                type = uri.getParam("pagetype");
            }
            final String spage = uri.getParam("page");
            final String smode = uri.getParam("mode");

            // Without a page parameter the first page is used and mode defaults to "1". A
            // non-numeric page such as "abc" throws NumberFormatException, which the catch below
            // turns into a null result.
            final int page = spage == null ? 1 : Integer.parseInt(spage);
            final String mode = smode == null ? "1" : smode;

            // Parameters absent from the URL are stored as null values, which HashMap accepts, so
            // every key is always present in the map.
            final Map<String, String> params = new HashMap<String, String>();
            params.put("currentPage", String.valueOf(page));
            params.put("pagetype", type);
            params.put("mode", mode);
            params.put("salleId", salleId);
            params.put("nodeId", nodeId);
            // The protocol name is fixed here, whatever the request contains.
            params.put("protocolName", "thumbnailbrowser");
            params.put("showPhoto", showPhoto);
            params.put("showDessins", showDessins);
            params.put("showDiapo", showDiapo);
            params.put("showMultimedia", showMultimedia);
            params.put("showCartes", showCartes);

            final StringBuilder data = new StringBuilder();

            data.append("<salle>");
            data.append("<content>");

            // salleId is required: a missing or non-numeric value makes parseInt throw, so the
            // whole call returns null.
            final List<Map<String, Object>> mediasList = mediaBrowseDao.getMediasByCategory(Integer.parseInt(salleId));

            // With no media, the output is still the empty wrapper
            // "<salle><content></content></salle>".
            if (mediasList != null && !mediasList.isEmpty()) {
                String nref;
                for (Map<String, Object> entity : mediasList) {
                    // id, type and content_type are read with toString, so a row lacking any of
                    // them throws and aborts the whole render.
                    nref = entity.get("id").toString();

                    data.append("<assembly id=\"")
                            .append(nref)
                            .append("\" type=\"")
                            .append(entity.get("type").toString())
                            .append("\" content_type=\"")
                            .append(entity.get("content_type").toString())
                            .append("\">");

                    if (entity.get("title") != null) {
                        // The non-greedy pattern removes each tag-like run separately, so
                        // "<b>Rome</b> " becomes "Rome" after trimming rather than losing
                        // everything between the first "<" and the last ">".
                        data.append("<title>").append(entity.get("title").toString().replaceAll("<.*?>", "").trim())
                                .append("</title>");
                    } else {
                        data.append("<title></title>");
                    }
                    // A null caption becomes an empty CDATA section, so every assembly has a
                    // thumbcap element.
                    data.append("<thumbcap><![CDATA[")
                            .append(entity.get("caption") == null ? "" : entity.get("caption").toString().replaceAll("<.*?>", "").trim())
                            .append("]]></thumbcap>");
                    data.append("<asset id=\"").append(nref).append("\"/>");
                    data.append("</assembly>");
                }
            }
            data.append("</content></salle>");
            // The entity substitution runs over the complete document, titles and captions
            // included, before the transformer parses it.
            final TransformResult result =
            		thumbnailView.transform(getValidData(data.toString()), params);
			return result.getResult();

        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
            return null;
        }
    }

    /**
     * Replaces every "&Ostrok;" reference with "&Oslash;" before the XML reaches the transformer.
     */
    private String getValidData (final String data) {
        // The pattern holds no regex metacharacters, so replaceAll matches the entity text
        // literally.
        return data.replaceAll("&Ostrok;", "&Oslash;");
    }
}
