/*
 * Stacks two accordion panels so that one is open and the other closed. Each panel's click
 * listener swaps both states, but only while the other panel is enabled. Panel 1 starts open. The
 * enable methods also update a shared header cursor.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

import java.awt.Cursor;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class EuAccordion extends JPanel {

	public AccordionPanel panel1;
	public AccordionPanel panel2;

	public EuAccordion(String title1, String title2) {
		setOpaque(false);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		panel1 = new AccordionPanel(title1);
		panel2 = new AccordionPanel(title2);

		add(panel1);
		add(panel2);

		// Example: panel 1 is open and its header is clicked, so b=true; panel 1 closes and panel
		// 2 opens. A click while panel 1 is closed gives b=false and reopens it.
		panel1.setListener(new IAccordionPanelListener() {
			public void AccordionPanelSelected(boolean b) {
				if (panel2.isEnabled()) {
					panel1.setSelected(!b);
					panel2.setSelected(b);
				}
			}
		});

		panel2.setListener(new IAccordionPanelListener() {
			public void AccordionPanelSelected(boolean b) {
				if (panel1.isEnabled()) {
					panel2.setSelected(!b);
					panel1.setSelected(b);
				}
			}
		});

		panel1.setSelected(true);
		panel2.setSelected(false);
	}

	/**
	 * Active/désactive le premier panel
	 */
	public void enablePanel1(boolean b) {
		panel1.setEnabled(b);
		initPanelHeaderCursor();
	}

	/**
	 * Active/désactive le deuxième panel
	 */
	public void enablePanel2(boolean b) {
		panel2.setEnabled(b);
		initPanelHeaderCursor();
	}

	private void initPanelHeaderCursor() {
		// The hand cursor shows only when both panels are enabled, since a switch needs the
		// clicked panel enabled (checked in AccordionPanel) and the other panel enabled (checked
		// here).
		int type_curseur = (panel1.isEnabled() && panel2.isEnabled()) ? 
				Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
		Cursor cursor = Cursor.getPredefinedCursor(type_curseur);
		panel1.header.setCursor(cursor);
		panel2.header.setCursor(cursor);
	}

	public void setWidth(int width) {
		panel1.setWidth(width);
		panel2.setWidth(width);
	}
}
