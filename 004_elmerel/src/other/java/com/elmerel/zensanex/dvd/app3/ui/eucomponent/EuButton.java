/*
 * Image-only button. The constructor removes border, fill, focus ring and opacity, and setIcons
 * loads a base image plus optional variants named by adding a suffix before the extension. The
 * component is fixed to the size of the base image. setEnabled also clears selection and switches
 * the cursor between hand and default.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class EuButton extends JButton {

	private String currentImage;
	
	public EuButton() {
		
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setMargin(new Insets(0, 0, 0, 0));
		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
		setOpaque(false);
		setSize(10,10);
	}
	public EuButton(String imageName, String actionCommand, String toolTipText, ActionListener al) {
		this(imageName);
		setActionCommand(actionCommand);
		if (toolTipText != null)
			setToolTipText(toolTipText);
		addActionListener(al);
	}
	public EuButton(String imageName, String actionCommand, String toolTipText) {
		this(imageName);
		setActionCommand(actionCommand);
		setToolTipText(toolTipText);
	}
	public EuButton(String imageName) {
		this();
		setIcons(imageName);
	}
	public void setEnabled(boolean enabled) {
		setSelected(false);
		super.setEnabled(enabled);
		setCursor(Cursor.getPredefinedCursor((enabled) ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}
	public void setIcons(String imageName) {
		// A repeated call with the same name returns early, so the icons are not loaded again.
		if (currentImage != null && currentImage.equals(imageName)) return;
		currentImage = imageName;
		
		// The name must contain a dot; without one, lastIndexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException. For "a/play.png" the variants looked up are
		// "a/play-disabled.png", "a/play-over.png", "a/play-selected.png" and
		// "a/play-activated.png".
		String defaultImageName = imageName.substring(0, imageName.lastIndexOf('.'));
		String ext = imageName.substring(imageName.lastIndexOf('.'));

		ImageIcon def = EuImage.getImage(defaultImageName + ext);
		setIcon(def);
		LayoutUtilities.setFixedSize(this, def.getIconWidth(), def.getIconHeight());

		ImageIcon icn;
		icn = EuImage.getImage(defaultImageName + "-disabled" + ext);
		if (icn != null)
			setDisabledIcon(icn);

		icn = EuImage.getImage(defaultImageName + "-over" + ext);
		if (icn != null)
			setRolloverIcon(icn);

		icn = EuImage.getImage(defaultImageName + "-selected" + ext);
		if (icn != null)
			setPressedIcon(icn);

		icn = EuImage.getImage(defaultImageName + "-activated" + ext);
		// The activated image serves for both the selected and the rollover-selected states, so
		// hovering a selected button keeps its look.
		if (icn != null) {
			setSelectedIcon(icn);
			setRolloverSelectedIcon(icn);
		}
	}
}
