/*
 * Names the fonts used by the UI and hands out cached Font instances. Each distinct name, style
 * and size builds one Font, which later calls reuse.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Font;
import java.util.HashMap;

public class EuFont {

	public static final String EU_ACUTE = "EU Acute";
	public static final String EU_ARROW = "EU Arrow";
	public static final String EU_CARON = "EU Caron";
	public static final String EU_DODOT = "EU Dodot";
	public static final String EU_DOMACR = "EU Domacr";
	public static final String EU_INDEX = "EU Index";
	public static final String EU_NORMAL = "EU Normal";
	public static final String EU_UPDOT = "EU Updot";
	public static final String EU_UPMACR = "EU Upmacr";

	public static final String TAHOMA = "Tahoma";
	public static final String LISTCELL = "ListCell";
	public static final String ARIAL = "arial";
	public static final String DejaVu_Sans = "DejaVu Sans";

	/**
	 * Created on the first getFont call.
	 */
	private static HashMap<String, Font> cache;

	public static Font getFont(String fontName, int style, int size) {
		if (cache == null) {
			cache = new HashMap<String, Font>();
		}
		// Font.PLAIN is 0, so EU_NORMAL at size 11 gives the key "EU Normal-0-11".
		String key = fontName + "-" + style + "-" + size;
		// Repeated calls with the same key return the same Font instance.
		if (!cache.containsKey(key)) {
			cache.put(key, new Font(fontName, style, size));
		}
		return cache.get(key);
	}

}
