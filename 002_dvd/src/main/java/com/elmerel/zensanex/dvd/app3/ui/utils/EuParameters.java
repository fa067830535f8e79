/*
 * Sets the application-wide Swing look: tooltip colour, border and font plus panel background in
 * the UIManager defaults, and the platform's native look and feel.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Logger;

public class EuParameters {
	private static final Logger logger = Logger.getLogger(EuParameters.class);

	public static void initInterface() {
		UIManager.getDefaults().put("ToolTip.background", new ColorUIResource(0xFFFACD));
		UIManager.getDefaults().put("ToolTip.border",BorderFactory.createLineBorder(Color.black));
		UIManager.getDefaults().put("ToolTip.font", EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 11));
		UIManager.getDefaults().put("Panel.Background", Color.white);
	}
	
	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			// On failure the previous look and feel stays in place and startup continues.
			logger.error("Unable to set look and feel", e);
		}
	}
	
}
