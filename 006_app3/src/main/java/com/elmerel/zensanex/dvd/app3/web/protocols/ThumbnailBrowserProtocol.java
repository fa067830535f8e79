/*
 * Describes 'thumbnailbrowser' with the td_photo.gif icon, the wait animation, the toolbar and the
 * title panel. For titles, the 'salle' URL parameter is the id and ThumbnailBrowseDao supplies the
 * title for it.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.app3.dao.ThumbnailBrowseDao;
import com.elmerel.zensanex.dvd.app3.network.EuURL;

/**
 * Protocol handler for "thumbnailbrowser".
 *
 */
class ThumbnailBrowserProtocol extends ProtocolObject
{
	private ThumbnailBrowseDao thumbnailBrowseDao = WebAppInitializer.getBean(ThumbnailBrowseDao.class);

	public ThumbnailBrowserProtocol()
	{
		super("thumbnailbrowser", "td_photo.gif", false, true, false, false, true, true);
	}
	
	public String getTitle(String Id)
	{
		return thumbnailBrowseDao.getTitle(Id);
	}

	public String getId(EuURL uriHelper)
	{
		// If this returns null, Protocols.getTitleFromUrl returns null without calling getTitle.
		return uriHelper.getParameter("salle");
	}
}
