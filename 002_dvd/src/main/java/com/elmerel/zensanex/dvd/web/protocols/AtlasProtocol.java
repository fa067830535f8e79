/*
 * Protocol for "atlas" whose id is the URL's id parameter and whose title is the country name
 * AtlasDAO gives for that id.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.AtlasDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class AtlasProtocol extends ProtocolObject {
	
	public AtlasProtocol() {
		super("atlas", "td_atlas.gif", ContentPanel.BROWSER.MAIN,false,false,false,false,false,true);	
	}

    @Override
    public String getTitle(String id) {
    	// A null id gives a null title without touching the DAO, which is fetched from the context
    	// on each call.
    	if(id==null)
		return null;    	
    	return WebAppInitializer.applicationContext.getBean(AtlasDAO.class).getCountryName(id);
    }

    @Override
    public String getId(EuURL uriHelper) {		
        return uriHelper.getParameter("id");
    }	

}
