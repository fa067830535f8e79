/*
 * Binds the base view to ArticleSnippets.xsl; prototype scope gives each request for the bean a
 * new instance.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ResultView extends AbstractZensanexTransformView {

	public ResultView() {
		this.setXslPath("/ArticleSnippets.xsl");	
	}

}
