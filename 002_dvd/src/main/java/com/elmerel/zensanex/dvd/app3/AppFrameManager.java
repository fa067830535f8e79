/*
 * Sizes and places the main window from the screen height and from geometry saved in Java user
 * preferences. Class loading reads the screen size once and fixes the frame type and application
 * size from it. The single instance restores the saved position, size and extended state, checked
 * against the screen, and storeWindowGeometry() writes position and size back for the next start.
 */
package com.elmerel.zensanex.dvd.app3;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public class AppFrameManager {

    private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    private static FrameType frameType = FrameType.NORMAL;

    public enum FrameType {
        SMALL, NORMAL
    }

    static {
        // Screens 800 pixels high or less get SMALL; the same test below picks 1024x736 instead of
        // 1200x800.
        if (screenSize.height <= 800) {
            frameType = FrameType.SMALL;
        } else {
            frameType = FrameType.NORMAL;
        }

    }

    /**
     * Static fields initialise in text order, so screenSize is already set when these constants
     * are computed.
     */
    public static final int APP_WIDTH = screenSize.height <= 800 ? 1024 : 1200;
    public static final int APP_HEIGHT = screenSize.height <= 800 ? 736 : 800;

    public static FrameType getFrameType() {
        return frameType;
    }

    public static Dimension getScreenSize() {
        return screenSize;
    }

    private static final String PREF_WINDOW_X = "appFrame.x";
    private static final String PREF_WINDOW_Y = "appFrame.y";
    private static final String PREF_WINDOW_WIDTH = "appFrame.width";
    private static final String PREF_WINDOW_HEIGHT = "appFrame.height";
    private static final String PREF_WINDOW_MAXIMIZED = "appFrame.maximized";

    // pattern singleton
    private static AppFrameManager instance;

    public static AppFrameManager getInstance() {
        if (instance == null) {
            instance = new AppFrameManager();
        }
        return instance;
    }

    // user preferences for store/restore window size/location/or maximized state
    private Preferences userPreferences;

    // Window INFO :
    private Rectangle windowGeometry;

    // maximized
    private int extendedState = Frame.NORMAL;

    private AppFrameManager() {
        this.userPreferences = Preferences.userNodeForPackage(AppFrameManager.class);
        // Placeholder values; restoreWindowGeometry() overwrites every field right after.
        this.windowGeometry = new Rectangle(Integer.MIN_VALUE, Integer.MIN_VALUE, -1, -1);
        restoreWindowGeometry();
    }

    private void restoreWindowGeometry() {
        if (this.userPreferences != null) {
            this.windowGeometry.x = this.userPreferences.getInt(PREF_WINDOW_X, 0);
            this.windowGeometry.y = this.userPreferences.getInt(PREF_WINDOW_Y, 0);

            // Negative coordinates, as on a monitor left of or above the main one, are reset to
            // the top-left corner.
            if (this.windowGeometry.x < 0) {
                this.windowGeometry.x = 0;
            }
            if (this.windowGeometry.y < 0) {
                this.windowGeometry.y = 0;
            }

            int storedWidth = this.userPreferences.getInt(PREF_WINDOW_WIDTH, getMinWidth());
            int storedHeight = this.userPreferences.getInt(PREF_WINDOW_HEIGHT, getMinHeight());
            // A size outside the screen or not positive falls back to the minimum: on a 1366x768
            // screen a stored width of 1600 becomes 1024.
            if (storedWidth > screenSize.width || storedWidth <= 0) {
                storedWidth = getMinWidth();
            }
            if (storedHeight > screenSize.height || storedHeight <= 0) {
                storedHeight = getMinHeight();
            }

            this.windowGeometry.width = storedWidth;
            this.windowGeometry.height = storedHeight;
            // storeWindowGeometry() removes this key, so after any store this reads the default
            // Frame.NORMAL.
            this.extendedState = this.userPreferences.getInt(PREF_WINDOW_MAXIMIZED, Frame.NORMAL);
        } else {
            this.windowGeometry.x = 0;
            this.windowGeometry.y = 0;
            this.windowGeometry.width = getMinWidth();
            this.windowGeometry.height = getMinHeight();
            this.extendedState = Frame.NORMAL;
        }
    }

    public void storeWindowGeometry(JFrame frame) {
        if (this.userPreferences != null) {
            // Location and bounds are read from the live frame, so call this while the frame still
            // exists, such as when it closes.
            this.userPreferences.putInt(PREF_WINDOW_X, frame.getLocation().x);
            this.userPreferences.putInt(PREF_WINDOW_Y, frame.getLocation().y);
            this.userPreferences.putInt(PREF_WINDOW_WIDTH, frame.getBounds().width);
            this.userPreferences.putInt(PREF_WINDOW_HEIGHT, frame.getBounds().height);
            // the maximized state is not kept
            this.userPreferences.remove(PREF_WINDOW_MAXIMIZED);
        }
    }

    public int getExtendedState() {
        return this.extendedState;
    }

    public Rectangle getWindowGeometry() {
        // Returns the managed Rectangle itself, so changes made by a caller alter what later
        // callers read.
        return this.windowGeometry;
    }

    public int getMinHeight() {
        int height = 0;
        // Both frame types give APP_HEIGHT; the type only matters through the constants' screen
        // test.
        switch (frameType) {
        case SMALL:
            height = APP_HEIGHT;
            break;
        case NORMAL:
            height = APP_HEIGHT;
            break;
        default:
            break;
        }
        return height;
    }

    public int getMinWidth() {
        int width = 0;
        switch (frameType) {
        case SMALL:
            width = APP_WIDTH;
            break;

        case NORMAL:
            width = APP_WIDTH;
            break;
        default:
            break;
        }
        return width;
    }
}
