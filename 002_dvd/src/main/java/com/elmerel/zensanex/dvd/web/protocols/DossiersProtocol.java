/*
 * Protocol for "dossiers" whose id is the whole URL string. DossiersDAO gives its title by topic
 * id when the URL has an id parameter, and otherwise by the path after the last "dossiers/".
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;

class DossiersProtocol extends ProtocolObject {
	private DossiersDAO dossiersDAO;
	
	public DossiersProtocol() {
		super("dossiers", "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false,false, true, true);
        this.dossiersDAO = WebAppInitializer.applicationContext.getBean(DossiersDAO.class);
	}

	@Override
    public String getTitle(String id) {
		
		
		UriHelper uriHelper;
			try {
				uriHelper = new UriHelper(id);				
			} catch (Exception e) {
				// An id that UriHelper cannot parse gives an empty title.
				return	"";
			}
			
		if(uriHelper.getParam("id")!=null)
		{
			return dossiersDAO.getTopicTitle(uriHelper.getParam("id"));			
		}
		else{				
			// For "x/dossiers/a/b.html" the location is "a/b.html", since 9 is the length of
			// "dossiers/"; with no such segment the title is null.
			int p = id.lastIndexOf("dossiers/");
			if (p < 0)
				return null;
			String page_location = id.substring(p + 9);				
        return dossiersDAO.getTopicTitleFromLocation(page_location);
		}
	}
	
        
    @Override
    public String getId(EuURL uriHelper) {		
        return uriHelper.toString();
    }
}
