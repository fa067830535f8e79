/*
 * Panel that paints a white frame from eight image pieces behind the component it hosts. The
 * constructor loads the corner and edge images and records their sizes. paintComponent uses those
 * sizes to place the corners and to bound the one-pixel tiling loop of each edge. add(Component)
 * puts children into a CardLayout under one shared card name.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class EuBorderPanel extends JPanel {
	/**
	 * Sizes of the pieces that set where the tiling starts and stops. The top and left edge pieces
	 * need none, because they are always drawn at y 0 and x 0.
	 */
	private Dimension dTopLeft, dTopRight, dBottomLeft, dBottomRight, dRight, dBottom;
	private Image bTopLeft, bTop, bTopRight, bLeft, bRight, bBottomLeft, bBottom, bBottomRight;
	
	public EuBorderPanel() { this(10, 10); }
	public EuBorderPanel(int hGap, int vGap) {
		super();
		setLayout(new CardLayout(vGap, hGap));
		bTopLeft = EuImage.getImage("eucomponent/top-left.gif").getImage();
		dTopLeft = new Dimension(bTopLeft.getWidth(null), bTopLeft.getHeight(null));
		bTop = EuImage.getImage("eucomponent/top.gif").getImage();
		bTopRight = EuImage.getImage("eucomponent/top-right.gif").getImage();
		dTopRight = new Dimension(bTopRight.getWidth(null), bTopRight.getHeight(null));

		bLeft = EuImage.getImage("eucomponent/left.gif").getImage();
		bRight = EuImage.getImage("eucomponent/right.gif").getImage();
		dRight = new Dimension(bRight.getWidth(null), bRight.getHeight(null));

		bBottomLeft = EuImage.getImage("eucomponent/bottom-left.gif").getImage();
		dBottomLeft = new Dimension(bBottomLeft.getWidth(null), bBottomLeft.getHeight(null));
		bBottom = EuImage.getImage("eucomponent/bottom.gif").getImage();
		dBottom = new Dimension(bBottom.getWidth(null), bBottom.getHeight(null));
		bBottomRight = EuImage.getImage("eucomponent/bottom-right.gif").getImage();
		dBottomRight = new Dimension(bBottomRight.getWidth(null), bBottomRight.getHeight(null));
	}
	/**
	 * Each child is registered with CardLayout under the name "card", so callers do not pass a
	 * constraint.
	 */
	public Component add(Component comp) {
		add(comp, "card");
		return comp;
	}
	protected void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();

		g.setColor(Color.white);
		g.fillRect(0, 0, w, h);

		g.drawImage(bTopLeft, 0, 0, null);
		// Edges are tiled one pixel at a time between the corners. With 10-pixel-wide top corners
		// on a 100-pixel panel, the top image is drawn at x 10 through 89.
		for (int x=dTopLeft.width; x<w-dTopRight.width; x++)
			g.drawImage(bTop, x, 0, null);
		g.drawImage(bTopRight, w-dTopRight.width, 0, null);

		for (int y=dTopLeft.height; y<h-dBottomLeft.height; y++)
			g.drawImage(bLeft, 0, y, null);
		// The right edge starts below the top-right corner and ends above the bottom-right corner,
		// so it never overdraws either one.
		for (int y=dTopRight.height; y<h-dBottomRight.height; y++)
			g.drawImage(bRight, w-dRight.width, y, null);

		g.drawImage(bBottomLeft, 0, h-dBottomLeft.height, null);
		for (int x=dBottomLeft.width; x<w-dBottomRight.width; x++)
			g.drawImage(bBottom, x, h-dBottom.height, null);
		g.drawImage(bBottomRight, w-dBottomRight.width, h-dBottomRight.height, null);
	}
}
