package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * ChronologieView.java
 */
public class ChronologieView extends AbstractZensanexTransformView {

	/**
	 * Renders with /chronologie.xsl and uses the default Zensanex XML prefix.
	 */
	public ChronologieView(SimpleResourceTransformer transformer) {
		super(transformer, "/chronologie.xsl");
	}
}
