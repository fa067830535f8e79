package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets the user move a window without a title bar: dragging one of the registered components
 * moves its nearest ancestor of the given class (for example the JFrame that holds it).
 */
public class ComponentMover extends MouseAdapter {

	private final Class<?> destinationClass;
	private Component destination;
	private Point pressed;
	private Point location;

	public ComponentMover(Class<?> destinationClass, Component... components) {
		this.destinationClass = destinationClass;
		for (Component component : components) {
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Looked up on every press; null when the component has no ancestor of that class, and the
		// drag is then ignored.
		destination = SwingUtilities.getAncestorOfClass(destinationClass, e.getComponent());
		if (destination != null) {
			pressed = e.getLocationOnScreen();
			location = destination.getLocation();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (destination == null) {
			return;
		}
		Point p = e.getLocationOnScreen();
		// Screen coordinates, so the reference point does not move with the window.
		destination.setLocation(location.x + p.x - pressed.x, location.y + p.y - pressed.y);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Cleared so that a drag with no fresh press moves nothing.
		destination = null;
	}
}
