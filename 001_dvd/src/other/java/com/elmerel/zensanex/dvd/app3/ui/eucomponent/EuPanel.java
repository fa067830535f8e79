/*
 * Transparent panel that can paint a background image in one of three ways, chosen by the setters:
 * at the origin with the panel fixed to the image size, at a given point, or centred. The image is
 * drawn before super.paintComponent, and because the panel is non-opaque the inherited painting
 * does not cover it.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * EuPanel :
 * Application's panel
 * 
 * 
 */
@SuppressWarnings("serial")
public class EuPanel extends JPanel
{
	private Image _backgroundImage;
	/**
	 * True when the panel was fixed to the image size; the image is then simply drawn at 0,0.
	 */
	private boolean resized;
	/**
	 * Kept across later setBackgroundImage calls with resize false, so an earlier position still
	 * applies to them.
	 */
	private Point _position;
	
	public EuPanel()
	{
		super();
		setOpaque(false);
	}
	
	public EuPanel(ImageIcon img)
	{
		this();
		setBackgroundImage(img);
	}
	public EuPanel(ImageIcon img, Point position) {
		this();
		_position = position;
		setBackgroundImage(img, false);
	}
	
	public void setBackgroundImage(ImageIcon backgroundImage, boolean resize)
	{
		setBackgroundImage(backgroundImage.getImage(), resize);
	}
	
	public void setBackgroundImage(ImageIcon backgroundImage, Point position) {
		_position = position;
		setBackgroundImage(backgroundImage, false);
	}
	
	public void setBackgroundImage(ImageIcon backgroundImage)
	{
		setBackgroundImage(backgroundImage, true);
	}
	
    
	private void setBackgroundImage(Image backgroundImage, boolean resize) {
		_backgroundImage = backgroundImage;
		if (resize)
			LayoutUtilities.setFixedSize(this, _backgroundImage.getWidth(null), _backgroundImage.getHeight(null));
		resized = resize;
		repaint();
	}
	
	public void setWidth(int w) {
		LayoutUtilities.setFixedWidth(this, w);
	}
	
	protected void paintComponent(Graphics g)
	{
		if (_backgroundImage != null)
		{
			if (resized)
				g.drawImage(_backgroundImage, 0, 0, null);
			else {
				if (_position != null)
					g.drawImage(_backgroundImage, _position.x, _position.y, null);
				else {
					int bw = _backgroundImage.getWidth(null);
					int bh = _backgroundImage.getHeight(null);
					// Centring example: a 200x100 panel and a 50x40 image give dx = 75 and dy =
					// 30. An image larger than the panel gets negative offsets and is clipped on
					// both sides.
					int dx = (getWidth() / 2) - (bw / 2);
					int dy = (getHeight() / 2) - (bh / 2);
					g.drawImage(_backgroundImage, dx, dy, dx + bw, dy + bh, 0, 0, bw, bh, null);
				}
			}
		}
		super.paintComponent(g);
	}
}
