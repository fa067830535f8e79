/*
 * Holds shared UI constants: two image resource paths and the colour palette used by Swing
 * components. Each colour built from a single hex int uses only that int's low 24 bits as red,
 * green and blue, with full opacity. For example, 0x363C41 gives red 0x36, green 0x3C and blue
 * 0x41. COLOR_TRANSPARENT is the only entry with zero alpha.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

/**
 * Every member is static. Apart from COLOR_TRANSPARENT and the two paths, the fields are not
 * final, so any code can swap a colour at runtime and later readers see the new value.
 */
public class Constants {
	
	/**---------------------
	 *        Images
	 *---------------------*/
	
	/**
	 * Path to image resources for Swing components.
	 */
	static final String SWING_IMAGE_PATH = "/images";
	
	/**
	 * Path to image resources for use in HTML.
	 */
	static final String HTML_IMAGE_PATH = "content/html/images/icons";
	
	/**---------------------
	 *        Colors
	 *---------------------*/
	public static final Color COLOR_TRANSPARENT = new Color(0, 0, 0, 0);
	
	public static Color COLOR_BROWSER_CONTENT_BG = new Color(0xffffff);

	public static Color COLOR_CONTROL_PANEL_FOREGROUND = new Color(0x363C41);
	public static Color COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND = new Color (0xBABABA);
	public static Color COLOR_CONTROL_PANEL_BACKGROUND = new Color(0x5D6569);
	
	public static Color COLOR_TAB_PANEL_BG = new Color(0xACBBC4);
	
	public static Color COLOR_GRAYLINE = new Color(0xB1B1B1);
	public static Color COLOR_MEDIA_BACKGROUND = new Color(0xF4F4F4);
	public static Color COLOR_ORANGE = new Color(0xFF6600);
	public static Color COLOR_BLUE = new Color(0x6D83AD);
	public static Color COLOR_DARKBLUE = new Color(0x495E83);
	
	/**
	 * The panel border shares its value 0xACBBC4 with COLOR_TAB_PANEL_BG, yet the two fields are
	 * separate, so changing one leaves the other as it was.
	 */
	public static Color COLOR_EU_PANEL_BORDER = new Color(0xACBBC4);
	public static Color COLOR_EU_MENU_ITEM= new Color(0x336699);
	public static Color COLOR_EU_HOVER= new Color(0xCC6600);
	public static Color COLOR_EU_HOVER_APP_MENU= new Color(0xFFFFFF);
	public static Color COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM= new Color(0xFFF8D9);
	public static Color COLOR_EU_DISABLED_MENU_ITEM= new Color(0x999999);
	public static Color COLOR_EU_MENU_SEPARATOR= new Color(0xE979DA2);
	public static Color COLOR_EU_BACKGROUND_MENU_SELECTED_ITEM= new Color(0xFFE4BF);
	public static Color COLOR_EU_BACKGROUND_ARTICLE_TITLE= new Color(0xFFFFFF);
	public static Color COLOR_EU_SELECTED_TOC= new Color(0xFFF8D9);
	public static Color COLOR_EU_SELECTED_TOC_TEXT= new Color(0xCC6600);
	public static Color COLOR_EU_BACKGROUND_LEFT_PANEL= new Color(0xFFFFFF);
	public static Color COLOR_EU_FILTER_PANEL_BORDER= new Color(0x336699);
	/**
	 * This has the same value as COLOR_LIST_ITEM and COLOR_LIST_ITEM_SEARCH, but each is a
	 * distinct Color object.
	 */
	public static Color COLOR_EU_SELECTED_LIST_ITEM= new Color(0x363C41);
	public static Color COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM= new Color(0xFDBE80);
	public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_BACKGROUND= new Color(0x5EACE0);
	public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT= new Color(0x1B1B1B);
	//Eu dictionary
	public static Color COLOR_EU_DICTIONARY_TITLE = new Color(0x5D6569);

	/**
	 * The feedback background and the current history highlight share the light grey 0xF5F5F5.
	 */
	public static Color COLOR_EU_FEEDBACK_BACKGROUND = new Color(0xF5F5F5);
	public static Color COLOR_EU_CURRENT_HISTORY_ITEM = new Color(0xF5F5F5);
	
	public static Color COLOR_BROWNLINE = new Color(0xE6DAC6);
	public static Color COLOR_EU_ITEM_BACKGROUND = new Color(0x716C68);
	public static Color COLOR_LIST_ITEM= new Color(0x363C41);
	public static Color COLOR_LIST_ITEM_SEARCH= new Color(0x363C41);
	public static Color COLOR_EU_AUTHORS_QUALIFICATION= new Color(0x716C67);
	
	/**
	 * Tree selection uses the same 0xCC6600 as COLOR_EU_HOVER and COLOR_EU_SELECTED_TOC_TEXT.
	 */
	public static Color COLOR_EU_TREE_SELECTED_ITEM= new Color(0xCC6600);

	// Shadow pattern for left panels
	public static Color[] LEFT_PANEL_SHADOW_PATTERN = { new Color(0x3E4042),
			new Color(0x46494C), new Color(0x51575A), new Color(0x596064) };
}
