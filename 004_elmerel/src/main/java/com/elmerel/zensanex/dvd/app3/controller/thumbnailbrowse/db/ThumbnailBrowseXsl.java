/*
 * Builds thumbnail page HTML for a salle. It loads that salle's thumbnail XML from the DAO and
 * transforms it through a ThumbnailView, passing the page, salle and mode as stylesheet
 * parameters. Any failure, such as a non-numeric page, is logged and yields null instead of HTML.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse.db;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse.ThumbnailBrowseContentProvider;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.view.ThumbnailView;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class ThumbnailBrowseXsl implements ThumbnailBrowseContentProvider {

    private ThumbnailBrowseDAO dao;
    private SimpleResourceTransformer resourceTransformer;

    private final static Category _LOG = Category.getInstance( ThumbnailBrowseXsl.class );

    public ThumbnailBrowseXsl(ThumbnailBrowseDAO dao, SimpleResourceTransformer resourceTransformer) {
        this.dao = dao;
        this.resourceTransformer = resourceTransformer;
    }

    public String getContent( String url ) {
        try {
            final UriHelper uri = new UriHelper( url );
            final String salleId = uri.getParam( "salle" );
            final String spage = uri.getParam( "page" );
            final String smode = uri.getParam( "mode" );

            // Missing values fall back to page 1 and mode "1"; for example, salle=4&page=3 gives
            // currentPage "3", salleId "4" and mode "1".
            final int page = spage == null ? 1 : Integer.parseInt( spage );
            final String mode = smode == null ? "1" : smode;

            final Map<String, String> params = new HashMap<String, String>();
            params.put( "currentPage", String.valueOf( page ) );
            // If the salle parameter is absent, salleId is null; it is stored in the map and
            // passed to the DAO unchanged.
            params.put( "salleId", salleId );
            params.put( "mode", mode );

            final String xml = dao.getThumbnails( salleId );
            // A new view is made on each call, sharing the transformer given at construction.
            ThumbnailView thumbnailView = new ThumbnailView( resourceTransformer );
            return thumbnailView.transform( xml, params ).getResult();
        } catch (Exception e) {
            _LOG.error( "Error Transformation thumbnails : ", e );
            return null;
        }
    }

}
