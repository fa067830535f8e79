/*
 * Holds shared colours for the Swing interface and the relative folders from which EuImage builds
 * image paths. Every colour is opaque except the transparent one. The path constants are
 * package-private, so only classes in this package read them.
 */
package com.elmerel.zensanex.dvd.app3.swing.utils;

import java.awt.Color;

/**
 * All constants values
 * colors are prefixed with COLOR
 * paths are suffixed with PATH
 *
 */
public class Constants {

    /**
     * Colour value 0 with the alpha flag set makes every channel zero, alpha included, so the
     * colour is fully transparent.
     */
    public static final Color COLOR_TRANSPARENT = new Color(0, true);
    /**
     * EuImage.getImage and getImagePath append this to "/resource" under the working directory.
     */
    static final String SWING_IMAGE_PATH = "/images";
	/**
	 * EuImage.getSharedImage joins this after the working directory, with File.separator between
	 * the parts.
	 */
	final static String HTML_IMAGE_PATH = "content/web-inf/html/images/icons";
	
    // BROWSER
    public static Color COLOR_BROWSER_CONTENT_BG = new Color(0xfdfbfa);

    // CONTROL PANEL
    public static Color COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND = new Color(0x728b89);
    
    // UTILS
    public static Color COLOR_EU_PANEL_BORDER = new Color(0xacbbc4);

    // APPLICATION MENU
    public static Color COLOR_EU_HOVER = new Color(0xcc6600);
    public static Color COLOR_EU_HOVER_APP_MENU = new Color(0xffffff);
    public static Color COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM = new Color(0xfff8d9);
    public static Color COLOR_EU_MENU_ITEM = new Color(0x336699);
    public static Color COLOR_EU_DISABLED_MENU_ITEM = new Color(0x999999);
    public static Color COLOR_EU_MENU_SEPARATOR = new Color(0xe979da2);
    
    public static Color COLOR_EU_BACKGROUND_MENU_SELECTED_ITEM = new Color(0xffe4bf);
    
    // MAIN INTERFACE
    public static Color COLOR_EU_BACKGROUND_ARTICLE_TITLE = new Color(0xffffff);
    /**
     * These fields are public, static and not final, so an assignment anywhere changes the colour
     * for every later reader. Several hold equal values, such as 0xcc6600 and 0xfff8d9, but each
     * is a separate object, so reassigning one leaves the others unchanged.
     */
    public static Color COLOR_EU_SELECTED_TOC = new Color(0xfff8d9);
    public static Color COLOR_EU_SELECTED_TOC_TEXT = new Color(0xcc6600);
    public static Color COLOR_EU_BACKGROUND_LEFT_PANEL = new Color(0xffffff);
    public static Color COLOR_EU_FILTER_PANEL_BORDER = new Color(0x336699);
    public static Color COLOR_EU_SELECTED_LIST_ITEM = new Color(0x363c41);
    public static Color COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM = new Color(0xfdbe80);
    public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT = new Color(0x1b1b1b);
    public static Color COLOR_EU_FEEDBACK_BACKGROUND = new Color(0xf5f5f5);
	
    public static Color COLOR_GRAYLINE = new Color(0xB1B1B1);
    public static Color COLOR_MEDIA_BACKGROUND = new Color(0xf4f4f4);
    public static Color COLOR_EU_CURRENT_HISTORY_ITEM = new Color(0xf5f5f5);
    public static Color COLOR_EU_ITEM_BACKGROUND = new Color(0x716c68);
    public static Color COLOR_BROWNLINE = new Color(0xe6dac6);
    
    public static Color COLOR_EU_AUTHORS_QUALIFICATION = new Color(0x716c67);
    
    public static Color COLOR_EU_TREE_SELECTED_ITEM = new Color(0xcc6600);
}
