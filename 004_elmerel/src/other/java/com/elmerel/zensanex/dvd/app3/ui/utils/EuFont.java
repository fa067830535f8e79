/*
 * Hands out AWT fonts by name, style and size. Each combination is built only once, then the same
 * Font object is returned from a lazily created static map on later requests.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Font;
import java.util.HashMap;

public class EuFont {
    public final static String EU_ACUTE = "EU Acute";
    public final static String EU_ARROW = "EU Arrow";
    public final static String EU_CARON = "EU Caron";
    public final static String EU_DODOT = "EU Dodot";
    public final static String EU_DOMACR = "EU Domacr";
    public final static String EU_INDEX = "EU Index";
    public final static String EU_NORMAL = "EU Normal";
    public final static String EU_UPDOT = "EU Updot";
    public final static String EU_UPMACR = "EU Upmacr";

    // keep fonts in a cache so that they are not recreated over and over
    private static HashMap<String, Font> _cache = null;

    // standard fonts
    public final static String ARIAL = "ARIAL";
    public final static String TAHOMA = "Tahoma";
    public static final String LISTCELL = "ListCell";

    public static Font getFont(String name, int theStyle, int size) {
        if (_cache == null)
            _cache = new HashMap<String, Font>();

        // The key joins all three arguments. For example, "Tahoma" with Font.BOLD (1) at size 12
        // gives "Tahoma-1-12", so a different style or size never shares an entry.
        String key = name + "-" + theStyle + "-" + size;

        // A Font is only constructed on a cache miss; any later call with the same key returns the
        // stored instance.
        if (!_cache.containsKey(key))
            _cache.put(key, new Font(name, theStyle, size));

        return _cache.get(key);
    }
}
