/*
 * Holds the shared colour palette and the image folder paths for the UI. Each colour is built from
 * a packed 0xRRGGBB integer and is fully opaque. Several names share one value, such as
 * COLOR_BROWNLINE and COLOR_EU_MENU_SEPARATOR.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

public class Constants {
	/**
	 * This is package-private; EuImage prefixes it to classpath resource names. HTML_IMAGE_PATH is
	 * a relative file path passed straight to ImageIcon, so it resolves against the working
	 * directory.
	 */
	static final String SWING_IMAGE_PATH = "/images";
	static final String HTML_IMAGE_PATH = "html/images/icons";

	/**
	 * The colours are public static but not final, so any code can replace one at runtime, and
	 * renderers pick up the new value on their next paint.
	 */
	public static Color COLOR_EU_PANEL_BORDER = new Color(11645361);
	public static Color COLOR_EU_HOVER = new Color(13395456);
	public static Color COLOR_EU_HOVER_APP_MENU = new Color(16777215);
	public static Color COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM = new Color(16775385);
	public static Color COLOR_EU_MENU_ITEM = new Color(3368601);
	public static Color COLOR_EU_DISABLED_MENU_ITEM = new Color(10066329);
	public static Color COLOR_EU_MENU_SEPARATOR = new Color(15129286);
	public static Color COLOR_EU_BACKGROUND_MENU_SELECTED_ITEM = new Color(
			16770239);
	public static Color COLOR_EU_BACKGROUND_ARTICLE_TITLE = new Color(
			16777215);
	public static Color COLOR_EU_SELECTED_TOC = new Color(16775385);
	
	
	
	public static Color COLOR_EU_SELECTED_TOC_TEXT = new Color(13395456);	
	public static Color COLOR_EU_BACKGROUND_LEFT_PANEL = new Color(16777215);
	public static Color COLOR_EU_FILTER_PANEL_BORDER = new Color(3368601);
	public static Color COLOR_EU_SELECTED_LIST_ITEM = new Color(6765077);
	public static Color COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM = new Color(
			16629376);
	
	
	public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_BACKGROUND = new Color(
			15129286);
	public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT = Color.black;
	public static Color COLOR_EU_DICTIONARY_TITLE = new Color(6502933);
	public static Color COLOR_EU_FEEDBACK_BACKGROUND = new Color(16119285);
	public static Color COLOR_GRAYLINE = new Color(11645361);

	public static Color COLOR_MEDIA_BACKGROUND = new Color(16053492);
	public static Color COLOR_EU_CURRENT_HISTORY_ITEM = new Color(16119285);
	public static Color COLOR_EU_ITEM_BACKGROUND = new Color(7433320);
	/**
	 * Both list renderers draw this colour as the bottom separator under every row but the last.
	 */
	public static Color COLOR_BROWNLINE=new Color(15129286);
	public static Color COLOR_LIST_ITEM = new Color(6907235);
	public static Color COLOR_LIST_ITEM_SEARCH = new Color(6502933);
	public static Color COLOR_EU_AUTHORS_QUALIFICATION=new Color(7433319);
	public static Color COLOR_EU_TREE_SELECTED_ITEM=new Color(13395456);
	
	


}
