package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.util.RevertEntity;

import org.springframework.stereotype.Component;

@Component
public class MediaPopupContentProvider {

	/**
	 * The caption must be non-null because toString() is called on it. Its text goes into the div
	 * as-is.
	 */
	public String getCaption(Object caption) {
		return "<div class=\"media-legende\">" + caption.toString() + "</div>";
	}

	public String getTitle(String title, String copyright) {
		String cp;
		cp = RevertEntity.revertEntityHtml(copyright);
		return "<center><div class=\"title\">" + title + "</div><div class=\"media-copyright\"> &#x00A9; " + cp + "</div></center>";
	}
}
