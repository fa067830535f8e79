/*
 * An image-only button with no border, fill or focus ring, whose icons for every state come from
 * one image name. setIcons splits the name into a base and an extension and looks up optional
 * "-disabled", "-over", "-clicked", "-selected" and "-selected-over" variants. The button is sized
 * to the base image. setEnabled and setSelected show the hand cursor only in clickable states and
 * apply the change on the event thread.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent;

import com.elmerel.zensanex.dvd.app3.swing.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.swing.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class EuButton extends JButton {

	/**
	 * Name last passed to setIcons; passing the same name again skips reloading.
	 */
	private String currentImage;


	public EuButton() {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		this.setMargin(new Insets(0, 0, 0, 0));
		this.setBorderPainted(false);
		this.setFocusPainted(false);
		this.setContentAreaFilled(false);
		this.setOpaque(false);
		// Placeholder size until setIcons fixes it to the icon's dimensions.
		this.setSize(10, 10);
	}

	public EuButton(final String imageName, final String actionCommand, final String toolTipText, final ActionListener al) {
		this(imageName);
		this.setActionCommand(actionCommand);

		// A null tooltip leaves the button without one.
		if (toolTipText != null) {
			this.setToolTipText(toolTipText);
		}

		this.addActionListener(al);
	}

	public EuButton(final String imageName) {
		this();
		this.setIcons(imageName);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Enabling or disabling always clears the selection first.
		this.setSelected(false);
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				EuButton.super.setEnabled(enabled);
				// Shows the hand cursor only while the button is enabled.
				EuButton.this.setCursor(Cursor.getPredefinedCursor(enabled ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
			}
		});
	}

	@Override
	public void setSelected(final boolean b) {
		super.setSelected(b);
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// A selected button shows the default cursor; an unselected one shows the hand.
				EuButton.this.setCursor(Cursor.getPredefinedCursor(b ? Cursor.DEFAULT_CURSOR : Cursor.HAND_CURSOR));
			}
		});
	}

	public void setIcons(final String s) {
		if (currentImage != null && currentImage.equals(s)) {
			return;
		}

		this.currentImage = s;

		this.setupIcons();
	}

	private void setupIcons() {
		final char extSeparationChar = this.currentImage.contains("@") ? '@' : '.';

		final String defaultImageName = this.currentImage.substring(0, this.currentImage.lastIndexOf(extSeparationChar));
		final String ext = this.currentImage.substring(this.currentImage.lastIndexOf(extSeparationChar));

		ImageIcon icn;

		icn = EuImage.getImage(defaultImageName + ext);
		this.setIcon(icn);
		// The base image must resolve, because its size is read without a null check; every other
		// variant is optional.
		LayoutUtilities.setFixedSize(this, icn.getIconWidth(), icn.getIconHeight());

		icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
		if (icn != null) {
			this.setDisabledIcon(icn);
		}

		icn = EuImage.getImage(defaultImageName + "-over" + ext);
		if (icn != null) {
			this.setRolloverIcon(icn);
		}

		icn = EuImage.getImage(defaultImageName + "-clicked" + ext);
		if (icn != null) {
			this.setPressedIcon(icn);
		}

		icn = EuImage.getImage(defaultImageName + "-selected" + ext);
		if (icn != null) {
			this.setSelectedIcon(icn);
			ImageIcon icn2 = EuImage.getImage(defaultImageName + "-selected-over" + ext);
			// Falls back to the plain selected image when no selected-hover image exists.
			icn2 = icn2 == null ? icn : icn2;
			this.setRolloverSelectedIcon(icn2);
		}
	}

}
