/*
 * A JPanel that paints either a background image or a flat colour behind its children, chosen by a
 * BackgroundType mode. The constructors and the setBackgroundImage and setBackgroundColor
 * overloads store the image, optional end pieces, offset, colour or shadow pattern together with
 * the mode, then repaint; paintComponent reads that shared state on each paint. Once an image is
 * set it takes precedence, and colour modes are painted only while backgroundImage is null. The
 * no-argument constructor leaves the panel transparent, while the colour constructor makes it
 * opaque.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Un panel avec possibilité de mettre une image en tant qu'image de fond
 * 
 */
public class EuPanel extends JPanel {
	/**
	 * When non-null, painting takes the image branch and any colour setting is ignored.
	 */
	private Image backgroundImage;

	/**
	 * Set only by the four-argument setter and read only in MULTIPART_HORIZONTAL mode.
	 */
	private Image leftPart;
	private Image rightPart;

	private Color backgroundColor;
    private BackgroundType backgroundType;

	/**
	 * Used only in DEFAULT mode; null centres the image instead. The boolean setter does not clear
	 * it.
	 */
	private Point position;

	/**
	 * One colour per one-pixel column, counted inward from the right edge.
	 */
	private Color[] shadowPattern;

	public EuPanel() {
		super();
		backgroundType = BackgroundType.DEFAULT;
		setOpaque(false);
		setBorder(null);
	}

	public EuPanel(Color color, BackgroundType type) {
		super();
		setOpaque(true);
		setBorder(null);

		backgroundColor = color;
		backgroundType = type;
	}

	public EuPanel(LayoutManager layout) {
		this();
		setLayout(layout);
	}

	public EuPanel(ImageIcon image) {
		this();
		setBackgroundImage(image);
	}

	public EuPanel(ImageIcon image, Point position) {
		this();
		this.position = position;
		setBackgroundImage(image, false);
	}

	/**
	 * Unlike setBackgroundImage(ImageIcon), this neither fixes the panel size nor repaints.
	 */
	public EuPanel(ImageIcon backgroundImage, BackgroundType type) {
        this();
        this.backgroundImage = backgroundImage.getImage();
        backgroundType = type;
    }

	public void setBackgroundImage(ImageIcon backgroundImage, ImageIcon leftPart, ImageIcon rightPart, BackgroundType type) {
		this.backgroundImage = backgroundImage.getImage();
		this.leftPart = leftPart.getImage();
		this.rightPart = rightPart.getImage();
		backgroundType = type;

		repaint();
	}

	public void setBackgroundImage(ImageIcon backgroundImage, BackgroundType backgroundType) {
		this.backgroundImage = backgroundImage.getImage();
		this.backgroundType = backgroundType;

		repaint();
	}

	/**
	 * True selects RESIZE and fixes the panel to the image size; false selects DEFAULT.
	 */
	public void setBackgroundImage(ImageIcon image, boolean resize) {
		setBackgroundImage(image.getImage(), resize);
	}

	public void setBackground(Image image, boolean resize) {
		setBackgroundImage(image, resize);
	}

	public void setBackgroundImage(ImageIcon image, Point position) {
		this.position = position;
		setBackgroundImage(image, false);
	}

	public void setBackgroundImage(ImageIcon image) {
		setBackgroundImage(image, true);
	}

	/**
	 * In RESIZE mode the panel's fixed size becomes the image's natural size, so the stretch in
	 * paintComponent draws it at scale 1 unless the layout changes the size.
	 */
	private void setBackgroundImage(Image image, boolean resize) {
		backgroundImage = image;

		if (resize) {
			backgroundType = BackgroundType.RESIZE;
			LayoutUtilities.setFixedSize(this, backgroundImage.getWidth(null),	backgroundImage.getHeight(null));
		} else {
			backgroundType = BackgroundType.DEFAULT;
		}

		repaint();
	}

	/**
	 * The mode takes effect only while no background image is set.
	 */
	public void setBackgroundColor(Color color, BackgroundType backgroundType) {
		backgroundColor = color;
		this.backgroundType = backgroundType;

		repaint();
	}

	public void setBackgroundColor(Color color, Color[] shadowPattern) {
		backgroundColor = color;
		this.shadowPattern = shadowPattern;
		backgroundType = BackgroundType.FILL_SHADOW;

		repaint();
	}

	public void setWidth(int width) {
		LayoutUtilities.setFixedWidth(this, width);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Runs first so the delegate's fill on opaque panels lies beneath the custom drawing.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		if (backgroundImage != null) {
			switch (backgroundType) {
				case DEFAULT:
					if (position != null) {
						// decalage
						g2.drawImage(backgroundImage, position.x, position.y, null);
					} else {
						int width = backgroundImage.getWidth(null);
						int height = backgroundImage.getHeight(null);
						// For example, a 200x100 panel and a 50x30 image give x = 75 and y = 35.
						int x = (getWidth() / 2) - (width / 2);
						int y = (getHeight() / 2) - (height / 2);

						g2.drawImage(backgroundImage, x, y, x + width, y + height, 0, 0, width, height, null);
					}
					break;

				case MULTIPART_HORIZONTAL:
					Rectangle clip = g2.getClipBounds();
					g2.drawImage(leftPart, 0, 0, null);

					int width = backgroundImage.getWidth(this);
					int height = backgroundImage.getHeight(this);
					if (width > 0) {
						// Tiles run from the end of the left part to the start of the right part;
						// with a 300-pixel panel, 20-pixel end parts and a 50-pixel tile, tiles
						// start at 20, 70 ... 270. The width > 0 guard stops a loop that would
						// never advance.
						for (int x = leftPart.getWidth(this); x < (getWidth() - rightPart.getWidth(this)); x += width) {
							g2.drawImage(backgroundImage, x, 0, width, height, this);
						}
					}

					// Drawn after the tiles so it covers any overhang of the last tile, here the
					// span from 280 to 320.
					g2.drawImage(rightPart, (getWidth() - rightPart.getWidth(this)), 0, null);
					break;

				case RESIZE:
					// Stretched to the panel's current size, ignoring the aspect ratio.
					g2.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), null);
					break;

				case REPEAT:
					clip = g2.getClipBounds();
					width = backgroundImage.getWidth(this);
					height = backgroundImage.getHeight(this);
					if (width > 0 && height > 0) {
						// Tiles start at the clip's top-left corner, so the tile grid is anchored
						// to the repainted region rather than to the panel origin; zero or
						// negative sizes skip the loops.
						for (int x = clip.x; x < (clip.x + clip.width); x += width) {
							for (int y = clip.y; y < (clip.y + clip.height); y += height) {
								g2.drawImage(backgroundImage, x, y, width, height, this);
							}
						}
					}
					break;

				case REPEAT_HORIZONTAL:
					clip = g2.getClipBounds();
					width = backgroundImage.getWidth(this);
					height = backgroundImage.getHeight(this);
					if (width > 0) {
						for (int x = clip.x; x < (clip.x + clip.width); x += width) {
							// Only one row, along the top edge.
							g2.drawImage(backgroundImage, x, 0, width, height, this);
						}
					}
					break;

				case REPEAT_VERTICAL:
					clip = g2.getClipBounds();
					width = backgroundImage.getWidth(this);
					height = backgroundImage.getHeight(this);
					if (height > 0) {
						for (int y = clip.y; y < (clip.y + clip.height); y += height) {
							// Only one column, along the left edge.
							g2.drawImage(backgroundImage, 0, y, width, height, this);
						}
					}
					break;

				// FILL and FILL_SHADOW draw nothing while an image is set.
				default:
					break;
			}
		} else if (backgroundColor != null) {
			Paint oldPaint = g2.getPaint();

			switch (backgroundType) {
				case FILL_SHADOW:
					g2.setColor(backgroundColor);
					// Painting uses local coordinates, so the fill starts at 0,0.
					g2.fillRect(0, 0, getWidth(), getHeight());

					if (shadowPattern != null && shadowPattern.length > 0) {
						// For example, three colours on a 100-pixel-wide panel draw vertical lines
						// at x = 99, 98 and 97.
						for (int i = 0; i < shadowPattern.length; i++) {
							g2.setColor(shadowPattern[i]);
							g2.drawLine(getWidth() - i - 1, 0, getWidth() - i - 1, getHeight());
						}
					}
					break;

				case FILL:
					g2.setColor(backgroundColor);
					g2.fillRect(0, 0, getWidth(), getHeight());
					break;

				// Image modes with only a colour set draw nothing here.
				default:
					break;
			}

			// Restores the paint so that later painting is unaffected by
			// the fill colours.
			g2.setPaint(oldPaint);
		}
	}
}
