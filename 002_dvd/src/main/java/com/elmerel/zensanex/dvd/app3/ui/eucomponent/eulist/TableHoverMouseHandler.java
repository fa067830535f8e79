package com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Mouse and motion listener that keeps the index of the table row under the mouse, so the cell
 * renderers can highlight it; -1 when the mouse is outside every row.
 */
public class TableHoverMouseHandler extends MouseAdapter {

	private final JTable table;
	private int hoverIndex = -1;

	public TableHoverMouseHandler(JTable table) {
		this.table = table;
	}

	public int getHoverIndex() {
		return hoverIndex;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// rowAtPoint already gives -1 outside every row, so no bounds check is needed here.
		setHoverIndex(table.rowAtPoint(e.getPoint()));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setHoverIndex(-1);
	}

	private void setHoverIndex(int index) {
		if (index != hoverIndex) {
			hoverIndex = index;
			// The whole table is repainted, because both the old and the new row must change.
			table.repaint();
		}
	}
}
