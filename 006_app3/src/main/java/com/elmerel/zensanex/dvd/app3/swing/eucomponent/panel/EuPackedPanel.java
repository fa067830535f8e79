/*
 * Resizes a panel to fit its children each time it is painted, then tells the layout chain and an
 * optional listener about the new size. On each paint, the children's heights (vertical) or widths
 * (horizontal) are summed, and the other dimension is kept from the current preferred size. That
 * size becomes the preferred size, and the panel and its scroll pane are revalidated so the scroll
 * pane can pick up the new extent. For example, vertical packing with children 20 and 30 high
 * gives a preferred height of 50.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.IPackedPanelListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EuPackedPanel extends JPanel {

	public static final int PACK_NONE = 0;
	public static final int PACK_VERTICAL = 1;
	public static final int PACK_HORIZONTAL = 2;

	private JScrollPane scrollpane = null;

	private int packType = PACK_VERTICAL;

	private int contentHeight;
	private int contentWidth;
	private IPackedPanelListener listener;

	public EuPackedPanel() {
		this.setOpaque(false);
	}

	public EuPackedPanel(final JScrollPane scrollpane) {
		this();
		this.scrollpane = scrollpane;
	}

	public void setPackType(final int newPackType) {
		this.packType = newPackType;
	}

	public void setListener(final IPackedPanelListener newListener) {
		this.listener = newListener;
	}

	@Override
	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);


		// PACK_NONE leaves the preferred size untouched and skips the revalidation and the
		// listener call.
		switch (this.packType) {
		case PACK_NONE:
			return;
		}

		int w = 0, h = 0;

		switch (this.packType) {
		case PACK_VERTICAL:
			w = this.getPreferredSize().width;
			h = 0;
			for (final Component c : this.getComponents()) {
				h += c.getHeight();
			}

			break;
		case PACK_HORIZONTAL:
			h = this.getPreferredSize().height;
			w = 0;
			for (final Component c : this.getComponents()) {
				w += c.getWidth();
			}
			break;
		// A pack type other than the three constants leaves w and h at 0, so the preferred size
		// becomes 0 by 0.
		default:
			break;
		}

		this.contentWidth = w;
		this.contentHeight = h;

		this.setPreferredSize(new Dimension(w, h));
		this.revalidate();

		if (this.scrollpane != null) {
			this.scrollpane.revalidate();
		}

		// The listener gets a new Dimension holding the same summed size that was just set as the
		// preferred size.
		if (this.listener != null) {
			this.listener.doPack(new Dimension(this.contentWidth,
					this.contentHeight));
		}

	}

}
