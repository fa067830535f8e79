package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * DictionaryView.java
 */
public class DictionaryView extends AbstractZensanexTransformView {
	
	/**
	 * Renders with /dictionary.xsl and uses the default Zensanex XML prefix.
	 */
	public DictionaryView(SimpleResourceTransformer transformer) {
		super(transformer, "/dictionary.xsl");
	}
}
