/*
 * Works out display-dependent sizing when the class loads and keeps the main window's geometry in
 * user Preferences. The static initializer reads the screen resolution and display mode. It sets
 * the frame type to SMALL when the display is narrower than 1200 pixels times scaleFactor, and
 * otherwise to NORMAL with a height-based scaleUHD that sizes the initial frame. The lazily
 * created singleton then restores the saved position and size, clamping them and falling back to
 * getInitialWidth and getInitialHeight. storeWindowGeometry writes the frame's bounds back and
 * flushes them, and static helpers expose the scale factor, image suffix and scaled sizes.
 */
package com.elmerel.zensanex.dvd.app3.ui;

import com.elmerel.zensanex.dvd.app3.ui.splashscreen.loading.SplashScreen;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppFrameManager {

	
	private static final Logger logger = LoggerFactory.getLogger(SplashScreen.class);
	
	public static enum FrameType {
		SMALL, NORMAL
	}
	
	/**
	 * Walks up the parents until it finds a Window; the component must sit inside one, or the walk
	 * reaches null and getParent throws NullPointerException.
	 */
	public static Window getWindow(Component co) {
		return (co instanceof Window) ? 
				(Window) co
				: getWindow(co.getParent());
	}

	private Preferences userPreferences;

	private static final String PREF_WINDOW_X = "appFrame.x";
	private static final String PREF_WINDOW_Y = "appFrame.y";
	private static final String PREF_WINDOW_WIDTH = "appFrame.width";
	private static final String PREF_WINDOW_HEIGHT = "appFrame.height";
	private static final String PREF_WINDOW_MAXIMIZED = "appFrame.maximized";

	/**
	 * getWindowGeometry returns this same instance, so a caller that changes it changes the
	 * manager's copy.
	 */
	private Rectangle windowGeometry;
	private int extendedState = JFrame.NORMAL;

	/**
	 * Screen metrics are read once at class load, so later display changes are not seen.
	 */
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	private static DisplayMode displayMode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
	private static Rectangle displayBounds;
	private static double scale = 1;
	/**
	 * Multiplies the 1200 by 800 base size for NORMAL frames.
	 */
	private static double scaleUHD = 1;

	private static FrameType frameType = FrameType.NORMAL;

	private static AppFrameManager instance;

	public static FrameType getFrameType() {
		return frameType;
	}

	public static AppFrameManager getInstance() {
		if (instance == null) {
			instance = new AppFrameManager();
		}
		return instance;
	}

    public static boolean isSmall() {
    	return getFrameType() == FrameType.SMALL;
    }
    
    // from system point of view
    private static int scaleFactor = 1;

    /*
     * Return scale
     */
    public static double getScaleUHD() {
		return scaleFactor;
	}
    
    public static boolean shouldScale() { 
    	return scaleFactor > 1;
    }
    

    /*
     * Return the UHD extension (@2x) if required, empty string if not
     */
    public static String uhdExt() {
    	// With scaleFactor 2 the result is "@2x"; uhdExtV2 puts the factor itself into the suffix,
    	// so 3 gives "@3x".
    	return  (Math.round(scaleFactor) > 1) ? "@2x" : "";
    }
    
    public static String uhdExtV2() {
    	return  (Math.round(scaleFactor) > 1) ? "@" + scaleFactor + "x": "";
    }
    
    /*
     * Return int value scaled with the scale factor
     */
    public static int getScaledIntValue(int size) {
    	// Example: size 10 with scaleFactor 2 returns 20.
    	return Math.round(scaleFactor) * size;
    }

    public static Rectangle getDisplayBounds() {
    	return displayBounds;
    }
    
    private int currentImageId;
    
    public int getCurrentImageId() {
		return currentImageId;
	}

	public void setCurrentImageId(int currentImageId) {
		this.currentImageId = currentImageId;
	}
	
	static {
		// Screen DPI over 100: 96 dpi gives 0.96, which is below 1.3 and keeps scaleFactor at 1;
		// 144 dpi gives 1.44.
		double systemScale = Toolkit.getDefaultToolkit().getScreenResolution() / 100.0;
		
		//  heuristic in order to determine if UHD
		
		if (systemScale < 1.3) {
			scaleFactor = 1;
		} else {
			scaleFactor = (int) Math.ceil(Toolkit.getDefaultToolkit().getScreenResolution() / 100.0);
			scaleFactor = 1;
		}
		

		// A display 1024 pixels wide is SMALL and uses the maximum window bounds, which leave out
		// screen insets; one 1920 pixels wide is NORMAL and uses the full screen size.
		if (displayMode.getWidth() < 1200 * scaleFactor) {
			frameType = FrameType.SMALL;
			displayBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds(); 
		} else {
			displayBounds = new Rectangle(screenSize.width, screenSize.height);
			frameType = FrameType.NORMAL;
			scale = displayMode.getWidth() / 1200;  // UHD
			// A height of 2160 gives 2.0 and so 2, 1440 gives 1.33 and so 1.6, and 1080 gives 1.0,
			// which falls back to systemScale, for example 0.96.
			scaleUHD = (double) displayMode.getHeight() / 1080;
			if (scaleUHD < 1.3) {
				scaleUHD = systemScale;
			} else if (scaleUHD >= 1.3 && scaleUHD < 2) {
				scaleUHD = 1.6;
			} else {
				scaleUHD = 2;
			}
		}
	}

	private AppFrameManager() {
		userPreferences = Preferences.userNodeForPackage(AppFrameManager.class);

		// Placeholder values that restoreWindowGeometry overwrites; the static initializer has
		// already run, so the initial sizes it uses are ready.
		windowGeometry = new Rectangle(Integer.MIN_VALUE, Integer.MIN_VALUE, -1, -1);

		// read window geometry after start size parameters have been set
		restoreWindowGeometry();
	}

	/**
	 * Read recent window geometry.
	 */
	private void restoreWindowGeometry() {
		if (userPreferences != null) {

			windowGeometry.x = userPreferences.getInt(PREF_WINDOW_X, 0);
			windowGeometry.y = userPreferences.getInt(PREF_WINDOW_Y, 0);

			// Negative stored coordinates are reset to 0.
			if (windowGeometry.x < 0) {
				windowGeometry.x = 0;
			}
			if (windowGeometry.y < 0) {
				windowGeometry.y = 0;
			}

			int storedWidth = userPreferences.getInt(PREF_WINDOW_WIDTH, getInitialWidth());
			int storedHeight = userPreferences.getInt(PREF_WINDOW_HEIGHT, getInitialHeight());

			// A width wider than the display width times scaleFactor, or not positive, is replaced
			// by the initial width; the same holds for height below.
			if (storedWidth > displayMode.getWidth() * scaleFactor || storedWidth <= 0) {
				storedWidth = getInitialWidth();
			}

			if (storedHeight > displayMode.getHeight() * scaleFactor || storedHeight <= 0) {
				storedHeight = getInitialHeight();
			}

			windowGeometry.width = storedWidth;
			windowGeometry.height = storedHeight;

			// storeWindowGeometry removes this key, so after a store this reads the default
			// JFrame.NORMAL.
			extendedState = userPreferences.getInt(PREF_WINDOW_MAXIMIZED, JFrame.NORMAL);
		} else {
			windowGeometry.x = 0;
			windowGeometry.y = 0;
			windowGeometry.width = getInitialWidth();
			windowGeometry.height = getInitialHeight();
			extendedState = JFrame.NORMAL;
		}
	}

	/**
	 * Store window geometry.
	 */
	public void storeWindowGeometry(JFrame frame) {
		if (userPreferences != null) {
			// Position comes from the frame's location and size from its bounds.
			userPreferences.putInt(PREF_WINDOW_X, frame.getLocation().x);
			userPreferences.putInt(PREF_WINDOW_Y, frame.getLocation().y);

			userPreferences.putInt(PREF_WINDOW_WIDTH, frame.getBounds().width);
			userPreferences.putInt(PREF_WINDOW_HEIGHT, frame.getBounds().height);

			userPreferences.remove(PREF_WINDOW_MAXIMIZED);

			try {
				// Forces the values to the backing store; a failure is only printed, so they may
				// not persist.
				userPreferences.flush();
			} catch (BackingStoreException e) {
				e.printStackTrace();
			}
		}
	}

	public int getExtendedState() {
		return extendedState;
	}

	public Rectangle getWindowGeometry() {
		return windowGeometry;
	}
	public int getInitialHeight() {
		int height = 0;

		// The default branch returns 0, but both enum values are handled above.
		switch (frameType) {
			case SMALL:
				height = displayBounds.height;
				break;
			case NORMAL:
				// With scaleUHD 1.6 this gives 1280.
				height = (int) (800 * scaleUHD);
				break;
		default:
			break;
		}
		return height;
	}

	public int getInitialWidth() {

		int width = 0;

		switch (frameType) {
			case SMALL:
				width = displayBounds.width;
				break;
			case NORMAL:
				// With scaleUHD 1.6 this gives 1920, and with 0.96 it gives 1152.
				width = (int) (1200 * scaleUHD);
				break;
		default:
			break;
		}
		return width;
	}
}
