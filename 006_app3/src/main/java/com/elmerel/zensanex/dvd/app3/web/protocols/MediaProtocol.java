/*
 * Describes 'media' with every flag off and no icon, and looks up titles through MediaDao. It
 * keeps the base getId, which returns null, so Protocols.getTitleFromUrl gives null for media
 * URLs.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.app3.dao.MediaDao;

/**
 * Protocol for media.
 *
 */
class MediaProtocol extends ProtocolObject
{
	/**
	 * Fetched each time an instance is constructed; Protocols creates one instance.
	 */
	private MediaDao mediaDao = WebAppInitializer.getBean(MediaDao.class);

	public MediaProtocol()
	{
		super("media", null, false, false, false);
	}

	@Override
	public String getTitle(String id)
	{
		return mediaDao.getMediaTitle(id);
	}
}
