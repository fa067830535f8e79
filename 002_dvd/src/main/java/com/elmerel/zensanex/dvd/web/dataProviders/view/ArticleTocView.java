/*
 * Binds the base transform view to the articleToc.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class ArticleTocView extends AbstractZensanexTransformView {

	public ArticleTocView() {
		this.setXslPath("/articleToc.xsl");		
	}
}
