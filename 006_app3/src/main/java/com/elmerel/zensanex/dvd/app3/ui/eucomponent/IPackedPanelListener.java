package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Dimension;

public interface IPackedPanelListener {

	/**
	 * availableSize is the space the listener may use when packing its panel.
	 */
	public void doPack(Dimension availableSize);
	
}
