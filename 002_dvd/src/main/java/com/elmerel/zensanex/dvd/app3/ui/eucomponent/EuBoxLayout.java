package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.BoxLayout;

/**
 * BoxLayout whose children all take the full width of the container along the Y axis (and the
 * full height along the X axis), whatever their alignment, so stacked rows line up.
 */
public class EuBoxLayout extends BoxLayout {

	private final int axis;

	public EuBoxLayout(Container target, int axis) {
		super(target, axis);
		this.axis = axis;
	}

	@Override
	public void layoutContainer(Container target) {
		// BoxLayout places the children along the axis first; only the cross-axis offset and size
		// are overridden here.
		super.layoutContainer(target);
		Insets in = target.getInsets();
		int width = target.getWidth() - in.left - in.right;
		int height = target.getHeight() - in.top - in.bottom;
		for (Component c : target.getComponents()) {
			// Y_AXIS and PAGE_AXIS stack rows, so the width is stretched; any other axis stretches
			// the height.
			if (axis == Y_AXIS || axis == PAGE_AXIS) {
				c.setBounds(in.left, c.getY(), width, c.getHeight());
			} else {
				c.setBounds(c.getX(), in.top, c.getWidth(), height);
			}
		}
	}
}
