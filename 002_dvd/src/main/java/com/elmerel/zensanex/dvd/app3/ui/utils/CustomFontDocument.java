package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Font;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.apache.log4j.Logger;

/**
 * Builds our custom font when the font family names one of the Ubuntu fonts.
 *
 */
public class CustomFontDocument extends DefaultStyledDocument {

	private static final Logger logger = Logger.getLogger(CustomFontDocument.class);
	
	/**
	 * Maps a family name such as "UBUNTU_BOLD" to an Ubuntu font and keeps the document's size;
	 * any other family falls back to the default.
	 */
	@Override
	public Font getFont(AttributeSet attrs) {
		String fontFamily = StyleConstants.getFontFamily(attrs);
		
		// try to load our custom font
		try {
			// valueOf needs the exact enum constant name, so a family like "Ubuntu Bold" is not
			// matched; a null family throws NullPointerException, which is not caught here.
			EuFont.Ubuntu ubuntuFont = EuFont.Ubuntu.valueOf(fontFamily);
			
			// keep default font size
			int fontSize = StyleConstants.getFontSize(attrs);
			return EuFont.getUbuntuFont(ubuntuFont, fontSize);
		} catch (IllegalArgumentException exc) {
			// font not found, keep default
			logger.debug(exc.getMessage());
			return super.getFont(attrs);
		}
	}
}
