/*
 * Renders the thumbnails of a salle by passing XML fetched from ThumbnailBrowseDao to the
 * thumbnail view, together with parameters taken from the request URL. getContent resolves the
 * salle id, substituting nodeId when the salleId parameter is "thumbnailbrowser". It chooses the
 * protocol name from the media flag and fetches the XML for the resolved id. Any exception is
 * logged and yields a null result.
 */
package com.elmerel.zensanex.dvd.app3.service.impl;

import com.elmerel.zensanex.dvd.app3.dao.ThumbnailBrowseDao;
import com.elmerel.zensanex.dvd.app3.service.ThumbnailBrowseContentProvider;
import com.elmerel.zensanex.dvd.app3.service.view.ThumbnailView;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Provider for getting the XSL Transformation instance for thumbnailbrowse contents.
 */
@Component
@Lazy
public class ThumbnailBrowseXslProvider implements ThumbnailBrowseContentProvider {

    /** The log. */
    private static final Logger logger = LoggerFactory.getLogger(ThumbnailBrowseXslProvider.class);

    /**
     * Set once by the constructor; supplies the XML that is transformed.
     */
    private ThumbnailBrowseDao thumbnailBrowseDao;

    /**
     * Set once by the constructor; applies the transformation and parameters.
     */
    private ThumbnailView thumbnailView;

    /**
     * Constructor.
     *
     * @param thumbnailBrowseDao Extracts thumbnails from the database.
     * @param thumbnailView Renders thumbnails into XHTML.
     */
    @Autowired
    public ThumbnailBrowseXslProvider(
            final ThumbnailBrowseDao thumbnailBrowseDao,
			final ThumbnailView thumbnailView) {
        this.thumbnailBrowseDao = thumbnailBrowseDao;
        this.thumbnailView = thumbnailView;
    }

    /**
     * Gets a set of thumbnails for display in the Knowledge Browse interface.
     *
     * @param url A URL request string.
     */
    @Override
    public String getContent(final String url) {

        try {
            final UriHelper uri = new UriHelper(url);
            String type = "";
            final String salleParentId = uri.getParam("salleParentId");
            final String nodeId = uri.getParam("nodeId");
            String salleId = uri.getParam("salleId");
            // salleId must be present, since equals on null throws and the call returns null. For
            // "salleId=thumbnailbrowser&nodeId=42" the id becomes "42", and that value is used for
            // the parameters, the protocol name and the DAO query.
            if (salleId.equals("thumbnailbrowser")) {
                salleId = nodeId;
            }
            final String headerclick = uri.getParam("headerclick");
            final String media = uri.getParam("media");

            if (uri.getParam("pagetype") == null) {
                type = "DEFAULT";
            } else {
                type = uri.getParam("pagetype");
            }
            final String spage = uri.getParam("page");
            final String smode = uri.getParam("mode");

            // Same defaults as elsewhere: page 1 and mode "1" when absent; a non-numeric page ends
            // in a null result.
            final int page = spage == null ? 1 : Integer.parseInt(spage);
            final String mode = smode == null ? "1" : smode;

            final String showPhoto = uri.getParam("showPhoto");
            final String showDessins = uri.getParam("showDessins");
            final String showDiapo = uri.getParam("showDiapo");
            final String showMultimedia = uri.getParam("showMultimedia");
            final String showCartes = uri.getParam("showCartes");

            final Map<String, String> params = new HashMap<String, String>();
            params.put("nodeId", nodeId);
            params.put("salleParentId", salleParentId);
            params.put("currentPage", String.valueOf(page));
            params.put("salleId", salleId);
            // media is required, because a null value throws here. "yes" selects the fixed
            // protocol name; any other value uses the lower-cased salle id, so "Peinture" gives
            // "peinture".
            if (media.equals("yes")) {
                params.put("protocolName", "thumbnailbrowser");
            } else {
                params.put("protocolName", salleId.toLowerCase());
            }

            params.put("pagetype", type);
            params.put("headerclick", headerclick);
            params.put("mode", mode);
            params.put("media", media);
            params.put("showPhoto", showPhoto);
            params.put("showDessins", showDessins);
            params.put("showDiapo", showDiapo);
            params.put("showMultimedia", showMultimedia);
            params.put("showCartes", showCartes);

            // The query uses the resolved salle id, not the raw salleId parameter.
            final String xml = thumbnailBrowseDao.getThumbnails(salleId);
			final TransformResult result =
            		thumbnailView.transform(xml, params);
			return result.getResult();

        } catch (Exception e) {
            logger.error("Error Transformation thumbnails : ", e);
            return null;
        }
    }
}
