/*
 * A JPanel that paints its background in one of the BackgroundType modes, from either an image or
 * a colour. Setters store the image or colour together with the mode and then repaint.
 * paintComponent reads those fields and gives the image precedence: when an image is set, the
 * colour is ignored. Left and right part images are read only by MULTIPART_HORIZONTAL, the
 * position only by DEFAULT, and the shadow pattern only by FILL_SHADOW. With a colour, only FILL
 * and FILL_SHADOW draw anything; other modes leave just what super painted.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel;

import com.elmerel.zensanex.dvd.app3.swing.utils.LayoutUtilities;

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

public class EuPanel extends JPanel {

	private Image backgroundImage;

	private Image leftPart;

	private Image rightPart;

	private Color backgroundColor;

	/**
	 * Top-left corner for a DEFAULT image. When it is null, the image is centred instead.
	 */
	private Point position;

	private BackgroundType backgroundType = BackgroundType.DEFAULT;

	/**
	 * One colour per vertical line drawn inward from the right edge in FILL_SHADOW mode.
	 */
	private Color[] shadowPattern;

	public EuPanel() {
		super();

		this.setOpaque(false);
		this.setBorder(null);
	}

	/**
	 * This is the only constructor that makes the panel opaque, so super.paintComponent clears the
	 * area before the colour is painted.
	 */
	public EuPanel(final Color color, final BackgroundType backgroundType) {
		super();

		this.setOpaque(true);
		this.setBorder(null);

		this.backgroundColor = color;
		this.backgroundType = backgroundType;
	}

	public EuPanel(final LayoutManager layout) {
		this();
		this.setLayout(layout);
	}

	public EuPanel(final ImageIcon image) {
		this();
		this.setBackgroundImage(image);
	}

	/**
	 * The image is drawn at the given point at its natural size, and the panel is not resized.
	 */
	public EuPanel(final ImageIcon image, final Point position) {
		this();
		this.position = position;
		this.setBackgroundImage(image, false);
	}

	public EuPanel(final ImageIcon image, final BackgroundType bgType) {
		this();

		this.backgroundImage = image.getImage();
		this.backgroundType = bgType;
	}

	public void setBackgroundImage(final ImageIcon image,
			final BackgroundType bgType) {
		this.backgroundImage = image.getImage();
		this.backgroundType = bgType;

		repaint();
	}

	public void setBackgroundImage(final ImageIcon image,
			final ImageIcon leftPart, final ImageIcon rightPart,
			final BackgroundType bgType) {
		this.backgroundImage = image.getImage();
		this.leftPart = leftPart.getImage();
		this.rightPart = rightPart.getImage();
		this.backgroundType = bgType;

		repaint();

	}

	public void setBackgroundImage(final ImageIcon image, final boolean resize) {
		this.setBackgroundImage(image.getImage(), resize);
	}

	public void setBackground(final Image image, final boolean resize) {
		this.setBackgroundImage(image, resize);
	}

	public void setBackgroundImage(final ImageIcon image, final Point position) {
		this.position = position;
		this.setBackgroundImage(image, false);
	}


	/**
	 * The one-argument form resizes, so the panel gets fixed to the image's pixel size and the
	 * image is stretched to the panel.
	 */
	public void setBackgroundImage(final ImageIcon image) {
		this.setBackgroundImage(image, true);
	}

	/**
	 * All boolean and position image setters end here. resize=true switches to RESIZE and fixes
	 * the panel to the image's dimensions; false switches to DEFAULT.
	 */
	private void setBackgroundImage(final Image image, final boolean resize) {
		this.backgroundImage = image;

		if (resize) {
			this.backgroundType = BackgroundType.RESIZE;

			LayoutUtilities.setFixedSize(this, this.backgroundImage
					.getWidth(null), this.backgroundImage.getHeight(null));
		} else {
			this.backgroundType = BackgroundType.DEFAULT;
		}

		repaint();
	}

	public void setBackgroundColor(final Color color,
			final BackgroundType bgType) {
		this.backgroundColor = color;
		this.backgroundType = bgType;

		repaint();
	}

	/**
	 * Passing a shadow pattern always selects FILL_SHADOW, replacing whatever mode was set before.
	 */
	public void setBackgroundColor(final Color col,
			final Color[] shadowPattern) {
		this.backgroundColor = col;
		this.shadowPattern = shadowPattern;
		this.backgroundType = BackgroundType.FILL_SHADOW;

		repaint();
	}

	public void setWidth(final int width) {
		LayoutUtilities.setFixedWidth(this, width);
	}

	@Override
	protected void paintComponent(final Graphics g) {
		// Opaque panels (the colour constructor) let super clear the area with the component
		// background before the custom paint.
		super.paintComponent(g);

		final Graphics2D graphics2D = (Graphics2D) g;

		if (this.backgroundImage != null) {

			switch (this.backgroundType) {
			case RESIZE:
				graphics2D.drawImage(this.backgroundImage, 0, 0, this
						.getWidth(), this.getHeight(), null);
				break;

			case DEFAULT:
				if (this.position != null) {
					graphics2D.drawImage(this.backgroundImage, this.position.x,
							this.position.y, null);
				} else {
					// Centring example: for a 200x100 panel and a 50x40 image, dx = 100 - 25 = 75
					// and dy = 50 - 20 = 30.
					final int bw = this.backgroundImage.getWidth(null);
					final int bh = this.backgroundImage.getHeight(null);

					final int dx = (this.getWidth() / 2) - (bw / 2);
					final int dy = (this.getHeight() / 2) - (bh / 2);

					graphics2D.drawImage(this.backgroundImage, dx, dy, dx + bw,
							dy + bh, 0, 0, bw, bh, null);
				}
				break;

			case REPEAT: {
				// Tiles start at the clip origin, not at the panel origin, and only the dirty
				// region is covered.
				final Rectangle clip = graphics2D.getClipBounds();

				final int width = this.backgroundImage.getWidth(this);
				final int height = this.backgroundImage.getHeight(this);

				// Image.getWidth and getHeight return -1 while the size is unknown. This check
				// skips drawing then, and it also keeps the loops from stepping by zero or a
				// negative amount.
				if (width > 0 && height > 0) {
					for (int x = clip.x; x < clip.x + clip.width; x += width) {
						for (int y = clip.y; y < clip.y + clip.height; y += height) {
							graphics2D.drawImage(this.backgroundImage, x, y,
									width, height, this);
						}
					}
				}

			}
				break;

			case REPEAT_HORIZONTAL: {

				final Rectangle clip = graphics2D.getClipBounds();

				final int width = this.backgroundImage.getWidth(this);
				final int height = this.backgroundImage.getHeight(this);

				// Only the width is checked because tiles advance horizontally along a single row
				// at y = 0.
				if (width > 0) {
					for (int x = clip.x; x < clip.x + clip.width; x += width) {
						graphics2D.drawImage(this.backgroundImage, x, 0, width,
								height, this);
					}
				}

			}

				break;

			case REPEAT_VERTICAL: {

				final Rectangle clip = graphics2D.getClipBounds();

				final int width = this.backgroundImage.getWidth(this);
				final int height = this.backgroundImage.getHeight(this);

				// Tiles go down a single column at x = 0, so only the height step must be
				// positive.
				if (height > 0) {
					for (int y = clip.y; y < clip.y + clip.height; y += height) {
						graphics2D.drawImage(this.backgroundImage, 0, y, width,
								height, this);
					}
				}
			}

				break;

			case MULTIPART_HORIZONTAL:

				graphics2D.getClipBounds();

				// The left cap goes at the origin, and middle tiles run from its right edge to the
				// start of the right cap. Example: in a 100-wide panel with 10-wide caps and a
				// 30-wide tile, tiles go at x = 10, 40 and 70. The last tile reaches 100, and the
				// right cap drawn afterwards covers 90 to 100.
				graphics2D.drawImage(this.leftPart, 0, 0, null);

				final int width = this.backgroundImage.getWidth(this);
				final int height = this.backgroundImage.getHeight(this);

				if (width > 0) {
					for (int x = this.leftPart.getWidth(this); x < this
							.getWidth()
							- this.rightPart.getWidth(this); x += width) {
						graphics2D.drawImage(this.backgroundImage, x, 0, width,
								height, this);
					}
				}

				graphics2D.drawImage(this.rightPart, this.getWidth()
						- this.rightPart.getWidth(this), 0, null);

				break;
			}
		} else if (this.backgroundColor != null) {
			// The paint is saved because setColor replaces the Graphics2D paint. It is restored
			// afterwards so later painting with the same Graphics is unaffected.
			final Paint oldPaint = graphics2D.getPaint();

			switch (this.backgroundType) {
			case FILL:
				graphics2D.setColor(this.backgroundColor);
				// The fill uses the panel's own coordinates, starting at 0,0.
				graphics2D.fillRect(0, 0, this.getWidth(),
						this.getHeight());
				break;

			case FILL_SHADOW:
				graphics2D.setColor(this.backgroundColor);
				graphics2D.fillRect(0, 0, this.getWidth(),
						this.getHeight());

				if (this.shadowPattern != null && this.shadowPattern.length > 0) {
					for (int i = 0; i < this.shadowPattern.length; i++) {
						graphics2D.setColor(this.shadowPattern[i]);
						// Pattern index i sets the colour of column width - i - 1. In a 100-wide
						// panel, index 0 paints x = 99 and index 1 paints x = 98, each over the
						// full height.
						graphics2D.drawLine(this.getWidth() - i - 1, 0,
								this.getWidth() - i - 1, this.getHeight());
					}
				}
				break;

			}

			graphics2D.setPaint(oldPaint);
		}
	}

}
