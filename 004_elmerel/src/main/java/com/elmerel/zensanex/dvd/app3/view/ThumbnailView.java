package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * ThumbnailView.java
 */
public class ThumbnailView extends AbstractZensanexTransformView {

	/**
	 * Renders with /thumbnails.xsl and uses the default Zensanex XML prefix.
	 */
	public ThumbnailView(SimpleResourceTransformer transformer) {
		super(transformer, "/thumbnails.xsl");
	}
}
