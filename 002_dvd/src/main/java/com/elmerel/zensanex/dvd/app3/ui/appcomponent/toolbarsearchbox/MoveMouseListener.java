package com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Moves the given window while the mouse is dragged on it, for windows without a title bar.
 */
public class MoveMouseListener extends MouseAdapter {

	private final Component target;
	private Point pressed;
	private Point location;

	public MoveMouseListener(Component target) {
		this.target = target;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Screen coordinates, because coordinates relative to the window would move along with it
		// during the drag.
		pressed = e.getLocationOnScreen();
		location = target.getLocation();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point p = e.getLocationOnScreen();
		// New position is the position at press plus the mouse travel since, e.g. window at 100,
		// pressed at 300, mouse now at 340 gives 140.
		target.setLocation(location.x + p.x - pressed.x, location.y + p.y - pressed.y);
	}
}
