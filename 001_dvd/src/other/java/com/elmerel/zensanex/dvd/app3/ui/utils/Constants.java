/*
 * Holds shared UI colors and image path roots used by renderers, fonts and image loading.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

public class Constants {
	/**
	 * Classpath root for Swing images; EuImage prefixes it with a slash, so "x.png" resolves to
	 * "/images/x.png".
	 */
	static final String SWING_IMAGE_PATH = "/images";
	/**
	 * Relative path with no leading slash; getSharedImage uses it as a file path.
	 */
	static final String HTML_IMAGE_PATH = "html/images/icons";

	/**
	 * Colors are packed 0xRRGGBB integers; each field holds its own Color, and the fields are not
	 * final, so reassigning one affects every later reader.
	 */
	public static Color COLOR_EU_PANEL_BORDER = new Color(11645361);
	/**
	 * Both renderers use this for the separator line under each cell.
	 */
	public static Color COLOR_GRAYLINE = new Color(11645361);
	public static Color COLOR_MEDIA_BACKGROUND = new Color(16053492);
	public static Color COLOR_EU_HOVER = new Color(13395456);
	public static Color COLOR_EU_HOVER_APP_MENU = new Color(16777215);// white
	public static Color COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM = new Color(
			16775385);
	public static Color COLOR_EU_MENU_ITEM = new Color(3368601);
	public static Color COLOR_EU_DISABLED_MENU_ITEM = new Color(10066329);
	public static Color COLOR_EU_MENU_SEPARATOR = new Color(14869218);
	public static Color COLOR_EU_BACKGROUND_MENU_SELECTED_ITEM = new Color(
			16770239);
	public static Color COLOR_EU_BACKGROUND_ARTICLE_TITLE = new Color(15987699);
	public static Color COLOR_EU_SELECTED_TOC = new Color(16775385);
	public static Color COLOR_EU_SELECTED_TOC_TEXT = new Color(13395456);
	public static Color COLOR_EU_BACKGROUND_LEFT_PANEL = new Color(16777215);
	public static Color COLOR_EU_FILTER_PANEL_BORDER = new Color(3368601);
	/**
	 * Foreground for selected cells in both renderers, paired with the selected background below.
	 */
	public static Color COLOR_EU_SELECTED_LIST_ITEM = new Color(13395456);
	public static Color COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM = new Color(
			16775385);
	public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_BACKGROUND = new Color(
			16775385);
	public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT = Color.black;
	public static Color COLOR_EU_DICTIONARY_TITLE = new Color(3368601);
	public static Color COLOR_EU_FEEDBACK_BACKGROUND = new Color(16119285);
	public static Color COLOR_EU_CURRENT_HISTORY_ITEM = new Color(16119285);
}
