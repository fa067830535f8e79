/*
 * A text field with a skinned background made of a left cap, a repeated body and a right cap, plus
 * a second image set used while it has keyboard focus. The background is pre-rendered into a
 * buffer at the preferred size whenever the width or the focus changes. paintComponent only copies
 * the dirty area from that buffer. With noBackground set, the buffer is still rebuilt on focus
 * changes but is never painted.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTextFieldUI;

/** Custom text field for the EncyclopaediaZensanex frame.
 * 
 *
 */
public class EuTextField extends JTextField {

	/**
	 * These are the default width and the fixed height in pixels. WIDTH_LEFT and WIDTH_RIGHT are
	 * the pixel columns taken from the left and right caps.
	 */
	private static final int DEFAULT_SIZE = 326;
	private static final int HEIGHT = 19;
	private static final int WIDTH_LEFT = 4;
	private static final int WIDTH_RIGHT = 2;
	private static final int WIDTH_BG = 1;
	private boolean isRollOvered = false;

	private Image background;
	private Image left;
	private Image right;
	private Image background1;
	private Image left1;
	private Image right1;
	
	private BufferedImage buffer;
	private int backgroundWidth;
	private boolean _noBackground;

	/**
	 * Create a standard EncyclopaediaZensanex text field with its
	 * background.
	 */
	public EuTextField() {
		this(false);
	}

	/**
	 * 
	 * @param noBackground
	 */
	public EuTextField(boolean noBackground) {
		_noBackground = noBackground;
		
		// init runs after setUI, so the font, border and opacity it sets are applied on top of the
		// defaults the new UI delegate installs.
		setUI(new BasicTextFieldUI());
		init();

		addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				isRollOvered = true;
				createBackgroundBuffer();
				repaint();
			}

			public void focusLost(FocusEvent e) {
				isRollOvered = false;
				createBackgroundBuffer();
				repaint();
			}
		});

	}

	/** Change the field width.
	 * 
	 * @param width Field width in pixels.
	 */
	public void setWidth(int width) {
		LayoutUtilities.setFixedSize(this, width, HEIGHT);
		if (!_noBackground) {
			createBackgroundBuffer();
			repaint();
		}
	}

	/** Set the focus into this field.
	 * 
	 *  
	 */
	public void setFocus() {

		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				EuTextField.this.requestFocusInWindow();
				EuTextField.this.requestFocus();
			}
		});
	}

	private void init() {
		// All six images are loaded before the setWidth call below, because setWidth builds the
		// background buffer from them.
		background = EuImage.getImage("eucomponent/input-body.png").getImage();
		left = EuImage.getImage("eucomponent/input-left.png").getImage();
		right = EuImage.getImage("eucomponent/input-right.png").getImage();
		background1 = EuImage.getImage("eucomponent/input-body-active.png").getImage();
		left1 = EuImage.getImage("eucomponent/input-left-active.png").getImage();
		right1 = EuImage.getImage("eucomponent/input-right-active.png").getImage();

		backgroundWidth = background.getWidth(null);
		setWidth(DEFAULT_SIZE);
		setEditable(true);
		setOpaque(false);
		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 11));
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
	}

	/**
	 * Builds the background image: left end, repeated body, right end.
	 */
	private void createBackgroundBuffer() {
		Dimension d = getPreferredSize();
		buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g = buffer.getGraphics();

		g.drawImage(isRollOvered ? left1 : left, 0, 0, WIDTH_LEFT, HEIGHT, 0, 0, WIDTH_LEFT, HEIGHT, null);
		// Each column between the caps gets the body image squeezed to one pixel wide. At the
		// default width of 326, that covers columns 4 to 323.
		for (int x = WIDTH_LEFT; x < (d.width - WIDTH_RIGHT); x++) {
			g.drawImage(isRollOvered ? background1 : background, x, 0, x + 1, HEIGHT, null);
		}
		// The source region for the right cap is the last two columns as measured by
		// backgroundWidth, which is taken from the body image.
		g.drawImage(isRollOvered ? right1 : right, d.width - WIDTH_RIGHT, 0, d.width, HEIGHT, backgroundWidth - WIDTH_RIGHT, 0, backgroundWidth, HEIGHT, null);

		g.dispose();
	}

	/** Display the text field.
	 * 
	 * @param g
	 */
	protected void paintComponent(Graphics g) {
		if (!_noBackground) {
			Rectangle r = g.getClipBounds();
			// Source and destination rectangles are the same clip, so only the area being
			// repainted is copied from the buffer.
			g.drawImage(buffer, r.x, r.y, r.x + r.width, r.y + r.height, r.x, r.y, r.x + r.width, r.y + r.height, null);
		}
		super.paintComponent(g);
	}
}
