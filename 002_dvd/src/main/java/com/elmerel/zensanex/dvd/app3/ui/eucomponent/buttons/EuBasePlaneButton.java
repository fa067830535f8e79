/*
 * Base for flat buttons that draw their own background, icon and title instead of the standard
 * look. Subclasses supply the title and base icon path, and they may override margins, font size,
 * colours and icon side. During construction setupIcons loads the base icon and its selected,
 * hover and disabled variants. After that, a mouse listener tracks HOVER, CLICKED and NORMAL and
 * repaints. paintComponent picks the background and icon from that state, or from the enabled
 * flag.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public abstract class EuBasePlaneButton extends JButton {

	protected enum ButtonState {
		HOVER,
		CLICKED,
		NORMAL
	}

	protected enum ButtonIconType {
		LEFT,
		RIGHT,
		NONE
	}

	private ButtonState buttonState = ButtonState.NORMAL;
	private ImageIcon imageIcon;
	private ImageIcon selectedIcon;
	private ImageIcon hoverIcon;
	private ImageIcon disabledIcon;
	/**
	 * -1 means no fixed margin. Only a value above zero pins the icon to the left edge, so zero
	 * also falls back to centering.
	 */
	private int leftMargin = -1;

	public EuBasePlaneButton(String actionCommand, ActionListener al) {
		this();
		setActionCommand(actionCommand);
		addActionListener(al);
	}

	public EuBasePlaneButton(int leftMargin) {
		this();
		this.leftMargin = leftMargin;
	}

	public EuBasePlaneButton() {
		setBorder(null);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// getIconPath is called here, during superclass construction, so an override must return
		// its value without relying on subclass fields, which are still unset.
		setupIcons();

		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				buttonState = ButtonState.CLICKED;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				buttonState = ButtonState.HOVER;
				repaint();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				buttonState = ButtonState.HOVER;
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				buttonState = ButtonState.NORMAL;
				repaint();
			}
		});
	}

	private void setupIcons() {
		String iconPath = getIconPath();

		// A null path skips loading and leaves all four icons null.
		if (iconPath != null) {
			imageIcon = EuImage.getImage(iconPath);

			// Variants are found by replacing ".png" in the path, so "shared/x.png" looks up
			// "shared/x-selected.png". A null result falls back to the base icon.
			selectedIcon = EuImage.getImage(iconPath.replace(".png", "-selected.png"));
			if (selectedIcon == null) {
				selectedIcon = imageIcon;
			}

			hoverIcon = EuImage.getImage(iconPath.replace(".png", "-over.png"));
			if (hoverIcon == null) {
				hoverIcon = imageIcon;
			}

			disabledIcon = EuImage.getImage(iconPath.replace(".png", "-disabled.png"));
			if (disabledIcon == null) {
				disabledIcon = imageIcon;
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D graphics2D = (Graphics2D) g;

		graphics2D.setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Color buttonBgColor = new Color(4278865);
		ImageIcon currentImage = imageIcon;

		// A disabled button ignores the mouse state and uses the disabled icon and background.
		if (isEnabled()) {
			switch (buttonState) {
				case HOVER:
					currentImage = hoverIcon;
					buttonBgColor = getBgHover();
					break;
				case CLICKED:
					currentImage = selectedIcon;
					buttonBgColor = getBgSelected();
					break;
				case NORMAL:
					currentImage = imageIcon;
					buttonBgColor = getBgNormal();
					break;
			}
		} else {
			currentImage = disabledIcon;
			buttonBgColor = getBgDisabled();
		}

		graphics2D.setColor(buttonBgColor);
		graphics2D.fillRect(0, 0, getWidth(), getHeight());

		graphics2D.setColor(getTextColor(buttonState));

		Font textFont = EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR,
				getFontSize());
		FontMetrics textMetrics = graphics2D.getFontMetrics(textFont);
		graphics2D.setFont(textFont);

		int centeredX;
		// The baseline sits a third of the line height below the middle: height 40 with a line
		// height of 15 gives 20 + 5 = 25.
		int centeredY = (getHeight() / 2) + (textMetrics.getHeight() / 3);

		switch (getButtonIconType()) {
			case LEFT:
				if (leftMargin > 0) {
					centeredX = leftMargin + currentImage.getIconWidth() + getIconRightMargin();
				} else {
					// Centers icon, gap and text as one block. For width 200, text 60, icon 16 and
					// gap 7, the text starts at 100 - 30 + 11 = 81 and the icon at 81 - 16 - 7 =
					// 58.
					centeredX = (getWidth() / 2) - (textMetrics.stringWidth(getTitle()) / 2) +
							((currentImage.getIconWidth() + getIconRightMargin()) / 2);
				}
				graphics2D.drawString(getTitle(), centeredX, centeredY);

				int centeredYImage = (getHeight() / 2) - (currentImage.getIconHeight() / 2);
				graphics2D.drawImage(currentImage.getImage(),
						centeredX - currentImage.getIconWidth() - getIconRightMargin(),
						centeredYImage,
						currentImage.getIconWidth(),
						currentImage.getIconHeight(), this);
				break;
			case RIGHT:
				// Mirror of the centered LEFT case: with the same numbers the text starts at 100 -
				// 30 - 11 = 59 and the icon at 59 + 60 + 7 = 126.
				centeredX = (getWidth() / 2) - (textMetrics.stringWidth(getTitle()) / 2) -
						((currentImage.getIconWidth() + getIconRightMargin()) / 2);
				graphics2D.drawString(getTitle(), centeredX, centeredY);

				centeredYImage = (getHeight() / 2) - (currentImage.getIconHeight() / 2);
				graphics2D.drawImage(currentImage.getImage(),
						centeredX + textMetrics.stringWidth(getTitle()) + getIconRightMargin(),
						centeredYImage,
						currentImage.getIconWidth(),
						currentImage.getIconHeight(), this);
				break;
			case NONE:
				centeredX = (getWidth() / 2) - (textMetrics.stringWidth(getTitle()) / 2);
				graphics2D.drawString(getTitle(), centeredX, centeredY);
				break;
		}
	}

	protected ButtonIconType getButtonIconType() {
		return ButtonIconType.LEFT;
	}

	protected abstract String getTitle();

	protected abstract String getIconPath();

	protected Color getBgNormal() {
		return new Color(4278865);
	}

	protected Color getBgSelected() {
		return new Color(13127989);
	}

	protected Color getBgDisabled() {
		return new Color(4278865);
	}

	protected Color getBgHover() {
		return new Color(6204640);
	}

	/**
	 * Enabled buttons get white text whatever state is passed in; disabled buttons get one fixed
	 * colour.
	 */
	protected Color getTextColor(ButtonState buttonState) {
		//TODO   handle these.

		if (isEnabled()) {
			switch (buttonState) {
				default:
					return Color.white;
			}
		} else {
			return new Color(3224889);
		}
	}

	protected int getIconRightMargin() {
		return 7;
	}

	protected int getFontSize() {
		return 15;
	}
}
