/*
 * Article protocol with the td_article.gif icon and all six flags set. Protocols.getTitleFromUrl
 * first calls getId to read the nref parameter, then passes that id to getTitle, which asks the
 * ArticleDao bean for the title.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.config.StaticContextAccessor;
import com.elmerel.zensanex.dvd.app3.dao.ArticleDao;
import com.elmerel.zensanex.dvd.app3.network.EuURL;

class ArticleProtocol extends ProtocolObject {
    public ArticleProtocol() {
        super( "article", "td_article.gif",
                true, true, true , true, true, true);
    }

    public String getTitle( String id )
    {
        ArticleDao articleDao = StaticContextAccessor.getBean(ArticleDao.class);
        return articleDao.getArticleTitle(id);
    }

     public String getId( EuURL uriHelper )
    {
        String Id =uriHelper.getParameter( "nref" );
        // Drops everything from the first '#', so nref=A12#intro yields A12 and only the bare id
        // reaches the title lookup.
        if( Id != null && Id.contains( "#" ))
        {
            String[] arrUrl =Id.split("#");
            return arrUrl[0];
        }
        // Without a '#', the nref value is returned as is, or null when the parameter is absent.
        return uriHelper.getParameter( "nref" );
    }
}
