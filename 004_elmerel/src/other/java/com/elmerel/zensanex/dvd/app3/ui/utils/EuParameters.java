/*
 * Sets process-wide Swing settings. initInterface replaces the tooltip defaults in UIManager with
 * a custom background, a black line border and the cached EU Normal plain 11-point font.
 * setLookAndFeel switches to the system look and feel.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Category;

public class EuParameters {
    private static final Category _LOG = Category.getInstance(EuParameters.class);

    public static void initInterface() {
        // custom tooltips
        UIManager.getDefaults().put("ToolTip.background", new ColorUIResource(0xFFFACD));
        UIManager.getDefaults().put("ToolTip.border", BorderFactory.createLineBorder(Color.black));
        UIManager.getDefaults().put("ToolTip.font", EuFont.getFont(EuFont.EU_NORMAL, Font.PLAIN, 11));
    }

    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception E) {
            // A failure is only logged, and the current look and feel stays in place.
            _LOG.error("Unable to set look and feel", E);
        }
    }
}
