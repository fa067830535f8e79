/*
 * Binds the base transform view to the SalleResults.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class SalleView extends AbstractZensanexTransformView{

	public SalleView() {
		this.setXslPath("/SalleResults.xsl");	
	}
}
