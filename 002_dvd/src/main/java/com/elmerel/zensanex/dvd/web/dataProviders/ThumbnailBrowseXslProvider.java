/*
 * Renders a thumbnail page from a URL. getContent reads the query parameters, fetches the salle's
 * thumbnail XML from ThumbnailBrowseDAO and transforms it with ThumbnailView. It then replaces the
 * title div with a breadcrumb, either the DAO title or the stored one. Any exception is logged and
 * yields null.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ThumbnailView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

/**
 * The breadcrumb field is shared across calls on this singleton; getContent and
 * setBreadcrumbInformation run one call at a time, so a page is rendered with the breadcrumb
 * last set.
 */
@Component
public class ThumbnailBrowseXslProvider implements ThumbnailBrowseContentProvider
{

    private static final Logger     logger                 = Logger.getLogger(ThumbnailBrowseXslProvider.class);

    /**
     * Starts empty and keeps the value from the most recent setBreadcrumbInformation call.
     */
    private String                  _breadCrumbInformation = "";

    @Inject
    private ThumbnailView thumbnailView;

    @Inject
    private ThumbnailBrowseDAO thumbnailBrowseDAO;

    public synchronized String getContent(String url)
    {
        try
        {
            
            UriHelper uri = new UriHelper(url);
            String type = "";
            String salleParentId = uri.getParam("salleParentId");
            String nodeId = uri.getParam("nodeId");
            String salleId = uri.getParam("salleId");
            // A salleId of thumbnailbrowser is replaced by nodeId, so the DAO lookup, protocolName
            // and the salleId parameter all use the node id. A missing salleId throws here, and
            // the call returns null.
            if (salleId.equals("thumbnailbrowser"))
            {
                salleId = nodeId;
            }
            String headerclick = uri.getParam("headerclick");
            String media = uri.getParam("media");
            if (uri.getParam("pagetype") == null)
            {
                type = "DEFAULT";
            }
            else
            {
                type = uri.getParam("pagetype");
            }
            String spage = uri.getParam("page");
            String smode = uri.getParam("mode");
            int page = (spage == null) ? 1 : Integer.parseInt(spage);
            String mode = (smode == null) ? "1" : smode;
            Map<String, String> params = new HashMap<String, String>();
            params.put("nodeId", nodeId);
            params.put("salleParentId", salleParentId);
            params.put("currentPage", String.valueOf(page));
            params.put("salleId", salleId);
            // media must be present. The value yes sets protocolName to thumbnailbrowser; any
            // other value uses the lower-cased salleId.
            if (media.equals("yes"))
            {
                params.put("protocolName", "thumbnailbrowser");
            }
            else
            {
                params.put("protocolName", salleId.toLowerCase());
            }
            params.put("pagetype", type);
            params.put("headerclick", headerclick);
            params.put("mode", mode);
            params.put("media", media);
            String xml = thumbnailBrowseDAO.getThumbnails(salleId);
            String result = thumbnailView.transform(xml, params).getResult();
            // Spans from the opening title div to just before the next closing div. If either is
            // missing, substring throws and the call returns null.
            String changeBreadCrumbTitle =
                    result.substring(result.indexOf("<div class=\"title\">"),
                            result.indexOf("</div>", result.indexOf("<div class=\"title\">")));
            String breadcrumb = "";

            // REGRO, DRAPEAUX and PANORAMA take their breadcrumb from the DAO title; other salles
            // use the stored breadcrumb.
            if (salleId.equals("REGRO") || salleId.equals("DRAPEAUX") || salleId.equals("PANORAMA"))
            {
                breadcrumb = this.thumbnailBrowseDAO.getTitle(salleId);
            }
            else
            {
                breadcrumb = this._breadCrumbInformation;
            }

            // The span becomes an opening breadcrumb div followed by the breadcrumb text, and the
            // original closing div stays.
            return result.replace(changeBreadCrumbTitle, "<div class=\"breadcrumb\">" + breadcrumb);
        }
        catch (Exception e)
        {
            logger.error("Error Transformation thumbnails : ", e);
        }
        return null;
    }
    
    public synchronized void setBreadcrumbInformation(String breadcrumb) {
        _breadCrumbInformation = breadcrumb;
    }
}
