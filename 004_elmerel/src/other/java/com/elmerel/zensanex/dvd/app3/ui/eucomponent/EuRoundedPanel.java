/*
 * A transparent panel with an EuBorder around a single inner container, held in a CardLayout whose
 * gaps pad it. Both add overrides and setCLayout act on that container.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class EuRoundedPanel extends JPanel {

	private JPanel container;

	public EuRoundedPanel(int gapW, int gapH) {
		super();

		setOpaque(false);
		setBorder(new EuBorder());

		// Base layout (a card layout)
		// contain only 1 item: the container
		super.setLayout(new CardLayout(gapW, gapH));

		// Container receiving the panel's content
		container = new JPanel();
		container.setOpaque(false);

		// super.add skips the overrides below, so the container itself joins this panel.
		super.add(container, "container");
	}

	public void setCLayout(LayoutManager mgr) {
		container.setLayout(mgr);
	}

	@Override
	public Component add(Component c) {
		return container.add(c);
	}

	@Override
	public void add(Component c, Object constraints) {
		container.add(c, constraints);
	}

	public JPanel getContainer() {
		return container;
	}

}
