/*
 * A Metal scroll bar UI that draws the thumb from top, middle and bottom images and the track from
 * a stretched body image. It uses image buttons for the arrows. The images and their sizes sit in
 * static fields filled once at class load, so every instance shares them. width and height come
 * from the top thumb image and are used both for centring and for the end caps.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalScrollBarUI;

/** Custom scroll bar designer for the EncyclopaediaZensanex frame.
 * 
 *
 */
public class EuScrollbarUI extends MetalScrollBarUI {

	private static Image topThumb;
	private static Image bottomThumb;
	private static Image middleThumb;
	private static Color trackColor;
	private static int width;
	private static int height;

	static {

		topThumb = EuImage.getImage("eucomponent/scrollbar-top-thumb.gif").getImage();
		bottomThumb = EuImage.getImage("eucomponent/scrollbar-bottom-thumb.gif").getImage();
		middleThumb = EuImage.getImage("eucomponent/scrollbar-middle-thumb.gif").getImage();

		trackColor = new Color(0xC2C2C2);
		width = topThumb.getWidth(null);
		height = topThumb.getHeight(null);
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#createIncreaseButton(int)
	 */
	protected JButton createIncreaseButton(int orientation) {
		EuButton b = new EuButton("eucomponent/scrollbar-down.gif");
		b.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		// The arrow button is fixed to exactly the size of its icon.
		LayoutUtilities.setFixedSize(b, b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
		return b;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#createDecreaseButton(int)
	 */
	protected JButton createDecreaseButton(int orientation) {

		EuButton b = new EuButton("eucomponent/scrollbar-up.gif");
		b.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
		LayoutUtilities.setFixedSize(b, b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
		return b;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#paintThumb(java.awt.Graphics, javax.swing.JComponent, java.awt.Rectangle)
	 */
	protected void paintThumb(Graphics g, JComponent c, Rectangle r) {

		g.setColor(Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);

		// The thumb images are centred across the thumb. With r.width 15 and an image 9 wide, x =
		// 7 - 4 + r.x = r.x + 3.
		int x = (r.width / 2) - (width / 2) + r.x;
		g.drawImage(topThumb, x, r.y, null);
		g.drawImage(bottomThumb, x, r.y + r.height - height, null);

		// The middle image is drawn once per pixel row between the two caps, so a thumb no taller
		// than two caps gets no middle part.
		for (int y = r.y + height; y < r.y + r.height - height; y++)
			g.drawImage(middleThumb, x, y, null);
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#paintTrack(java.awt.Graphics, javax.swing.JComponent, java.awt.Rectangle)
	 */
	protected void paintTrack(Graphics g, JComponent c, Rectangle r) {

		g.setColor(Color.white);
		int hWidth = topThumb.getWidth(null);
		g.fillRect(r.x, r.y, r.width, r.height);

		// The body image is stretched to the width of the thumb image and the full track height,
		// one pixel in from the left.
		g.drawImage(EuImage.getImage("eucomponent/scrollbar-body.gif").getImage(), r.x + 1, r.y, hWidth, r.height, null);
	}

	public void paint(Graphics g, JComponent c) {

		g.setColor(Color.white);
		Rectangle r = g.getClipBounds();
		g.fillRect(r.x, r.y, r.width, r.height);
		super.paint(g, c);
	}
}
