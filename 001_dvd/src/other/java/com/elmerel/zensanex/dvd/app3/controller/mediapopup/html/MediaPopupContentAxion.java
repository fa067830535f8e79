/*
 * Builds popup caption and title HTML directly, with no transform step. The comment argument is
 * ignored.
 */
package com.elmerel.zensanex.dvd.app3.controller.mediapopup.html;

import com.elmerel.zensanex.dvd.app3.controller.mediapopup.MediaPopupContentProvider;
import com.elmerel.zensanex.util.RevertEntity;

public class MediaPopupContentAxion implements MediaPopupContentProvider {
	
	public String getCaption(Object caption, Object comment) {
		// caption.toString() throws on a null caption instead of printing "null".
		return "<div class=\"media-legende\">" + caption.toString() + "</div>";
	}

	public String getTitle(String title, String copyright) {	    
	    String cp = RevertEntity.revertEntityHtml(copyright);
	    return "<center><div class=\"title\">" + title + "</div>" + "<div class=\"media-copyright\"> &#x00A9; " + cp + "</div></center>";  
	}
}
