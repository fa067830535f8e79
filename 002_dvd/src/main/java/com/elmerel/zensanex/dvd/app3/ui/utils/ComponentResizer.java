/*
 * Mouse listener that resizes the components it is registered on when they are dragged within 5
 * pixels of an edge or corner. mouseMoved works out which edges the pointer is on as a bit mask
 * and sets the matching cursor. mousePressed starts a resize only when that mask is non-zero,
 * saving the pointer's screen position and the starting bounds. mouseDragged applies the snapped
 * offset to those saved bounds and moves the left or top edge when the drag goes west or north.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lets the user resize a registered component (an undecorated window) by dragging its edges and
 * corners. Sizes change in steps of the snap size and never go below the minimum size.
 */
public class ComponentResizer extends MouseAdapter {

	/** Width in pixels of the edge area that starts a resize. */
	private static final int EDGE = 5;
	/**
	 * Bit flags that are combined with OR, so a corner is two flags at once, such as NORTH | WEST.
	 */
	private static final int NORTH = 1;
	private static final int WEST = 2;
	private static final int SOUTH = 4;
	private static final int EAST = 8;

	private Dimension snapSize = new Dimension(1, 1);
	private int direction;
	private boolean resizing;
	private Point pressed;
	private Rectangle bounds;

	public void setSnapSize(Dimension snapSize) {
		this.snapSize = snapSize;
	}

	public void registerComponent(Component... components) {
		for (Component component : components) {
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		Component c = e.getComponent();
		Point p = e.getPoint();
		direction = 0;
		if (p.y < EDGE) direction |= NORTH;
		if (p.x < EDGE) direction |= WEST;
		if (p.y >= c.getHeight() - EDGE) direction |= SOUTH;
		if (p.x >= c.getWidth() - EDGE) direction |= EAST;
		c.setCursor(Cursor.getPredefinedCursor(cursorType(direction)));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// While a resize is under way the resize cursor stays, even if the pointer leaves the
		// component.
		if (!resizing) {
			e.getComponent().setCursor(Cursor.getDefaultCursor());
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (direction != 0) {
			resizing = true;
			pressed = e.getLocationOnScreen();
			bounds = e.getComponent().getBounds();
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (!resizing) {
			return;
		}
		Component c = e.getComponent();
		Point p = e.getLocationOnScreen();
		// Integer division truncates toward zero, so with a snap width of 10 a move of 27 gives 20
		// and a move of -27 gives -20.
		int dx = (p.x - pressed.x) / snapSize.width * snapSize.width;
		int dy = (p.y - pressed.y) / snapSize.height * snapSize.height;
		Dimension min = c.getMinimumSize();
		Rectangle r = new Rectangle(bounds);
		if ((direction & WEST) != 0) {
			// Caps the shrink so the width stays at least the minimum: a width of 300 with a
			// minimum of 100 lets the left edge move at most 200 to the right.
			dx = Math.min(dx, bounds.width - min.width);
			r.x += dx;
			r.width -= dx;
		} else if ((direction & EAST) != 0) {
			r.width = Math.max(min.width, bounds.width + dx);
		}
		if ((direction & NORTH) != 0) {
			dy = Math.min(dy, bounds.height - min.height);
			r.y += dy;
			r.height -= dy;
		} else if ((direction & SOUTH) != 0) {
			r.height = Math.max(min.height, bounds.height + dy);
		}
		c.setBounds(r);
		c.validate();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		resizing = false;
	}

	private static int cursorType(int direction) {
		switch (direction) {
		case NORTH: return Cursor.N_RESIZE_CURSOR;
		case SOUTH: return Cursor.S_RESIZE_CURSOR;
		case WEST: return Cursor.W_RESIZE_CURSOR;
		case EAST: return Cursor.E_RESIZE_CURSOR;
		case NORTH | WEST: return Cursor.NW_RESIZE_CURSOR;
		case NORTH | EAST: return Cursor.NE_RESIZE_CURSOR;
		case SOUTH | WEST: return Cursor.SW_RESIZE_CURSOR;
		case SOUTH | EAST: return Cursor.SE_RESIZE_CURSOR;
		default: return Cursor.DEFAULT_CURSOR;
		}
	}
}
