/*
 * Menu item that paints itself: a full rectangle in one of three colours, chosen by two flags that
 * its own mouse listener keeps, then its text in white, centred vertically and indented by the
 * left border inset. The mouse events only change the flags and ask for a repaint, and
 * paintComponent reads the flags on the next paint.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

/**
 * Text menu item of fixed size painted in one of three background colours: normal, hovered or
 * pressed, with white text.
 */
public class EuMenuItemText extends JMenuItem {

	private final Color baseColor;
	private final Color clickColor;
	private final Color overColor;
	/**
	 * Set on enter and cleared on exit; picks the hover colour only when the item is not pressed.
	 */
	private boolean isRollOvered;
	/**
	 * Set on press and cleared on release or exit; when painting it wins over hover.
	 */
	private boolean isPressed;

	public EuMenuItemText(String text, Color baseColor, Color clickColor, Color overColor, int width, int height) {
		super(text);
		this.baseColor = baseColor;
		this.clickColor = clickColor;
		this.overColor = overColor;
		setOpaque(false);
		// The 15-pixel left inset is also the x at which paintComponent draws the text.
		setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 0));
		setForeground(Color.WHITE);
		setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 13));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		LayoutUtilities.setFixedSize(this, width, height);

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				isRollOvered = true;
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				isRollOvered = false;
				// Clearing the press on exit keeps the item from staying in the pressed colour
				// when the mouse button is released outside it.
				isPressed = false;
				repaint();
			}

			@Override
			public void mousePressed(MouseEvent e) {
				isPressed = true;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				isPressed = false;
				repaint();
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setColor(isPressed ? clickColor : (isRollOvered ? overColor : baseColor));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(getForeground());
		g2.setFont(getFont());
		// Baseline that centres the glyphs: with a height of 30, an ascent of 12 and a descent of
		// 3 it is (30 + 12 - 3) / 2 = 19.
		int y = (getHeight() + g2.getFontMetrics().getAscent() - g2.getFontMetrics().getDescent()) / 2;
		g2.drawString(getText(), getInsets().left, y);
	}
}
