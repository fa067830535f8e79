/*
 * Works out a frame size class and display scale factors once, from the default screen's display
 * mode at class load, and exposes them as static helpers for sizing the UI. A lazily created
 * single instance reads the main window's last position, size and state from user Preferences when
 * it is constructed. storeWindowGeometry writes those values back. Initial sizes depend on the
 * frame type and integer scale set by the static block, so that static state is fixed before any
 * instance exists.
 */
package com.elmerel.zensanex.dvd.app3.swing;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

/***
 * Permet de sauvegarder et restaurer les preferences utilisateurs liees a la fenetre :
 * 		- X, Y
 * 		- largeur, hauteur
 *
 */
public class AppFrameManager
{

	public static enum FrameType
	{
		SMALL, NORMAL
	}
	
	private static final String PREF_WINDOW_X = "appFrame.x";
	private static final String PREF_WINDOW_Y = "appFrame.y";
	private static final String PREF_WINDOW_WIDTH = "appFrame.width";
	private static final String PREF_WINDOW_HEIGHT = "appFrame.height";
	private static final String PREF_WINDOW_MAXIMIZED = "appFrame.maximized";
	
	/**
	 * Both are captured once at class load, so later display changes are not seen.
	 */
	private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	private static DisplayMode displayMode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
	
	/**
	 * Integer multiplier for the NORMAL window size, from integer division of the display width by
	 * 1200.
	 */
	private static int scale = 1;
    /**
     * Snapped to 1.0, 1.5 or 2.0 from the display height divided by 1080.
     */
    private static double scaleUHD = 1;
	
	private static FrameType frameType = FrameType.NORMAL;
	private static AppFrameManager instance;
	
	private Preferences userPreferences;
	private Rectangle windowGeometry;
	private int extendedState = JFrame.NORMAL;
	private int currentImageId;
	
	
	static
	{
		// Worked examples: a 1024-wide display gives SMALL with both factors left at 1. 1920x1080
		// gives scale 1 and 1.0. 2560x1440 gives scale 2 and 1.333, snapped to 1.5. 3840x2160
		// gives scale 3 and 2.0.
		if (displayMode.getWidth() < 1200)
		{
			frameType = FrameType.SMALL;
		}
		else
		{
			frameType = FrameType.NORMAL;
			scale = displayMode.getWidth()/1200;
			
			scaleUHD = (double) displayMode.getHeight() / 1080;
			
			if ( scaleUHD < 1.3 )
			{
			    scaleUHD = 1.0;
			}
			else if ( scaleUHD >= 1.3 && scaleUHD < 2.0 )
            {
                scaleUHD = 1.5;
            }
			else
			{
			    scaleUHD = 2.0;
			}
			

		}
	}
	private AppFrameManager()
	{
		userPreferences = Preferences.userNodeForPackage(AppFrameManager.class);

		// Placeholder geometry, overwritten at once by restoreWindowGeometry.
		windowGeometry = new Rectangle(Integer.MIN_VALUE, Integer.MIN_VALUE, -1, -1);
		restoreWindowGeometry();
	}
	
	public static FrameType getFrameType()
	{
		return frameType;
	}
	
	/***
	 * 
	 * @return la taille de l'ecran
	 */
	public static Dimension getScreenSize() {
		return screenSize;
	}
	
	/***
	 * 
	 * @return Instance du gestionnaire de apprences
	 */
	public static AppFrameManager getInstance()
	{
		if (instance == null)
		{
			instance = new AppFrameManager();
		}
		
		return instance;
	}
	
	/***
	 * L application utilise-t-elle le format small ?
	 */
	public static boolean isSmall()
	{
		return (getFrameType() == FrameType.SMALL);
	}
	
	public static double getScaleUHD() { return scaleUHD; }
	
	public static boolean shouldScale() { return scaleUHD > 1.0 ; }
	
	public static String uhdExt() { return (shouldScale()) ? "@2x" : ""; }
	
	/***
	 * 
	 * @return Identifiant de l image courante
	 */
	public int getCurrentImageId() {
		return currentImageId;
	}

	/***
	 * Definition de l image courante
	 * 
	 * @param imageId
	 */
	public void setCurrentImageId(int imageId) {
		this.currentImageId = imageId;
	}

	/***
	 * Restaure les preferences associees a la fenetre
	 */
	private void restoreWindowGeometry()
	{
		if (userPreferences != null)
		{
			windowGeometry.x = userPreferences.getInt(PREF_WINDOW_X, 0);
			windowGeometry.y = userPreferences.getInt(PREF_WINDOW_Y, 0);

			// Negative stored coordinates are clamped to 0, while positions beyond the screen's
			// right or bottom edge are kept.
			if (windowGeometry.x < 0)
			{
				windowGeometry.x = 0;
			}

			if (windowGeometry.y < 0)
			{
				windowGeometry.y = 0;
			}
			
			int storedWidth = userPreferences.getInt(PREF_WINDOW_WIDTH, getInitialWidth());
			int storedHeight = userPreferences.getInt(PREF_WINDOW_HEIGHT, getInitialHeight());
			
			// A stored size wider or taller than the display, or not positive, falls back to the
			// initial size for the frame type.
			if (storedWidth > displayMode.getWidth() || storedWidth <= 0)
				storedWidth = getInitialWidth();
			
			if (storedHeight > displayMode.getHeight() || storedHeight <= 0)
				storedHeight = getInitialHeight();
			
			windowGeometry.width = storedWidth;
			windowGeometry.height = storedHeight;

			extendedState = userPreferences.getInt(PREF_WINDOW_MAXIMIZED, JFrame.NORMAL);
		}
		else
		{
			windowGeometry.x = 0;
			windowGeometry.y = 0;
			windowGeometry.width = getInitialWidth();
			windowGeometry.height = getInitialHeight();
			extendedState = JFrame.NORMAL;
		}
	}
	
	/***
	 * Enregistre les preferences associees a la fenetre passee en parametre
	 * 
	 * @param applicationFrame
	 */
	public void storeWindowGeometry(JFrame applicationFrame) 
	{
		if (userPreferences != null)
		{
			userPreferences.putInt(PREF_WINDOW_X, applicationFrame.getLocation().x);
			userPreferences.putInt(PREF_WINDOW_Y, applicationFrame.getLocation().y);

			userPreferences.putInt(PREF_WINDOW_WIDTH, applicationFrame.getBounds().width);
			userPreferences.putInt(PREF_WINDOW_HEIGHT, applicationFrame.getBounds().height);

			// The maximized flag is removed on every save, so the next restore reads JFrame.NORMAL
			// into extendedState.
			userPreferences.remove(PREF_WINDOW_MAXIMIZED);
			
			try
			{
				// flush forces the values to the backing store, and a failure is only printed.
				userPreferences.flush();
			}
			catch (BackingStoreException e)
			{
				e.printStackTrace();
			}
		}
	}

	public int getExtendedState()
	{
		return extendedState;
	}

	public Rectangle getWindowGeometry()
	{
		return windowGeometry;
	}
	
	/***
	 * 
	 * @return hauteur initiale de la fenetre
	 */
	public int getInitialHeight()
	{
		int height = 0;
		switch (frameType)
		{
			case SMALL:
				height = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height;
				break;
			case NORMAL:
				// For NORMAL the window is 1200x800 times the integer scale, e.g. 2400x1600 at
				// scale 2. SMALL uses the full usable screen area.
				height = 800 * scale;
				break;

			default:
				break;
		}
		
		return height;
	}
	
	/***
	 * 
	 * @return largeur initiale de la fenetre
	 */
	public int getInitialWidth()
	{
		int width = 0;
		switch (frameType)
		{
			case SMALL:
				width = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().width;
				break;
			case NORMAL:
				width = 1200 * scale;
				break;

			default:
				break;
		}
		
		return width;
	}
	
	/***
	 * 
	 * @param width
	 * @return 1.5 fois le rapport entre la largeur donnee et la largeur de la fenetre
	 */
	public static double getMediaPopupScale(int width) 
	{ 
		// Needs ApplicationFrame to exist already. For example, a width of 800 in a 1200-wide
		// frame gives 1.5 * 800 / 1200 = 1.0.
		int frameWidth = ApplicationFrame.getInstance().getBounds().width;
		
		return 1.5 * width / frameWidth;
	}
	
	
	public static int getScaledIntValue( int size )
	{
	    // Rounds the factor first, so at 1.5 a size of 10 becomes Math.round(1.5) * 10 = 20, while
	    // getScaledUhdIntValue(10) gives 15.
	    return (int) ( Math.round(scaleUHD) * size );
	}
	
	public static int getScaledUhdIntValue( int size )
    {
        return (int) (scaleUHD * size);
    }
	
	public static int getScaledIntValue( double size )
    {
	    // Truncates after scaling: 7.0 at 1.5 gives 10.5, which is cast to 10.
	    return (int) ( scaleUHD * size );
    }
}
