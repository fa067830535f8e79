/*
 * Click callback from AccordionPanel's header, given that panel's selection state as it was before
 * the click.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

public interface IAccordionPanelListener {

	void AccordionPanelSelected(boolean selected);

}
