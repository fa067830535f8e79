package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * ArticleView.java
 */
public class ArticleView extends AbstractZensanexTransformView {

	/**
	 * Renders with /article.xsl and uses the default Zensanex XML prefix.
	 */
	public ArticleView(SimpleResourceTransformer transformer) {
		super(transformer, "/article.xsl");
	}
}
