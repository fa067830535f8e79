package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * Base class for textField component, ensuring a set of common properties and methods
 * 
 */
@SuppressWarnings("serial")
public class EuTextField extends JTextField {
	/**
	 * Fixed height of the field; the background slices are also drawn at this height.
	 */
	private static final int HEIGHT = 20;

	private static final int DEFAULT_SIZE = 230;

	private Image background;

	private BufferedImage buffer;

	private int backgroundWidth;

	private boolean _noBackground;

	/**
	 * Width of the left cap copied as-is from the background image; WIDTH_RIGHT is the same for
	 * the right cap.
	 */
	private static final int WIDTH_LEFT = 6;

	private static final int WIDTH_RIGHT = 6;

	public EuTextField() {
		this(false);
	}

	/**
	 * @param aNoBackground true to paint no background image
	 */
	public EuTextField(boolean aNoBackground) {
		_noBackground = aNoBackground;
		// A BasicTextFieldUI is installed so that the look-and-feel does not paint its own
		// background under the buffered image.
		setUI(new BasicTextFieldUI());
		init();
	}

	/**
	 * Sets a fixed width and rebuilds the background buffer.
	 * 
	 * @param aWidth
	 */
	public void setWidth(int aWidth) {
		// The buffer takes its size from getPreferredSize(), so the fixed size has to be set
		// before it is rebuilt.
		LayoutUtilities.setFixedSize(this, aWidth, HEIGHT);

		if (!_noBackground) {
			createBackgroundBuffer();
			repaint();
		}
	}

	/**
	 * Requests the focus later on the event dispatch thread.
	 */
	public void setFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				requestFocusInWindow();
				requestFocus();
			}
		});
	}

	private void init() {
		background = EuImage.getImage("eucomponent/combobox-background.png").getImage();
		backgroundWidth = background.getWidth(null);

		// This is called after background and backgroundWidth are set, because setWidth builds the
		// buffer from them.
		setWidth(DEFAULT_SIZE);

		setEditable(true);
		// The field is left non-opaque so the parent does not fill it and the buffered background
		// shows under the text.
		setOpaque(false);

		setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
		setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
	}

	/**
	 * Stretches the background image to the preferred width: left cap, then one-pixel column
	 * repeated, then right cap. Example: width 230 gives the caps at 0-6 and 224-230 and 218
	 * copies of column 6 between them.
	 */
	private void createBackgroundBuffer() {
		Dimension d = getPreferredSize();
		buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);

		Graphics lG = buffer.getGraphics();

		// dessine le fond gauche
		lG.drawImage(background, 0, 0, WIDTH_LEFT, HEIGHT, 0, 0, WIDTH_LEFT, HEIGHT, null);

		// dessine le fond central
		for (int i = WIDTH_LEFT; i < d.width - WIDTH_RIGHT; i++) {
			lG.drawImage(background, i, 0, i + 1, HEIGHT, WIDTH_LEFT, 0, WIDTH_LEFT + 1, HEIGHT, null);
		}

		// dessine le fond droite
		lG.drawImage(background, d.width - WIDTH_RIGHT, 0, d.width, HEIGHT, backgroundWidth - WIDTH_RIGHT, 0, backgroundWidth, HEIGHT, null);

		lG.dispose();
	}

	// ----------//
	// UI BEANS //
	// ----------//

	protected void paintComponent(Graphics aG) {
		// Only the clipped area of the buffer is copied, which keeps small repaints cheap.
		if (!_noBackground) {
			// ne recopie que la zone de clip depuis le buffer du fond
			Rectangle r = aG.getClipBounds();

			aG.drawImage(buffer, r.x, r.y, r.x + r.width, r.y + r.height, r.x, r.y, r.x + r.width, r.y + r.height, null);
		}

		// The text is painted after the background so that it lies on top.
		super.paintComponent(aG);
	}
}
