/*
 * Handles dossiers URLs in the main browser with the dossier icon, and turns such a URL into a
 * page title through the dossiers DAO.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dao.DossiersDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

@SuppressWarnings("nls")
class DossiersProtocol extends ProtocolObject
{
	public DossiersProtocol()
	{
		super(Protocols.PROTOCOL_DOSSIERS, "td_dossier.gif", ContentPanel.BROWSER.MAIN, true, true, false, false, true, true);
  }

	public String getTitle(String uri)
	{
		DossiersDAO dao = (DossiersDAO) daoMap.get("dossiersDAO");
		String page_location; //page blue or red tabs 
		UriHelper uriHelper;
		try
		{
			uriHelper = new UriHelper(uri);
		}
		catch (Exception e)
		{
			// An unparseable URI yields an empty title, not null.
			return "";
		}
		// An id parameter takes precedence over the page location.
		if (uriHelper.getParam("id") != null) //titre du sommaire
			return dao.getTopicTitle(uriHelper.getParam("id"));
		//sous-page blue ou red
		int p = uri.lastIndexOf(Protocols.PROTOCOL_DOSSIERS + "/");
		if (p < 0)
			return null;
		// Skips the key and its slash: for "dossiers/a/b", p is 0 and the location starts at 0 + 8
		// + 1 = 9, giving "a/b".
		page_location = uri.substring(p + Protocols.PROTOCOL_DOSSIERS.length() + 1);
		return dao.getTopicTitleFromLocation(page_location);
	}

	/**
	 * Uses the whole URL text as the id, so getTitle receives the full URL back.
	 */
	public String getId(EuURL uriHelper)
	{
		return uriHelper.toString();
	}
}
