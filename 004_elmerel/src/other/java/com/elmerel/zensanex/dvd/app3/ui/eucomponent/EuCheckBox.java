/*
 * Image-only check box set up like EuButton. Borders, fill and opacity are removed, and setIcons
 * loads a base image plus optional -disabled, -over, -selected and -activated variants, fixing the
 * component to the base image size. Unlike EuButton, setIcons reloads every time, even for the
 * same name.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

public class EuCheckBox extends JCheckBox {
	public EuCheckBox() {
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setMargin(new Insets(0, 0, 0, 0));
		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
		setOpaque(false);
	}
	public EuCheckBox(String imageName, String actionCommand, String toolTipText, ActionListener al) {
		this(imageName);
		setActionCommand(actionCommand);
		if (toolTipText != null)
			setToolTipText(toolTipText);
		addActionListener(al);
	}
	public EuCheckBox(String imageName, String actionCommand, String toolTipText) {
		this(imageName);
		setActionCommand(actionCommand);
		setToolTipText(toolTipText);
	}
	public EuCheckBox(String imageName) {
		this();
		setIcons(imageName);
	}
	public void setEnabled(boolean enabled) {
		// Both enabling and disabling clear the checked state, so callers that want to keep it
		// must set it again after this call.
		setSelected(false);
		super.setEnabled(enabled);
		setCursor(Cursor.getPredefinedCursor((enabled) ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}
	public void setIcons(String imageName) {
		// The name must contain a dot, or substring(0, -1) throws StringIndexOutOfBoundsException.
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

		// The activated variant is the checked image and is also used when the pointer is over a
		// checked box.
		icn = EuImage.getImage(defaultImageName + "-activated" + ext);
		if (icn != null) {
			setSelectedIcon(icn);
			setRolloverSelectedIcon(icn);
		}
	}
}
