/*
 * Stacks a titled header over a content area, with a 4 px gap between them. The content area's
 * visibility is the panel's selection state. A header click is passed to the listener along with
 * the state before the click, and the listener decides what to select; the panel never changes its
 * own state on a click. The enabled flag only controls whether clicks are passed on.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.accordion;

import java.awt.CardLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class AccordionPanel extends JPanel {

	private IAccordionPanelListener listener;
	public EuAccordionHeader header;
	private JPanel panel;
	/**
	 * This flag is kept apart from Component's enabled state, because setEnabled below never calls
	 * super.
	 */
	private boolean enabled;

	public AccordionPanel(String title) {
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		header = new EuAccordionHeader(title);

		panel = new JPanel();
		panel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		panel.setOpaque(false);
		panel.setLayout(new CardLayout());
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A click does nothing if no listener is set or the panel is disabled.
				if (listener != null && enabled)
					listener.AccordionPanelSelected(isSelected());
			}
		});
		add(header);
		add(Box.createVerticalStrut(4));
		add(panel);

		enabled = true;
	}

	public void setSelected(boolean b) {
		panel.setVisible(b);
		header.setSelected(b);
	}

	public boolean isSelected() {
		return panel.isVisible();
	}

	public void setHeaderText(String title) {
		header.setText(title);
	}

	public void setWidth(int width) {
		header.setWidth(width);
	}

	public void setListener(IAccordionPanelListener listener) {
		this.listener = listener;
	}

	public void addContent(JComponent comp) {
		// CardLayout shows one card at a time, the first one added, because nothing here calls
		// show.
		panel.add(comp, String.valueOf(comp.hashCode()));
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}
}
