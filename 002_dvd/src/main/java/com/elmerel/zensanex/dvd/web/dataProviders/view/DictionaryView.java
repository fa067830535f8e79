/*
 * Binds the base transform view to the dictionary.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class DictionaryView extends AbstractZensanexTransformView {
	
		public DictionaryView() {
			this.setXslPath("/dictionary.xsl");		
		}
}
