package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * AlmanacView.java
 */
public class AlmanacView extends AbstractZensanexTransformView {

	/**
	 * Renders with /almanac.xsl and uses the default Zensanex XML prefix.
	 */
	public AlmanacView(SimpleResourceTransformer transformer) {
		super(transformer, "/almanac.xsl");
	}

}
