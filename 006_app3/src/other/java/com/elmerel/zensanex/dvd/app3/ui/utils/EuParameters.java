/*
 * Configures Swing globally: initInterface sets the tooltip background, a black line border and an
 * 11-point FiraSans Regular font in the UIManager defaults, and setLookAndFeel switches to the
 * platform look and feel.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EuParameters {
	private final static Logger logger = LoggerFactory.getLogger(EuParameters.class);

	// ############### Look and feel #################

	// colors UIManager

	public static void initInterface() {
		javax.swing.UIManager.getDefaults().put("ToolTip.background", new ColorUIResource(0xFFFACD));
		javax.swing.UIManager.getDefaults().put("ToolTip.border", BorderFactory.createLineBorder(Color.black));
		// If the font file cannot be read, getFont returns null, and UIDefaults.put with a null
		// value removes the key.
		javax.swing.UIManager.getDefaults().put("ToolTip.font", EuFont.getFont(EuFont.Fira.FIRASANS_REGULAR, 11));

	}

	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			
		} catch (Exception e) {
			// A failure is only logged, leaving the current look and feel in place.
			logger.error("Unable to set look and feel", e);
		}
	}
	
	

}
