package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * ThematicView.java
 */
public class ThematicView extends AbstractZensanexTransformView {

	/**
	 * Renders with /thematic.xsl and uses the default Zensanex XML prefix.
	 */
	public ThematicView(SimpleResourceTransformer transformer) {
		super(transformer, "/thematic.xsl");
	}
}
