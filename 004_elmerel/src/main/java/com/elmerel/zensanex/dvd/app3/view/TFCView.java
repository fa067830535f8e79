package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * TFCView.java
 */
public class TFCView extends AbstractZensanexTransformView {

	/**
	 * Renders with /tfcentury.xsl and uses the default Zensanex XML prefix.
	 */
	public TFCView(SimpleResourceTransformer transformer) {
		super(transformer, "/tfcentury.xsl");
	}
}
