/*
 * Border that paints a filled background, rounded or rectangular, and then a rounded outline on
 * top. Colors, corner diameter and fill mode are read from its public fields each time it paints.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class EuBorder extends AbstractBorder {

	public Color borderColor = Color.gray;

	public Color backgroundColor = Color.white;

	public int cornerSize = 18;

	public boolean fillRectBackground = false;

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		g.setColor(backgroundColor);
		if (fillRectBackground)
			g.fillRect(x, y, w, h);
		else
			g.fillRoundRect(x, y, w - 1, h - 1, cornerSize, cornerSize);
		g.setColor(borderColor);
		g.drawRoundRect(x, y, w - 1, h - 1, cornerSize, cornerSize);

	}
}
