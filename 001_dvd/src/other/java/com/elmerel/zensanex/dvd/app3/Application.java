/*
 * Starts the desktop application: main configures logging and the embedded browser, then on the
 * Swing event thread createAndShowGUI runs an optional CD-key licence check, shows a splash
 * screen, applies the look and feel, loads a Spring context and builds the main frame. The frame
 * is made visible while parked off screen behind the splash as control-panel data and the first
 * browser documents load. When the main browser reports its home document, a listener loads the
 * chronology and initStart hides the splash, centres the frame and brings it forward.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.error.ErrorFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityCDKeyNotValid;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityCDKeyValid;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityCheckInProgress;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityExpired;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityInsertCD;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityInsertCDWarning;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SplashScreen;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuParameters;
import com.elmerel.zensanex.dvd.app3.util.Log4jUtil;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.Platform;
import com.elmerel.zensanex.util.Security;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;
import org.apache.log4j.Level;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Application {

	/**
	 * main reassigns this after logging is configured, so later calls use a logger obtained under
	 * the chosen settings.
	 */
	private static Category _LOG = Category.getInstance(Application.class);

	/**
	 * Preferred frame size in pixels; resizeWindowApp shrinks either side to fit the usable screen
	 * area when the screen is smaller.
	 */
	private static final int APP_WIDTH = 1020;

	private static final int APP_HEIGHT = 736;

	/**
	 * Set when createAndShowGUI starts, so getInstance returns null before then.
	 */
	private static Application _this;

	private ApplicationFrame _appFrame;

	private SplashScreen _sps;

	// ============================
	// Method
	// ============================

	public Application() {
		// Do nothing
	}
	
	/**
	 * Security runs before anything is shown, and a failed check exits with status 1 before the
	 * splash appears.
	 */
	public void createAndShowGUI() throws Exception {
		_this = this;
		// Execute security routine
		if(! shouldSkipSecurity()){
			if(! executeSecurityRoutine()){
				System.exit(1);
			}
		}
		_sps = new SplashScreen();
		_sps.setVisible(true);

		ProgressBar.instance().incrementProgress("Chargement des composants de base", 8);

		EuParameters.setLookAndFeel();
		EuParameters.initInterface();

		loadApplicationContext();

		// Create and set up the window
		ProgressBar.instance().incrementProgress("Démarrage de l'application...", 10);
		_appFrame = ApplicationFrame.getInstance();

		// Size the window and keep it off screen for now
		resizeWindowApp(_appFrame, -1, -1, true);

		// Put App frame to the back
		_appFrame.toBack();

		// make the window visible
		_appFrame.setVisible(true);

		// Sized again once visible but still off screen, so nothing appears in view until
		// initStart centres the frame.
		resizeWindowApp(_appFrame, -1, -1, true);
		_appFrame.loadControlPanelData();
		
		// The listener removes itself on its first call, so chronology loading and initStart run
		// once. It is added before the /home/ document is requested below, so it is already in
		// place for that load.
		MainBrowser.getInstance().addBrowserOnLoadListener(new BrowserOnLoadListener() {
			
			@Override
			public void documentLoaded(String protocol, Map<String, String> parameters) {
				MainBrowser.getInstance().removeBrowserOnLoadListener(this);
				loadChronology();
				initStart();
				
			}
			
			@Override
			public String[] getProtocolsUsed() {
				return new String[] {"home"};
			}
		});

		ProgressBar.instance().incrementProgress("Initialisation des panneaux de navigation", 5);
		ThematicBrowser.loadDocument("/thematichome/" + AbstractControlPanel.CARD_BLANK + "/?history=no");
		
		ProgressBar.instance().incrementProgress("Initialisation des panneaux de navigation", 5);
		MainBrowser.loadDocument("/home/" + AbstractControlPanel.CARD_BLANK);
		
		ProgressBar.instance().incrementProgress("Démarrage de l'application...", 10);
	}

	/**
	 * To get the unique instance of Application
	 */
	public static Application getInstance() {
		return _this;
	}
	
	public void loadChronology(){
		ProgressBar.instance().incrementProgress("Initialisation des panneaux de navigation", 5);
		ChronologyBrowser.loadDocumentAtStartup("/docroot/chronology/chronology.html");		
	}
	
	public void initStart(){
		
		// The splash goes away before the frame moves on screen, and the browser card is shown
		// before the frame is raised and focused.
		_sps.setVisible(false);
		resizeWindowApp(_appFrame, -1, -1, false);
		ContentPanel.getInstance().showCard(ContentPanel.BROWSER.MAIN);
		_appFrame.toFront();
		_appFrame.requestFocusInWindow();	
	}

	  /**
	   * Sizes the frame to w by h, where -1 means APP_WIDTH or APP_HEIGHT capped to the usable
	   * screen bounds, then either parks it at Integer.MAX_VALUE on both axes or centres it.
	   * Example: a usable area of 1280x1024 gives 1020x736 at (130, 144); with the debug property
	   * h becomes 766 and y becomes 129. Returns the usable screen rectangle.
	   */
	  private Rectangle resizeWindowApp(ApplicationFrame appFrame, int w, int h, boolean offscreen) {
	    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    Rectangle screenRect = ge.getMaximumWindowBounds(); // Screen area usable by windows
	    
	    if (w == -1) w = (screenRect.width < APP_WIDTH ? screenRect.width : APP_WIDTH);
	    if (h == -1) h = (screenRect.height < APP_HEIGHT ? screenRect.height 
	    		: APP_HEIGHT);
	        
		// In debug, 30 pixels are added to the height.
		if("true".equals(System.getProperty(Constants.PROP_DEBUG))){
			h += 30;
		}
	    appFrame.setSize(new Dimension(w, h));
	    if (offscreen) appFrame.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);
	    else
	      appFrame.setLocation((screenRect.width - w) / 2, (screenRect.height - h) / 2);
	    return screenRect;
	  }
	

	protected void loadApplicationContext() {

		String appContext;

		// Only the exact string 'true' selects the Postgres context; any other value, or no
		// property at all, uses the Axion file.
		if ("true".equals(System.getProperty(Constants.PROP_USE_POSTGRES))) {
			appContext = "applicationContextPostgres.xml";
		} else {
			appContext = "applicationContextAxion.xml";
		}

		_LOG.info("Uses ApplicationContext File : " + appContext);
		
		// Building the context loads its bean definitions at once, and the context is then shared
		// under the key 'context' for other code to look up.
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { appContext });

		// register as global resource
		GlobalResources.instance().addResource("context", context);		
	}

	/**
	 * Returns false only when the licence has expired and the user declines the expiry dialog;
	 * every other path lets the user in. A reminder takes precedence over expiry because
	 * shouldRemind is checked first.
	 */
	protected boolean executeSecurityRoutine() {
		Security secMod = Security.instance();

		if (!secMod.canWriteRegistry()) {
			if (_LOG.isInfoEnabled()) {
				_LOG.info("XP non admin user.  Cannot write to registry.  Letting the user in.");
			}
			// If user in XP and isn't a administrator, let them in.
			return true;
		}

		// A value of -1 marks a first run, and both stored dates are set to today before the
		// checks below read them.
		if (secMod.getRegistryDate() == -1L) {
			secMod.setRegistryDateToToday();
			secMod.setLastLogonToToday();
			if (_LOG.isInfoEnabled()) {
				_LOG.info("First time install, setting registry key");
			}
		}
		if (_LOG.isInfoEnabled()) {
			_LOG.info("Last renewed: " + new Date(secMod.getRegistryDate()));
			_LOG.info("Last login time: " + new Date(secMod.getLastLogonTime()));
		}

		// Show warning dialog if the expiration is near
		if (secMod.shouldRemind()) {
			// Show this dialog.
			do {
				// Declining the warning still lets the user in; if the CD routine is cancelled,
				// the warning comes back with a freshly computed time left.
				Map<String, Long> timeLeftMap = secMod.timeLeftUntilExpirationMap();
				boolean answer = SecurityInsertCDWarning.showDialog(timeLeftMap);
				if (!answer) {
					return true;
				}
			} while (!executeInsertCDRoutine());

			// Insert CD is successful.

			return true;
		} else if (secMod.isExpired()) {
			// Show expire dialog
			do {
				// Declining here returns false, which makes createAndShowGUI exit; cancelling the
				// CD routine brings the expiry dialog back.
				boolean answer = SecurityExpired.showDialog();
				if (!answer) {
					return false;
				}
			} while (!executeInsertCDRoutine());

			return true;
		}

		// Lets the user in
		return true;
	}

	/*
	 * returns true if user successfully continues. returns false if user quits
	 * at the inputCdDialog
	 */
	protected boolean executeInsertCDRoutine() {
		Security secMod = Security.instance();

		// Loops until a good CD is found, which returns true, or until the insert dialog is
		// declined, which returns false; a bad CD shows the not-valid dialog and asks again.
		while (true) {

			boolean answer = SecurityInsertCD.showDialog();

			if (!answer) {
				return false;
			}

			SecurityCheckInProgress.showDialog();

			if (secMod.isSecurityCDGood()) {
				// The progress dialog is disposed on both branches before any result dialog
				// appears.
				SecurityCheckInProgress.myDispose();

				secMod.setRegistryDateToToday();
				secMod.setLastLogonToToday();

				// Renewing writes today into the registry, and the date shown is that stamp plus
				// Security.SHOULD_REMIND_UPPERBOUND.
				SecurityCDKeyValid.showDialog(new Date(secMod.getRegistryDate() + Security.SHOULD_REMIND_UPPERBOUND));
				break;
			} else {
				SecurityCheckInProgress.myDispose();
				SecurityCDKeyNotValid.showDialog();
			}

		}
		return true;
	}

	/**
	 * Deletes the lock files left behind in the Axion database folders.
	 */

	protected void deleteAxionLockFiles() throws Exception {
		// An empty data path is left as is, so the names below stay relative to the working
		// directory; any other path gets a separator appended.
		String path = FileUtils.getEUDataFolderPath();
		if (!path.equals("")) {
			path += File.separator;
		}

		if (_LOG.isInfoEnabled()) {
			_LOG.info("Deleting lock files at: " + path);
		}

		File fdb;

		fdb = new File(path + Constants.AXION_DICTIONARY_DB + File.separator + "lockfile.txt");

		if (fdb.exists()) {
			fdb.delete();
		}

		fdb = new File(path + Constants.AXION_INSTALL_DB + File.separator + "lockfile.txt");

		if (fdb.exists()) {
			fdb.delete();
		}

		fdb = new File(path + Constants.AXION_MEDIA_DB + File.separator + "lockfile.txt");

		if (fdb.exists()) {
			fdb.delete();
		}

		fdb = new File(path + Constants.AXION_NOTES_DB + File.separator + "lockfile.txt");

		if (fdb.exists()) {
			fdb.delete();
		}

		// Covers eight numbered databases: every 'x' in AXION_MEDIAS_DB is replaced by the index 1
		// to 8, so for i = 3 each 'x' becomes '3'.
		for (int i = 1; i < 9; i++) {
			fdb = new File(path + Constants.AXION_MEDIAS_DB.replace("x", String.valueOf(i)) + File.separator
					+ "lockfile.txt");

			if (fdb.exists()) {
				fdb.delete();
			}
		}
		if (_LOG.isDebugEnabled()) {
			_LOG.debug("Completed deletion of lock files");
		}

	}
	
	public boolean shouldSkipSecurity(){
		String answer = System.getProperty(Constants.PROP_IGNORE_SECURITY);
		// A null property or any value other than exactly 'true' keeps the security check on.
		if(answer != null && answer.equals("true")){
			return true;
		}
		return false;
	}

	public static void main(final String args[]) throws Exception {


		// Logging location and level are set before the class logger is fetched again below. The
		// debug property also creates a debug file and sets DEBUG; otherwise the level is ERROR.
		Log4jUtil.getInstance().initLoggingLocation();
		
		if("true".equals(System.getProperty(Constants.PROP_DEBUG))){
			Log4jUtil.getInstance().createDebugFile();
			Log4jUtil.getInstance().setLevel(Level.DEBUG);
		}else{
			Log4jUtil.getInstance().setLevel(Level.ERROR);
		}
		
		_LOG = Category.getInstance(Application.class);

		final long startTime = new Date().getTime();
		
		if (_LOG.isInfoEnabled()) {

			System.out.print("___Application Java Runs__");
			_LOG.info("Java Information...");
			_LOG.info("java.version = " + System.getProperty("java.version"));
			_LOG.info("java.specification.version = " + System.getProperty("java.specification.version"));
			_LOG.info("java.vm.version = " + System.getProperty("java.vm.version"));
			_LOG.info("java.vm.specification.version = " + System.getProperty("java.vm.specification.version"));
			_LOG.info("OS Information...");
			_LOG.info("os.name = " + System.getProperty("os.name"));
			_LOG.info("os.arch = " + System.getProperty("os.arch"));
			_LOG.info("os.version = " + System.getProperty("os.version"));
			_LOG.info("user home folder = " + FileUtils.getUserPath());
			if (Platform.isWindows) {
				_LOG.info("application data folder = " + FileUtils.getApplicationDataFolderPath());
			}
		}

		// Initialize EuBrowser class
		EuBrowser.initialize();

		// The embedded browser is set up on the main thread before the GUI is built on the Swing
		// event thread. There, any exception from createAndShowGUI is logged and shown in an
		// ErrorFrame instead of propagating.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Application app;
				try {

					app = new Application();
					app.createAndShowGUI();

					if (_LOG.isInfoEnabled()) {
						// Log startup time
						long endTime = new Date().getTime();
						long diffTime = endTime - startTime;
						// Elapsed milliseconds are divided by Security.ONE_SECOND with long
						// division, so any fractional part is dropped.
						_LOG.info("Startup Time: " + diffTime / Security.ONE_SECOND + " seconds");
					}
				} catch (Exception e) {
					_LOG.error( "Error invoking Application.createAndShowGUI()", e);

					ErrorFrame eFrame = new ErrorFrame(e);
					eFrame.setVisible(true);
				}
			}
		});

	}
}
