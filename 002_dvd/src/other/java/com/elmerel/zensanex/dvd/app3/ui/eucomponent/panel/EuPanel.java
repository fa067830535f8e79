/*
 * Provides a transparent, borderless panel that can draw a background image before its children
 * are painted. Each setter records the image and a BackgroundType, and paintComponent chooses the
 * drawing by that type. DEFAULT centers the image, or draws it at a stored position. RESIZE draws
 * it at the origin after fixing the panel to the image's size. The REPEAT types tile it over the
 * clip area.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class EuPanel extends JPanel
{
	private Image backgroundImage;
	/**
	 * Only DEFAULT uses this; when it is null the image is centered instead.
	 */
	private Point position;
	private BackgroundType backgroundType = BackgroundType.DEFAULT;    // default
	
    public EuPanel()
    {
		setOpaque(false);
		setBorder(null);
    }
    
	public EuPanel(LayoutManager layout)
	{
		this();
		setLayout(layout);
	}

	/**
	 * --- Constructor -----------------------------------------------
	 */
	public EuPanel(ImageIcon backgroundImage)
	{
		this();
		setBackgroundImage(backgroundImage);
    }
    
	/**
	 * --- Constructor -----------------------------------------------
	 */
    public EuPanel(ImageIcon backgroundImage, Point position)
    {
		this();
		this.position = position;
		setBackgroundImage(backgroundImage, false);		
    }
    
	/**
	 * --- Constructor -----------------------------------------------
	 */
	public EuPanel(ImageIcon backgroundImage, BackgroundType backgroundType)
	{
		this();
		// Unlike the setters, this stores the type without fixing the panel size or calling
		// repaint.
		this.backgroundImage=backgroundImage.getImage();
		this.backgroundType = backgroundType;
	}    
    	
	/**
	 * --- Background -----------------------------------------------
	 */
	public void setBackgroundImage(ImageIcon backgroundImage, BackgroundType backgroundType)
	{
		this.backgroundImage = backgroundImage.getImage();
		this.backgroundType = backgroundType;
		repaint();
	}

	/**
	 * --- Background -----------------------------------------------
	 */
	public void setBackgroundImage(ImageIcon backgroundImage, boolean resize)
	{
		setBackgroundImage(backgroundImage.getImage(), resize);
    }
    
	/**
	 * --- Background -----------------------------------------------
	 */    
    public void setBackgroundImage(ImageIcon backgroundImage, Point position)
    {
		// The position is stored before the delegated call so the repaint it triggers already
		// draws at that point.
		this.position = position;
		setBackgroundImage(backgroundImage, false);
    }

	/**
	 * --- Background -----------------------------------------------
	 */
	public void setBackgroundImage(ImageIcon backgroundImage)
	{
		// With no other argument, the panel takes the image's exact size and is drawn in RESIZE
		// mode.
		setBackgroundImage(backgroundImage, true);
	}

	/**
	 * --- Background -----------------------------------------------
	 */
	private void setBackgroundImage(Image backgroundImage, boolean resize)
	{
		this.backgroundImage = backgroundImage;
		if(resize)
		{
			this.backgroundType = BackgroundType.RESIZE;
			// getWidth(null) with no observer is -1 if the image is not yet loaded, so this
			// expects an already loaded icon image.
			LayoutUtilities.setFixedSize(this, this.backgroundImage.getWidth(null), this.backgroundImage.getHeight(null));
		}
		else
			this.backgroundType = BackgroundType.DEFAULT;
		repaint();
	}

	/**
	 * --- Width -----------------------------------------------
	 */
	public void setWidth(int w)
	{
		// Fixes only the width through LayoutUtilities; the height still comes from the layout.
		LayoutUtilities.setFixedWidth(this, w);
	}
	
	/**
	 * --- PaintComponent -----------------------------------------------
	 */
    @Override
	protected void paintComponent(Graphics g)
    {  
		Graphics2D graphics2D = (Graphics2D) g;
		
		if (backgroundImage != null)
		{
			switch (backgroundType)
			{
				case DEFAULT:
					if (position != null)
						graphics2D.drawImage(backgroundImage, position.x, position.y, null);
					else
					{
						int bw = backgroundImage.getWidth(null);
						int bh = backgroundImage.getHeight(null);
						// Centers the image in the panel. For example, a 200x100 panel and a 50x40
						// image give dx=75 and dy=30; a larger image gets negative offsets and is
						// cropped evenly.
						int dx = getWidth() / 2 - bw / 2;
						int dy = getHeight() / 2 - bh / 2;
						graphics2D.drawImage(backgroundImage, dx, dy, dx + bw, dy + bh, 0, 0, bw, bh, null);
					}
					break;
				case RESIZE:
					graphics2D.drawImage(backgroundImage, 0, 0, null);
					break;
				case REPEAT:
				{
					Rectangle clip = graphics2D.getClipBounds();
					int width = backgroundImage.getWidth(this);
					int height = backgroundImage.getHeight(this);

					// Image sizes are -1 until known, and zero or negative steps would never end
					// the loop, so tiling is skipped then. Passing this as observer repaints the
					// panel once the image has loaded.
					if (width > 0 && height > 0)
					{
						// Tiles start at the clip's top-left corner and step by the image size
						// until the clip is covered.
						for (int x = clip.x; x < (clip.x + clip.width); x += width)
							for (int y = clip.y; y < (clip.y + clip.height); y += height)
								graphics2D.drawImage(backgroundImage, x, y, width, height, this);
					}
					break;
				}
				case REPEAT_HORIZONTAL:
				{
					Rectangle clip = graphics2D.getClipBounds();
					int width = backgroundImage.getWidth(this);
					int height = backgroundImage.getHeight(this);

					if (width > 0)
					{
						// Draws a single row of tiles at y=0 across the clip width.
						for (int x = clip.x; x < (clip.x + clip.width); x += width)
							graphics2D.drawImage(backgroundImage, x, 0, width, height, this);
					}
					break;
				}
				case REPEAT_VERTICAL:
					Rectangle clip = graphics2D.getClipBounds();
					int width = backgroundImage.getWidth(this);
					int height = backgroundImage.getHeight(this);

					if (height > 0)
					{
						// Draws a single column of tiles at x=0 down the clip height.
						for (int y = clip.y; y < (clip.y + clip.height); y += height)
							graphics2D.drawImage(backgroundImage, 0, y, width, height, this);
					}
					break;
			}
		}
		
		// The panel is non-opaque, so the superclass does not fill the background over the image;
		// children and borders are still painted afterwards.
		super.paintComponent(g);
    }
}
