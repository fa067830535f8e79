package com.elmerel.zensanex.dvd.app3.view;

import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;

/**
 * DayInHistoryView.java
 */
public class DayInHistoryView extends AbstractZensanexTransformView {
	
	/**
	 * Renders with /dayInHistory.xsl and uses the default Zensanex XML prefix.
	 */
	public DayInHistoryView(SimpleResourceTransformer transformer) {
		super(transformer, "/dayInHistory.xsl");
	}
}
