/*
 * Binds the base transform view to the styles.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class StyleView extends AbstractZensanexTransformView {
	
	public StyleView() {
		this.setXslPath("/styles.xsl");		
	}

}
