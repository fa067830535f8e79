/*
 * Binds the base transform view to the thumbnails.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class ThumbnailView  extends AbstractZensanexTransformView {

	public ThumbnailView() {
		this.setXslPath("/thumbnails.xsl");		
	}
}
