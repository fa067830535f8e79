/*
 * Contract for a component placed in an accordion section's content area.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import javax.swing.JComponent;

public interface IAccordionContentPane {
	public void reinit();
	public JComponent getComponent();
}
