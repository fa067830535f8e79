/*
 * Protocol for "article" in the ARTICLE browser. Its id is the nref parameter without any '#'
 * fragment, and its title comes from ArticleDAO.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class ArticleProtocol extends ProtocolObject {

    /**
     * Fetched once when the class is initialized, so the application context must exist before
     * ArticleProtocol is first used.
     */
    private static ArticleDAO articleDAO = WebAppInitializer.applicationContext.getBean(ArticleDAO.class);
	
	public ArticleProtocol() {	
        super("article", "td_article.gif", ContentPanel.BROWSER.ARTICLE, true, true, true, true, true, true);	
	}

    // getTitle(String id) returns the name of this entry for use by labels in the UI.
    @Override
    public String getTitle(String id) {
        return articleDAO.getArticleTitleByNRef(id);
    }	
	
    @Override
    public String getId( EuURL uriHelper)
    {
    	String nref=uriHelper.getParameter( "nref" );     
    	if(nref.contains("#")){
    		String arrUrl[]=nref.split("#");   
    		return arrUrl[0];
    	}    
    	return uriHelper.getParameter( "nref" );
    }
}
