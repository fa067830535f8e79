/*
 * A menu item that paints itself, either from three supplied images or as plain text in colours
 * from Constants. The mouse listeners only update the isRollOvered and isPressed flags and call
 * repaint. paintComponent reads those flags, the enabled state and the fixed options to decide
 * what to draw. Only the three-image constructor sets useImage to true. Every other constructor
 * leaves it false, and those items take the text path with separator, bullet and colour changes.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/** Custom menu item for the EncyclopaediaZensanex frame.
 * 
 *
 */
public class EuMenuItem extends JMenuItem {

	private String text;
	private boolean drawBorder;
	private boolean subItem;
	private boolean comboPresent;
	private boolean useImage;
	private boolean isRollOvered;
	private boolean isPressed;
	/**
	 * The sub-item bullet images and the combo arrow are loaded once, when the class is
	 * initialised, and are shared by all items.
	 */
	private static Image subItemImage = EuImage.getImage("eucomponent/popup-subitem.png").getImage();
	private static Image subItemImageOver = EuImage.getImage("eucomponent/popup-subitem-over.png").getImage();
	private static Image ComboArrowImage = EuImage.getImage("MenuBar/arrow-to-submenu.png").getImage();
	private int point;

	public EuMenuItem(Image imageNormal, Image imageSelected, Image imageOver) {
		
		super();
		setOpaque(false);
		text = "";
		useImage = true;
		drawBorder = false;
		subItem = false;
		comboPresent = false;
		isRollOvered = false;
		isPressed = false;
		// These three images must be non-null, because paintComponent reads their width and height
		// in image mode.
		_imageOver = imageOver;
		_imageNormal = imageNormal;
		_imageSelected = imageSelected;

		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				isRollOvered = true;
				repaint();
			}

			public void mouseExited(MouseEvent e) {
				isRollOvered = false;
				isPressed = false;
				repaint();
			}

			public void mousePressed(MouseEvent e) {
				// Pressing clears the roll-over flag. paintComponent lets roll-over win over
				// pressed, so this is what makes the pressed image show while the button is held.
				isRollOvered = false;
				isPressed = true;
				repaint();
			}

			public void mouseReleased(MouseEvent e) {

				isPressed = false;
				isRollOvered = false;
				repaint();
			}
		});
	}

	public EuMenuItem() {

		this("", true, false);
	}

	/**
	 * @param s
	 */
	public EuMenuItem(String s) {

		this(s, true, false);
	}

	/**
	 * @param s
	 * @param drawBorder
	 */
	public EuMenuItem(String s, boolean drawBorder) {

		this(s, drawBorder, false);
	}


	

	/**
	 * This constructor installs no mouse listener and no hand cursor, so the roll-over and pressed
	 * flags stay false. point is the x position where the combo arrow is drawn.
	 */
	public EuMenuItem(boolean comboPresent, int point) {

		setOpaque(false);
		this.comboPresent = comboPresent;
		this.point = point;
		text = "";
		this.drawBorder = false;
		this.subItem = false;
		isRollOvered = false;
		isPressed = false;

	}

	/**
	 * @param s
	 * @param drawBorder
	 * @param subItem
	 */
	public EuMenuItem(String s, boolean drawBorder, boolean subItem) {

		setOpaque(false);
		setText(s);
		this.drawBorder = drawBorder;
		this.subItem = subItem;
		isRollOvered = false;
		isPressed = false;
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {

				isRollOvered = true;
				repaint();
			}

			public void mouseExited(MouseEvent e) {

				isRollOvered = false;
				repaint();
			}

			public void mousePressed(MouseEvent e) {

				isPressed = true;
				repaint();
			}

			public void mouseReleased(MouseEvent e) {

				isPressed = false;
				isRollOvered = false;
				repaint();
			}
		});
	}

	
	/**
	 * The text is kept in a field because paintComponent draws it itself with drawString instead
	 * of calling the menu item's own painting.
	 */
	public void setText(String s) {

		text = s;
		super.setText(s);
		repaint();
	}
	private Image _imageOver;
	private Image _imageSelected;
	private Image _imageNormal;

	/**
	 * @param g
	 */
	protected void paintComponent(Graphics g) {

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (subItem)
			g2.setFont(EuFont.getFont("EU Normal", Font.ITALIC, 12));
		else
			g2.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));

		Shape clip = g2.getClip();
		// Only the clip is cleared, but the offsets below are relative to the item.
		Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());

		// In text mode the whole current clip is filled white first, which gives the item a solid
		// background even though it is not opaque.
		if (!useImage) {
			g2.setColor(Color.white);
			g2.fill(clip);
		}
		/**
		 * drawing combo arrow if comboPresent is true
		 */
		if (comboPresent)
			g2.drawImage(ComboArrowImage, point, r.y, null);

		if (isPressed && isEnabled() && !useImage) {
			g2.setColor(Constants.COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM);
			g2.fillRect(r.x, r.y, r.width, r.height);
		}

		if (drawBorder && !useImage) {
			g2.setColor(Constants.COLOR_EU_MENU_SEPARATOR);
			// The separator runs along the bottom pixel row. For a 100 by 20 item it goes from (2,
			// 19) to (96, 19), or from x 20 for a sub-item.
			g2.drawLine(r.x + (subItem ? 20 : 2), r.y + r.height - 1, r.x + r.width - 4, r.y + r.height - 1);
		}

		// The colour set here is the one the final drawString uses. In image mode no colour is
		// set, and the text takes the graphics' current colour.
		if (isRollOvered && isEnabled() && !useImage)
			g2.setColor(Constants.COLOR_EU_HOVER);
		else if (isEnabled() && !useImage)
			g2.setColor(Constants.COLOR_EU_MENU_ITEM);
		else if (!useImage)
			g2.setColor(Constants.COLOR_EU_DISABLED_MENU_ITEM);

		if (subItem && !useImage)
			g2.drawImage(isRollOvered ? subItemImageOver : subItemImage, r.x + 5, r.y + 5, null);

		if (useImage) {
			Image img = isRollOvered ? _imageOver : (isPressed ? _imageSelected : _imageNormal);
			g2.drawImage(img, r.x, r.y, img.getWidth(null), img.getHeight(null), null);
		}

		if (useImage) {
			Image imageText = isRollOvered ? _imageOver : (isPressed ? _imageSelected : _imageNormal);
			// The baseline is fixed at 13 pixels. In image mode, a sub-item's text is indented by
			// the height of the current state image.
			g2.drawString(text, r.x + (subItem ? imageText.getHeight(null) : 5), r.y + 13);
		} else
			g2.drawString(text, r.x + (subItem ? 20 : 5), r.y + 13);
	}

}
