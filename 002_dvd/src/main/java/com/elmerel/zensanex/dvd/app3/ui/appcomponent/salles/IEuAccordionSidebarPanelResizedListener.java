package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

/**
 * Told when a panel of the accordion sidebar opens or collapses; collapsed is true when the panel
 * has just shrunk to its header.
 */
public interface IEuAccordionSidebarPanelResizedListener {
	/**
	 * source is the panel whose size changed.
	 */
	public void resized(EuAccordionSidebarPanel source, boolean collapsed);
}
