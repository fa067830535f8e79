/*
 * Base for flat toggle buttons whose look follows both the pointer and the selection. A mouse
 * listener sets HOVER, CLICKED or NORMAL, and it keeps CLICKED after the pointer leaves a selected
 * button. A change listener resets the state from the model's selection after every model change.
 * paintComponent always draws the icon left of the title in 15-point text, with fixed colours per
 * state. Subclasses give the title and icon path and may change the gap.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class EuBasePlaneToggleButton extends JToggleButton {
	enum ButtonState {
		HOVER,
		CLICKED,
		NORMAL
	}

	private ButtonState buttonState = ButtonState.NORMAL;
	private ImageIcon imageIcon;
	private ImageIcon selectedIcon;
	private ImageIcon hoverIcon;
	private ImageIcon disabledIcon;

	public EuBasePlaneToggleButton() {
		super();

		setBorder(null);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		setupIcons();

		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				buttonState = ButtonState.CLICKED;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				// A selected button keeps its CLICKED look on release instead of switching to
				// hover.
				if (!isSelected()) {
					buttonState = ButtonState.HOVER;
					repaint();
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				buttonState = ButtonState.HOVER;
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!isSelected()) {
					buttonState = ButtonState.NORMAL;
					repaint();
				} else {
					// Leaving a selected button keeps it highlighted as CLICKED.
					buttonState = ButtonState.CLICKED;
					repaint();
				}
			}
		});

		// Runs on every model change, such as arming, pressing or rollover, not only on selection.
		// Each time it sets the state from the selection alone, so it can replace a HOVER set by
		// mouseEntered.
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent changeEvent) {
				AbstractButton abstractButton = (AbstractButton) changeEvent.getSource();
				ButtonModel buttonModel = abstractButton.getModel();
				boolean armed = buttonModel.isArmed();
				boolean pressed = buttonModel.isPressed();
				boolean selected = buttonModel.isSelected();

				// The hand cursor shows only while the button is unselected.
				setCursor(Cursor.getPredefinedCursor(selected ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));

				if (selected) {
					buttonState = ButtonState.CLICKED;
				} else {
					buttonState = ButtonState.NORMAL;
				}

				repaint();
			}
		});
	}

	private void setupIcons() {
		// Called from the constructor, so getIconPath runs before any subclass fields are set.
		String iconPath = getIconPath();
		imageIcon = EuImage.getImage(iconPath);

		// When EuImage returns null for the -selected, -over or -disabled image, the base icon is
		// used instead.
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

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D graphics2D = (Graphics2D) g;

		graphics2D.setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		Color buttonBgColor = new Color(4278865);
		ImageIcon currentImage = imageIcon;

		if (isEnabled()) {
			switch (buttonState) {
				case HOVER:
					currentImage = hoverIcon;
					buttonBgColor = new Color(6204640);
					break;
				case CLICKED:
					currentImage = selectedIcon;
					buttonBgColor = new Color(13127989);
					break;
				case NORMAL:
					currentImage = imageIcon;
					buttonBgColor = new Color(4278865);
					break;
			}
		} else {
			// A disabled button paints its disabled icon on the starting background colour, since
			// only the enabled branch changes the background.
			currentImage = disabledIcon;
		}

		graphics2D.setColor(buttonBgColor);
		graphics2D.fillRect(0, 0, getWidth(), getHeight());

		graphics2D.setColor(getTextColor());

		Font textFont = EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15);
		FontMetrics textMetrics = graphics2D.getFontMetrics(textFont);
		graphics2D.setFont(textFont);

		// Same centering as the base button's LEFT case: width 200, text 60, icon 16 and gap 7 put
		// the text at 81 and the icon at 58.
		int centeredX = (getWidth() / 2) - (textMetrics.stringWidth(getTitle()) / 2) +
				((currentImage.getIconWidth() + getIconRightMargin()) / 2);
		int centeredY = (getHeight() / 2) + (textMetrics.getHeight() / 3);
		graphics2D.drawString(getTitle(), centeredX, centeredY);

		int centeredYImage = (getHeight() / 2) - (currentImage.getIconHeight() / 2);
		graphics2D.drawImage(currentImage.getImage(),
				centeredX - currentImage.getIconWidth() - getIconRightMargin(),
				centeredYImage,
				currentImage.getIconWidth(),
				currentImage.getIconHeight(), this);
	}

	/**
	 * White when enabled and one fixed colour when disabled; unlike the base button, this ignores
	 * the mouse state.
	 */
	public Color getTextColor() {
		if (isEnabled()) {
			return Color.white;
		} else {
			return new Color(3224889);
		}
	}

	public abstract String getTitle();

	public abstract String getIconPath();

	public int getIconRightMargin() {
		return 7;
	}
}
