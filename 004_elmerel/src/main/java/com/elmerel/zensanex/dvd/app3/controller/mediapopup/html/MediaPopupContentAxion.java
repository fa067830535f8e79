/*
 * Builds the same caption and title markup as the database variant, but with no style transform
 * and no entity reversion; calling toString on a null caption throws.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup.html;

import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;

public class MediaPopupContentAxion  implements MediaPopupContentProvider{
	
	@Override
	public String getCaption(Object caption, Object comment) {
		return "<div class=\"media-legende\">" + caption.toString() + "</div>";
	}

	@Override
	public String getTitle(String caption, String copyright) {
		return "<div class=\"smedia-title\"><div class=\"media-title\">"
				+ caption 
				+ "</div><div class=\"media-copyright\"> &#x00A9; " 
				+ copyright 
				+ "</div></div>";
	}

}
