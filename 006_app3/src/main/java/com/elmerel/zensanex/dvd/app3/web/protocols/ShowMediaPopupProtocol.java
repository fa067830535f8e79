package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

/**
 * Protocol to notify a Media instance to be displayed in the
 * media panel (custom popup).
 *
 */
class ShowMediaPopupProtocol extends ProtocolObject
{
	public ShowMediaPopupProtocol()
	{
		super("showmediapopup", "td_photo.gif", false, false, false);
	}

	/**
	 * Tries mediaId first and media_id only when the first is absent; null if neither is present.
	 */
	public String getId(EuURL uriHelper)
	{
		// Attempt with 'mediaId'
		String mediaId = uriHelper.getParameter("mediaId");

		if (mediaId == null)
		{
			// Attempt with 'media_id'
			mediaId = uriHelper.getParameter("media_id");
		}

		return mediaId;
	}
}
