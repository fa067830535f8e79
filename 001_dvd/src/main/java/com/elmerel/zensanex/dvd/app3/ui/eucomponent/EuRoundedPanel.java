/*
 * Wraps content in a rounded gray-bordered frame. The outer panel holds a single CardLayout card,
 * an inner EuPanel, and sends layout changes and added children to that inner panel. The
 * CardLayout gaps become padding between the border and the content, 4 pixels each way by default.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class EuRoundedPanel extends JPanel
{
	private EuPanel container;
	
	public EuRoundedPanel() {
		this(4, 4);
	}
	public EuRoundedPanel(int gapW, int gapH) {
		setOpaque(false);
		setBorder(new EuGraphicBorder("eucomponent/rc-gray", Color.white, Constants.COLOR_GRAYLINE));
		super.setLayout(new CardLayout(gapW, gapH));
		container = new EuPanel();
		// Calls the JPanel add directly, because the overridden add(Component, Object) would
		// forward the inner panel into itself.
		super.add(container, "container");
		setPanelLayout(new BorderLayout());
	}
	
	public void setPanelLayout(LayoutManager layoutManager) {
		container.setLayout(layoutManager);
	}
	
	public Component add(Component c) {
		return container.add(c);
	}
	
	public void add(Component c, Object constraints) {
		container.add(c, constraints);
	}
	
	public EuPanel getContainer() {
		return container;
	}
}
