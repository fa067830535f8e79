package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

/**
 * Interface for callback when a button is clicked
 * 
 */
public interface IAccordionPanelSelectedListener {
	/**
	 * aSelected is the clicked panel's state before the click.
	 */
	public void AccordionPanelSelected(boolean aSelected);
}
