/*
 * A Metal scroll bar delegate that paints a transparent track and builds the thumb from images: a
 * top cap, a bottom cap, and a middle image repeated once per pixel row between them. A pressed
 * set is used while dragging, a rollover set while hovered, and a normal set otherwise. The arrow
 * buttons are replaced by invisible one-pixel-high buttons, so the thumb can travel almost the
 * whole length. All images load once, when the class initializes, and every instance shares them.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class EuScrollbarUI extends MetalScrollBarUI {

	private static Image topThumb = EuImage.getImage("eucomponent" + "/" + "thumb-top.png").getImage();
	private static Image bottomThumb = EuImage.getImage("eucomponent" + "/" + "thumb-bottom.png").getImage();
	private static Image middleThumb = EuImage.getImage("eucomponent" + "/" + "thumb-vrt.png").getImage();
	private static Image topThumbOver = EuImage.getImage("eucomponent" + "/" + "thumb-top-over.png").getImage();
	private static Image bottomThumbOver = EuImage.getImage("eucomponent" + "/" + "thumb-bottom-over.png").getImage();
	private static Image middleThumbOver = EuImage.getImage("eucomponent" + "/" + "thumb-vrt-over.png").getImage();
	private static Image topThumbClicked = EuImage.getImage("eucomponent" + "/" + "thumb-top-pressed.png").getImage();
	private static Image bottomThumbClicked = EuImage.getImage("eucomponent" + "/" + "thumb-bottom-pressed.png").getImage();
	private static Image middleThumbClicked = EuImage.getImage("eucomponent" + "/" + "thumb-vrt-pressed.png").getImage();

	/**
	 * width is the painted strip width. height comes from the top cap and also places the bottom
	 * cap, so both caps are treated as the same height.
	 */
	private static int width = 18;
	private static int height =topThumb.getHeight(null);
	private static int thumbWidth =topThumb.getWidth(null);

	static {
		// Runs once at class load and sets the UIManager default scroll bar width, which later
		// lookups of that key read.
		UIManager.put("ScrollBar.width", width);
	}
	/**
	 * Keeps the thumb at least 25 px tall however long the content is.
	 */
	@Override
	protected Dimension getMinimumThumbSize() {
		final int minWidth = 10;
		final int minHeight = 25;
		return new Dimension(minWidth, minHeight);
	}
	
	/**
	 * Both arrow buttons are hidden and fixed at 1 px high, leaving their space to the track.
	 */
	@Override
	protected EuButton createIncreaseButton (int orientation) {
		EuButton returnValue = new EuButton();
		returnValue.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		returnValue.setVisible(false);
		LayoutUtilities.setFixedSize(returnValue, width, 1);
		return returnValue;
	}

	@Override
	protected EuButton createDecreaseButton (int orientation) {
		EuButton returnValue = new EuButton();
		returnValue.setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR));
		returnValue.setVisible(false);
		LayoutUtilities.setFixedSize(returnValue, width, 1);
		return returnValue;
	}

	@Override
	protected void paintThumb (Graphics graphics, JComponent component, Rectangle bounds) {
		final Image topThumbCurrent;
		final Image bottomThumbCurrent;
		final Image middleThumbCurrent;
		// Dragging takes precedence over rollover, so a thumb that is pressed while hovered shows
		// the pressed images.
		if (isDragging) {
			topThumbCurrent = EuScrollbarUI.topThumbClicked;
			bottomThumbCurrent = EuScrollbarUI.bottomThumbClicked;
			middleThumbCurrent = EuScrollbarUI.middleThumbClicked;
		} else {
			if (isThumbRollover()) {
				topThumbCurrent = EuScrollbarUI.topThumbOver;
				bottomThumbCurrent = EuScrollbarUI.bottomThumbOver;
				middleThumbCurrent = EuScrollbarUI.middleThumbOver;
			} else {
				topThumbCurrent = EuScrollbarUI.topThumb;
				bottomThumbCurrent = EuScrollbarUI.bottomThumb;
				middleThumbCurrent = EuScrollbarUI.middleThumb;
			}
		}
		// Color(0, true) has zero alpha, so the fill leaves the area clear. Marking the component
		// non-opaque lets its parent show through.
		Color alphaZero = new Color(0, true);
		Graphics2D g2 = (Graphics2D)graphics;
		g2.setColor(alphaZero);
		g2.fillRect(bounds.x, bounds.y, width, bounds.height);
		component.setOpaque(false);
		component.setBackground(alphaZero);
		// Offsets the thumb from the strip's left edge: with width 18 and bounds.x 0, xPos = 0 + 9
		// - 2 = 7.
		int xPos = bounds.x+(width/2)-2;
		// Paint the extremities		
		g2.drawImage(topThumbCurrent, xPos, bounds.y, null);
		g2.drawImage(bottomThumbCurrent, xPos, bounds.y+bounds.height-height, null);
		// Paint 1px lines for the middle section
		final int 
			upperLimit=bounds.y+height, 
			lowerLimit=bounds.y+bounds.height-height;
		// Example: bounds.y 100, bounds.height 200 and 6 px caps give rows 106 to 293, which is
		// 188 middle lines. If bounds.height is less than twice the cap height, the loop draws
		// nothing and the caps overlap.
		for(int y=upperLimit; y<lowerLimit; y++) {
			g2.drawImage(middleThumbCurrent, xPos, y, null);
		}
	}
	
	@Override
	protected void paintTrack (Graphics graphics, JComponent component, Rectangle bounds) {
		Color alphaZero = new Color(0, true);
		Graphics2D g2 = (Graphics2D)graphics;
		g2.setColor(alphaZero);
		component.setOpaque(false);
		component.setBackground(alphaZero);
		g2.fillRect(bounds.x, bounds.y, width, bounds.height);
	}

	
	/**
	 * Clears a strip of the clip area to transparent before the Metal painting runs.
	 */
	@Override
	public void paint (Graphics graphics, JComponent component) {
		Color alphaZero = new Color(0, true);
		graphics.setColor(alphaZero);
		component.setOpaque(false);
		component.setBackground(alphaZero);
		Rectangle clip = graphics.getClipBounds();
		graphics.fillRect(clip.x, clip.y, width, clip.height);
		super.paint(graphics, component);

	}
}
