package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * StyleView.java
 */
public class StyleView extends AbstractZensanexTransformView {
	
	/**
	 * Renders with /styles.xsl and uses the default Zensanex XML prefix.
	 */
	public StyleView(SimpleResourceTransformer transformer) {
		super(transformer, "/styles.xsl");
	}
}
