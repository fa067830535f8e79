package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * ArticleTocView.java
 */
public class ArticleTocView extends AbstractZensanexTransformView {

	/**
	 * Renders with /articleToc.xsl and uses the default Zensanex XML prefix.
	 */
	public ArticleTocView(SimpleResourceTransformer transformer) {
		super(transformer, "/articleToc.xsl");
	}

}
