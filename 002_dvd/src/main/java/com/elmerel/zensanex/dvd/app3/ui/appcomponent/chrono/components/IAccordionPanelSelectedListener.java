package com.elmerel.zensanex.dvd.app3.ui.appcomponent.chrono.components;

/**
 * Callback from an accordion header click, passing its selection state from before the click.
 */
public interface IAccordionPanelSelectedListener
{
	/**
	 * Enforce expanding the panel at the same time as collapsing the other panel and vice-versa
	 * 
	 * @param state
	 *            - Current selection state of the clicked header
	 */
	public void AccordionPanelSelected(boolean state);
}
