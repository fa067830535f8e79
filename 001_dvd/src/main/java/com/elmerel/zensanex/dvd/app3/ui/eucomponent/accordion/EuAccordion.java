/*
 * Stacks two AccordionPanel sections vertically, starting with the first expanded and the second
 * collapsed. Each panel's header listener receives that header's current selection state and sets
 * the two panels to opposite states, but only while the other panel is enabled, so disabling one
 * section holds the accordion in its present state. After each enable change, both headers get the
 * same cursor, recomputed from the two enabled flags.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resizebutton.ResizeButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.Cursor;

import javax.swing.BoxLayout;

/**
 * Accordion component
 * 
 */
@SuppressWarnings("serial")
public class EuAccordion extends EuPanel {
	public AccordionPanel panel1;

	public AccordionPanel panel2;

	/**
	 * @param aTitleFileName1
	 * @param aTitleFileName2
	 */
	public EuAccordion(String aTitleFileName1, String aTitleFileName2) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		panel1 = new AccordionPanel(aTitleFileName1);
		panel2 = new AccordionPanel(aTitleFileName2);

		add(panel1);
		add(panel2);

		panel1.setListener(new IAccordionPanelSelectedListener() {
			public void AccordionPanelSelected(boolean aSelected) {
				// A click on panel1's header passes true while panel1 is expanded, so panel1
				// collapses and panel2 expands; false reverses that.
				if (panel2.isEnabled()) {
					// bascule entre les deux panels
					panel1.setSelected(!aSelected);
					panel2.setSelected(aSelected);
				}
			}
		});

		panel2.setListener(new IAccordionPanelSelectedListener() {
			public void AccordionPanelSelected(boolean aSelected) {
				if (panel1.isEnabled()) {
					// bascule entre les deux panels
					panel2.setSelected(!aSelected);
					panel1.setSelected(aSelected);
				}
			}
		});

		// Without these calls the headers' selected flags stay false, so a first click on panel1
		// would keep it expanded instead of collapsing it.
		panel1.setSelected(true);
		panel2.setSelected(false);
	}

	public void enablePanel1(boolean aEnabled) {
		panel1.setEnabled(aEnabled);
		initPanelHeaderCursor();
	}

	public void enablePanel2(boolean aEnabled) {
		panel2.setEnabled(aEnabled);
		initPanelHeaderCursor();
	}

	/**
	 * Shows a hand cursor on the headers only when both panels are enabled.
	 */
	private void initPanelHeaderCursor() {
		Cursor newCursor = Cursor.getPredefinedCursor((panel1.isEnabled() && panel2.isEnabled()) ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR);
		panel1.header.setCursor(newCursor);
		panel2.header.setCursor(newCursor);
	}

	/**
	 * @param aState
	 */
	public void setWidth(ResizeButton.STATE aState) {
		panel1.setWidth(aState);
		panel2.setWidth(aState);
	}
}
