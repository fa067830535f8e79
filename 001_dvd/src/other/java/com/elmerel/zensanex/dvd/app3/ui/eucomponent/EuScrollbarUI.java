/*
 * Metal scroll bar look with image-based arrow buttons and thumb. The track is white with a gray
 * centre line, and the thumb is built from a top cap, a bottom cap and a middle image repeated
 * down the gap between them. paint clears the clip area to white before the Metal painting runs.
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

/**
 * EuScrollbarUI :
 * Application's ScrollBar UI class
 * 
 * 
 */
public class EuScrollbarUI extends MetalScrollBarUI
{
	private static Image topThumb = EuImage.getImage("eucomponent/scrollbar-top-thumb.gif").getImage();
	private static Image bottomThumb = EuImage.getImage("eucomponent/scrollbar-bottom-thumb.gif").getImage();
	private static Image middleThumb = EuImage.getImage("eucomponent/scrollbar-middle-thumb.gif").getImage();
	
	private static Color trackColor = new Color(0xc2c2c2);
	
	/**
	 * Cap size taken from the top thumb image; it serves as the bottom cap height and for
	 * horizontal centring of all three pieces.
	 */
	private static int width = topThumb.getWidth(null);
	private static int height = topThumb.getHeight(null);
	
	public EuScrollbarUI()
	{
		super();
	}
	
	protected JButton createIncreaseButton(int orientation)
	{
		EuButton b = new EuButton("eucomponent/scrollbar-down.gif");
		b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		// The button is fixed to its icon size so the arrow area matches the image exactly.
		LayoutUtilities.setFixedSize(b, b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
		return b;
	}
	
	protected JButton createDecreaseButton(int orientation)
	{
		EuButton b = new EuButton("eucomponent/scrollbar-up.gif");
		b.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		LayoutUtilities.setFixedSize(b, b.getIcon().getIconWidth(), b.getIcon().getIconHeight());
		return b;
	}
	
	protected void paintThumb(Graphics g, JComponent c, Rectangle r)
	{
		
		g.setColor(Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);
		
		// Centres the pieces: a 15-pixel-wide thumb rectangle and 7-pixel images give x = r.x + 7
		// - 3 = r.x + 4.
		int x = r.width / 2 - width / 2 + r.x;
		
		g.drawImage(topThumb, x, r.y, null);
		g.drawImage(bottomThumb, x, r.y + r.height - height, null);
		
		// Draws the middle image once per pixel row: a 50-pixel thumb with 5-pixel caps gets 40
		// copies, from r.y + 5 to r.y + 44. A thumb no taller than two caps gets none, and its
		// caps meet or overlap.
		for (int y = r.y + height; y < r.y + r.height - height; y++)
		{
			g.drawImage(middleThumb, x, y, null);
		}
	}
	
	protected void paintTrack(Graphics g, JComponent c, Rectangle r)
	{
		
		g.setColor(Color.white);
		g.fillRect(r.x, r.y, r.width, r.height);
		
		g.setColor(trackColor);
		// One-pixel line down the horizontal centre of the track.
		int x = r.x + r.width / 2;
		g.drawLine(x, r.y, x, r.y + r.height);
	}
	
	public void paint(Graphics g, JComponent c)
	{
		g.setColor(Color.white);
		// Uses the clip bounds, so only the area being repainted is cleared.
		Rectangle r = g.getClipBounds();
		g.fillRect(r.x, r.y, r.width, r.height);
		
		super.paint(g, c);
	}
}
