/*
 * Holds the image paths and colours shared by the UI utilities. EuImage builds classpath image
 * lookups from SWING_IMAGE_PATH and shared-icon paths from HTML_IMAGE_PATH, adding "/" and a short
 * name to each.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;

public class Constants {
 
	static final String SWING_IMAGE_PATH = "/images";
	//Path to images used in HTML
	static final String HTML_IMAGE_PATH = "html/images/icons";
	
	/**
	 * Each colour is given as a 0xRRGGBB value, so it is fully opaque.
	 */
	public static Color COLOR_ORANGE = new Color(0xFF6600);
	
	public static Color COLOR_GRAYLINE=new Color(0xB1B1B1);
	
	public static Color COLOR_WHITESMOKE=new Color(0xF5F5F5);
	public static Color COLOR_SELECTED_ITEM=new Color(0xFFE4BF);
	
	public static Color COLOR_BLUE=new Color(0x6D83AD);
	public static Color COLOR_DARKBLUE=new Color(0x495E83);
	
	public static Color COLOR_MEDIA_BACKGROUND=new Color(0xF4F4F4);
	public static Color COLOR_SELECTED_TOC=new Color(0xF5F5F5);
	
	public static Color COLOR_FOUND_TEXT=new Color(0xB1B1B1);
	public static Color COLOR_MENU_ITEMS=new Color(0x7A89A4);

}
