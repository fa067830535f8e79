/*
 * Returns the DAO's thumbnail content for the salle named in the URL as is, without any transform.
 * Unlike the XSL provider, it reads the salleId parameter rather than salle.
 */
package com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse.html;

import com.elmerel.zensanex.dao.ThumbnailBrowseDAO;
import com.elmerel.zensanex.dvd.app3.controller.thumbnailbrowse.ThumbnailBrowseContentProvider;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import org.apache.log4j.Category;

public class ThumbnailBrowseHtml implements ThumbnailBrowseContentProvider {
    
    private ThumbnailBrowseDAO dao;
    
    private final static Category _LOG = Category.getInstance( ThumbnailBrowseHtml.class );
    
    public ThumbnailBrowseHtml( ThumbnailBrowseDAO dao ) {
        this.dao = dao;
    }
    
    public String getContent( String url ) {
        try {
            final UriHelper uriHelper = new UriHelper( url );
            String salleId = uriHelper.getParam( "salleId" );
            return dao.getThumbnails( salleId );
        } catch (Exception e) {
            _LOG.error( "Error get thumbnails : ", e );
            return null;
        }
    }

}
