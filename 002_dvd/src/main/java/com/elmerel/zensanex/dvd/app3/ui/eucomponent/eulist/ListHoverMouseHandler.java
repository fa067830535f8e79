package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Mouse and motion listener that keeps the index of the row under the mouse, so the cell renderers
 * can highlight it; -1 when the mouse is outside every row.
 */
public class ListHoverMouseHandler extends MouseAdapter {

	private final JList list;
	private int hoverIndex = -1;

	public ListHoverMouseHandler(JList list) {
		this.list = list;
	}

	public int getHoverIndex() {
		return hoverIndex;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// -1 when the list is empty.
		int index = list.locationToIndex(e.getPoint());
		// locationToIndex gives the nearest row, so a point below the last row is no row.
		if (index >= 0 && !list.getCellBounds(index, index).contains(e.getPoint())) {
			index = -1;
		}
		setHoverIndex(index);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setHoverIndex(-1);
	}

	private void setHoverIndex(int index) {
		if (index != hoverIndex) {
			hoverIndex = index;
			// Repaints only when the row changes, not on every mouse move.
			list.repaint();
		}
	}
}
