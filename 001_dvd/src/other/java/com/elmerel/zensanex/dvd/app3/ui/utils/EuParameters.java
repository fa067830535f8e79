/*
 * Applies application-wide Swing settings: tooltip colors, border and font, a panel background
 * default, and the platform look and feel.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Category;

public class EuParameters {

	private static final Category _LOG = Category.getInstance(EuParameters.class);

	public static void initInterface() {
		UIManager.getDefaults().put("ToolTip.background",
				new ColorUIResource(0xfffacd));
		UIManager.getDefaults().put("ToolTip.border",
				BorderFactory.createLineBorder(Color.BLACK));
		UIManager.getDefaults().put("ToolTip.font",
				EuFont.getFont(EuFont.EU_NORMAL, Font.PLAIN, 11));
		// Stored under "Panel.Background", with a capital B in the key.
		UIManager.getDefaults().put("Panel.Background", Color.white);
	}

	public static void setLookAndFeel() {
		try {
			// On any failure the error is logged and the current look and feel stays in place.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			_LOG.error("Unable to set look and feel", e);
		}
	}

}
