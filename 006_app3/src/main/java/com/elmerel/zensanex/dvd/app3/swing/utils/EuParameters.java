/*
 * Sets Swing-wide defaults: the cross-platform look and feel, the tooltip colour, border and font,
 * and a panel key.
 */
package com.elmerel.zensanex.dvd.app3.swing.utils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Logger;

public class EuParameters {

    private static final Logger logger = Logger.getLogger(EuParameters.class);

    public static void initInterface() {
        UIManager.getDefaults().put("ToolTip.background", new ColorUIResource(0xfffacd));
        UIManager.getDefaults().put("ToolTip.border", BorderFactory.createLineBorder(Color.black));
        // EuFont.getFont returns null if the font file fails to load, and UIDefaults.put with a
        // null value removes the key instead of storing it.
        UIManager.getDefaults().put("ToolTip.font", EuFont.getFont(EuFont.Roboto.ROBOTO_REGULAR, 11));
        UIManager.getDefaults().put("Panel.Background", Color.WHITE);
    }

    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            logger.error("Unable to set look and feel", e);
        }
    }
}
