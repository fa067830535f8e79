/*
 * Label UI that turns on text anti-aliasing on the Graphics it gets, then lets the basic label
 * painting draw as usual.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.label;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that draws the text anti-aliased.
 */
public class EuLabelUI extends BasicLabelUI {

	@Override
	public void paint(Graphics g, JComponent c) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The hint is set before this call so that the text the basic painting draws uses it.
		super.paint(g, c);
	}
}
