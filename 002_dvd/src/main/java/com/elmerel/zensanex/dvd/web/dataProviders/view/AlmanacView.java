/*
 * Binds the base transform view to the almanac.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class AlmanacView extends AbstractZensanexTransformView{
	
	public AlmanacView() {
		this.setXslPath("/almanac.xsl");		
	}

}
