package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/*
 * This is essentially a copy of ThematicView
 */
public class ThematicView2 extends AbstractZensanexTransformView {

	/**
	 * Differs from ThematicView only in using the /thematic2.xsl stylesheet.
	 */
	public ThematicView2(SimpleResourceTransformer transformer) {
		super(transformer, "/thematic2.xsl");
	}
}
