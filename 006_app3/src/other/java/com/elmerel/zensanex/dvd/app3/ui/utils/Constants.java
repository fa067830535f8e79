/*
 * Holds the shared palette of AWT colors and the two image base paths. Colors built with new
 * Color(int) are opaque and read the value as 0xRRGGBB; only COLOR_TRANSPARENT carries an alpha
 * channel. Apart from that one, the color fields are not final, so any code can reassign them and
 * every later reader sees the new value.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

/**
 * Constantes de couleurs et chemins d'images.
 */
public class Constants {


    /**
     * The true flag makes the constructor read alpha from the high byte of 0, giving alpha 0:
     * fully transparent black.
     */
    public static final Color COLOR_TRANSPARENT = new Color(0, true);


    public static Color COLOR_BROWSER_CONTENT_BG = new Color(0xFDFBFA);
    public static Color COLOR_CONTROL_PANEL_INSTRUCTIONS_FOREGROUND = new Color(0x728B89);
    public static Color COLOR_GRAYLINE = new Color(0xB1B1B1);
    public static Color COLOR_MEDIA_BACKGROUND = new Color(0xF4F4F4);
    public static Color COLOR_EU_PANEL_BORDER = new Color(0xACBBC4);

    /**
     * COLOR_EU_HOVER, COLOR_EU_SELECTED_TOC_TEXT and COLOR_EU_TREE_SELECTED_ITEM share 0xCC6600
     * but are separate objects, so reassigning one leaves the others unchanged.
     */
    public static Color COLOR_EU_HOVER = new Color(0xCC6600);
    public static Color COLOR_EU_HOVER_APP_MENU = new Color(0xffffff);

    public static Color COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM = new Color(0xfff8d9);

    public static Color COLOR_EU_MENU_ITEM = new Color(0x336699);


    public static Color COLOR_EU_DISABLED_MENU_ITEM = new Color(0x999999);

    // the high byte is ignored: this constructor builds an opaque color
    public static Color COLOR_EU_MENU_SEPARATOR = new Color(0x0E979DA2);


    public static Color COLOR_EU_BACKGROUND_MENU_SELECTED_ITEM = new Color(0xffe4bf);
    public static Color COLOR_EU_BACKGROUND_ARTICLE_TITLE = new Color(0xffffff);
    public static Color COLOR_EU_SELECTED_TOC = new Color(0xfff8d9);
    public static Color COLOR_EU_SELECTED_TOC_TEXT = new Color(0xCC6600);

    public static Color COLOR_EU_BACKGROUND_LEFT_PANEL = new Color(0xFFFFFF);
    public static Color COLOR_EU_FILTER_PANEL_BORDER = new Color(0x336699);

    public static Color COLOR_EU_SELECTED_LIST_ITEM = new Color(0x363C41);

    public static Color COLOR_EU_BACKGROUND_SELECTED_LIST_ITEM = new Color(0xFDBE80);

    public static Color COLOR_EU_SPLASHSCREEN_PROGRESSBAR_TEXT = new Color(0x1B1B1B);

    public static Color COLOR_EU_FEEDBACK_BACKGROUND = new Color(0xF5F5F5);

    public static Color COLOR_EU_CURRENT_HISTORY_ITEM = new Color(0xF5F5F5);

    public static Color COLOR_BROWNLINE = new Color(0xE6DAC6);

    public static Color COLOR_EU_ITEM_BACKGROUND = new Color(0x716C68);

    public static Color COLOR_EU_AUTHORS_QUALIFICATION = new Color(0x716C67);

    public static Color COLOR_EU_TREE_SELECTED_ITEM = new Color(0xCC6600);


    // ################ Image paths #####################

    static final String SWING_IMAGE_PATH = "/images";
    /**
     * Relative to the working directory: EuImage.getSharedImage joins user.dir, this path and the
     * image name with File.separator.
     */
    static final String HTML_IMAGE_PATH = "content/web-inf/html/images/icons";



}
