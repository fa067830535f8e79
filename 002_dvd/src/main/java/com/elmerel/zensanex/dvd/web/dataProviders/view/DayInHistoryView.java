/*
 * Binds the base transform view to the dayInHistory.xsl stylesheet.
 */
package com.elmerel.zensanex.dvd.web.dataProviders.view;

import org.springframework.stereotype.Component;

@Component
public class DayInHistoryView extends AbstractZensanexTransformView {
	
	public DayInHistoryView() {
		this.setXslPath("/dayInHistory.xsl");
	}
}
