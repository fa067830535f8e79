/*
 * Maps a fixed set of Ubuntu font variants to a family name and a java.awt.Font style, then builds
 * Font objects from them by name. No font file is read here, so the result depends on what the
 * platform resolves the family name to.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Font;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Utility class for Fonts.
 *
 */
public class EuFont {

	private static Logger logger = Logger.getLogger(EuFont.class);
	
	private static HashMap<String, Font> cache;
	
	public static void initFonts() {
	}
	
	/**
	 * The style int goes straight to Font, where 0 is PLAIN, 2 is ITALIC and 3 is BOLD|ITALIC. The
	 * last four constants all resolve to plain "Ubuntu".
	 */
	public enum Ubuntu {
		UBUNTU_BOLD (0, "Ubuntu-Bold.ttf", "Ubuntu Bold"),
		UBUNTU_BOLD_ITALIC (3, "Ubuntu-BoldItalic.ttf", "Ubuntu Bold Italic"),
		UBUNTU_LIGHT (0, "Ubuntu-Light.ttf", "Ubuntu Light"),
		UBUNTU_LIGHT_ITALIC (2, "Ubuntu-LightItalic.ttf","Ubuntu Light Italic"),
		// we have only one font-face for the following
		UBUNTU_MEDIUM (0, "Ubuntu-Regular.ttf", "Ubuntu"),
		UBUNTU_MEDIUM_ITALIC (0, "Ubuntu-Regular.ttf", "Ubuntu"),
		UBUNTU_REGULAR (0, "Ubuntu-Regular.ttf", "Ubuntu"),
		UBUNTU_ITALIC(0, "Ubuntu-Regular.ttf", "Ubuntu");
		
		private int fontStyle;
		private String fileName;
		private String fontName;
		
		Ubuntu(int fontStyle, String fileName, String fontName) {
			this.fontStyle = fontStyle;
			this.fileName = fileName;
			this.fontName = fontName;
		}
		
		public int getFontStyle() {
			return fontStyle;
		}
		
		public String getFileName() {
			return fileName;
		}
		
		public String fontName() {
			return fontName;
		}
	}
	
	public static Font getFont(String fontName, int style, int size) {
		
		return new Font(fontName, style, size);
	}
	
	public static Font getUbuntuFont(Ubuntu ubuntuFont, int size) {
		return getFont(ubuntuFont.fontName, ubuntuFont.fontStyle, size);
	}	
}
