/*
 * Protocol for "articlepopup". Its id is the nref parameter with any '#' fragment cut off, and
 * ArticleDAO looks up its title by that reference.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

public class ArticlePopupProtocol extends ProtocolObject {

	private ArticleDAO articleDAO;

    public ArticlePopupProtocol() {
        super("articlepopup", "td_article.gif", null, true, true, true);
        this.articleDAO = WebAppInitializer.applicationContext.getBean(ArticleDAO.class);
       
	}
    
    @Override
    public String getTitle(String id) {
        return articleDAO.getArticleTitleByNRef(id);
    }
	
    @Override
    public String getId( EuURL uriHelper )
    {
    	String nref=uriHelper.getParameter( "nref" );     
    	// For "abc#sec2", split gives "abc" and "sec2" and "abc" is returned; nref must not be
    	// null.
    	if(nref.contains("#")){
    		String arrUrl[]=nref.split("#");    		
    		return arrUrl[0];
    	}    
    	return uriHelper.getParameter( "nref" );
    }
				
}
