/*
 * A transparent panel that paints an optional background image and optional multi-line text
 * beneath its children. With resize, the panel is fixed to the image size and the image drawn at
 * the origin. Otherwise the image is centered at its natural size in whatever size the panel has.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class EuPanel extends JPanel {
	private Image _backgroundImage;
	private String _backgroundText;
	private int _x, _y;
	/**
	 * Records the resize choice from the last setBackgroundImage; it selects origin drawing or
	 * centered drawing.
	 */
	private boolean resized;

	public EuPanel() {
		super();

		setOpaque(false);

		setOpaque(false);

		_x = 0;
		_y = 0;
	}

	public EuPanel(ImageIcon img) {
		this();

		setBackgroundImage(img);
	}

	public void setBackgroundImage(ImageIcon backgroundImage, boolean resize) {
		setBackgroundImage(backgroundImage.getImage(), resize);
	}

	public void setBackgroundImage(ImageIcon backgroundImage) {
		setBackgroundImage(backgroundImage, true);
	}

	private void setBackgroundImage(Image backgroundImage, boolean resize) {
		_backgroundImage = backgroundImage;

		if (resize) {
			LayoutUtilities.setFixedSize(this, _backgroundImage.getWidth(null), _backgroundImage.getHeight(null));
		}

		resized = resize;

		repaint();
	}

	public void setBackgroundText(String txt, int x, int y) {
		_x = x;
		_y = y;

		_backgroundText = txt;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (_backgroundImage != null) {
			if (resized) {
				g.drawImage(_backgroundImage, 0, 0, null);
			} else {
				int bw = _backgroundImage.getWidth(null);
				int bh = _backgroundImage.getHeight(null);

				// Centering example: a panel 300 wide and an image 100 wide give dx = 150 - 50 =
				// 100. An image wider than the panel gets a negative offset and is cropped equally
				// on both sides.
				int dx = getWidth() / 2 - bw / 2;
				int dy = getHeight() / 2 - bh / 2;

				g.drawImage(_backgroundImage, dx, dy, dx + bw, dy + bh, 0, 0, bw, bh, null);
			}
		}

		if (_backgroundText != null) {
			// set text attributes
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setFont(getFont());
			g2.setColor(getForeground());

			// The text splits on newline characters, and each line is drawn 10 px below the
			// previous one, whatever the font size.
			String[] lines = _backgroundText.split("\n");

			// _y is the baseline of the first line, and _x the left edge of every line.
			int py = _y;

			for (String line : lines) {
				// add the text
				g2.drawString(line, _x, py);
				py += 10;
			}
		}

		// The superclass paints last; since the panel is non-opaque, this does not cover the image
		// or text.
		super.paintComponent(g);
	}
}
