/*
 * Binds the base transform view to the tfcentury.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class TFCView extends AbstractZensanexTransformView {
	
	public TFCView() {
		this.setXslPath("/tfcentury.xsl");		
	}
}
