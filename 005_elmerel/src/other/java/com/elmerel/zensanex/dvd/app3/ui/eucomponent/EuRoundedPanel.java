/*
 * A transparent wrapper whose CardLayout holds a single EuPanel card, with the given gaps (default
 * 4 by 4) around it. The add overrides and setPanelLayout act on that inner panel. Callers
 * therefore fill and lay out the inner panel, while the wrapper itself keeps its CardLayout.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class EuRoundedPanel extends JPanel {
	private EuPanel container;
	
	/**
	 * Create a new rounded/transparent panel with no preferences.
	 */
	public EuRoundedPanel() {
		this(4, 4);
	}
	
	public EuRoundedPanel(int gapW, int gapH) {
		super();
		this.setOpaque(false);
		super.setLayout(new CardLayout(gapW, gapH));
		this.container = new EuPanel();
		
		super.add(container, "container");
		this.setPanelLayout(new BorderLayout());
	}
	
	public void setPanelLayout(LayoutManager layoutManager) {
		this.container.setLayout(layoutManager);
	}
	
	public Component add(Component c){
		return this.container.add(c);
	}
	
	public void add(Component c, Object constraints){
		this.container.add(c, constraints);
	}
	
	public EuPanel getContainer() {
		return container;
	}
}
