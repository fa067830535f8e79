/*
 * Binds the base transform view to the thematic.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class ThematicView extends AbstractZensanexTransformView {

	public ThematicView() {
		this.setXslPath("/thematic.xsl");	
	}
}
