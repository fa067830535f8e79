/*
 * Starts the desktop application: main points the embedded browser at its plugin and runtime
 * folders, sets up logging, runs the CD-key check unless a system property skips it, then shows a
 * splash screen. load() starts the embedded web server off the event thread and waits until it is
 * ready; createAndShowGUI() then waits for the application frame, loads control panel data, closes
 * the splash, sizes and shows the frame and opens /home. The instance also watches the system
 * clipboard and puts a plain-text copy in place of whatever is copied.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.ZensanexWebServer;
import com.elmerel.zensanex.dvd.WebServerConfig;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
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
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuParameters;
import com.elmerel.zensanex.dvd.app3.util.Log4jUtil;
import com.elmerel.zensanex.util.FileUtils;
import com.elmerel.zensanex.util.Platform;
import com.elmerel.zensanex.util.Security;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResourceLoader;

/**
 * Listens to flavor changes on the system clipboard; registration starts only once the home
 * document has loaded.
 */
public class Application implements FlavorListener, ClipboardOwner {

    static Logger logger = Logger.getLogger(Application.class);

    Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();

    public static FileSystemResourceLoader resourceLoader = new FileSystemResourceLoader();

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////INTERFACE PART START////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    static ZensanexWebServer server;

    /**
     * Set at the start of createAndShowGUI(), so getInstance() returns null until the user
     * interface is being built.
     */
    private static Application instance;

    /** The GUI application object. */
    private ApplicationFrame applicationFrame;

    /** The GUI splashscreen object. */
    private static SplashScreen splashScreen;

    /**
     * Create the User Interface.
     * @throws Exception
     */
    public void createAndShowGUI() throws Exception {
        // Instance
        instance = this;

        // Build UI
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                // Runs on a worker thread; any failure is printed and the worker returns false,
                // but done() still goes on to show the interface.
                try {
                    EuParameters.setLookAndFeel();
                    EuParameters.initInterface();
                    ProgressBar.instance().incrementProgress("Démarrage de l'application...", 10);
                    // Wait for the applicationFrame
                    while (ApplicationFrame.getInstance() == null) {
                        // Polls every 10 seconds until another part of the program has created the
                        // frame, so when it is missing the first check costs a full 10-second
                        // wait.
                        Thread.sleep(10 * 1000);
                    }
                    applicationFrame = ApplicationFrame.getInstance();
                    // Kept hidden while its data loads; initStart() shows it.
                    applicationFrame.setVisible(false);
                    applicationFrame.loadControlPanelData();
                    logger.info("loading of controls panels data finished...");
                    return true;
                } catch (Exception e) {
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                    return false;
                }

            }

            // After building...
            @Override
            protected void done() {
                MainBrowserPanel.getInstance().addBrowserOnLoadListener(new BrowserOnLoadListener() {
                    @Override
                    public void documentLoaded(String protocol, Map<String, String> parameters) {
                        // One-shot: the listener removes itself on the first home load, so the
                        // progress step and the clipboard registration happen once.
                        MainBrowserPanel.getInstance().removeBrowserOnLoadListener(this);
                        // Update the splash progress...
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ProgressBar.instance().incrementProgress("Démarrage de l'application...", 20);
                                clip.addFlavorListener(Application.this);
                            }
                        });
                    }

                    @Override
                    public String[] getProtocolsUsed() {
                        return new String[] { "home" };
                    }
                });

                // done() runs on the event thread, so the splash is closed and the frame shown
                // there.
                initStart();
                MainBrowserPanel.showDocument(AbstractControlPanel.CARD_NOCHANGE);
                // Loading /home is what fires the listener registered above.
                MainBrowserPanel.loadDocument("/home");

            }

        };
        worker.execute();
    }

    public static Application getInstance() {
        return instance;
    }

    public void initStart() {
        // Close the splash screen.
        Application.splashScreen.setVisible(false);
        Application.splashScreen.dispose();

        // Show the main application Frame
        resizeWindowApp(applicationFrame, -1, -1, false);
        // Refreshes the browser before the frame becomes visible so it draws at the new size.
        MainBrowserPanel.getInstance().getEuBrowser().getBrowser().refresh();
        applicationFrame.setVisible(true);
    }

    /**
     * A width or height of -1 means use the geometry AppFrameManager restored from preferences.
     */
    private void resizeWindowApp(ApplicationFrame appFrame, int w, int h, boolean offscreen) {
        AppFrameManager appFrameManager = AppFrameManager.getInstance();
        Rectangle windowGeometry = appFrameManager.getWindowGeometry();

        if (w == -1) {
            w = windowGeometry.width;
        }
        if (h == -1) {
            h = windowGeometry.height;
        }

        // Resize the frame...
        // for debugging
        if ("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
            // The 30 extra pixels also enter the centring sums below.
            h += 30; // extra height in debug mode
        }
        appFrame.setSize(new Dimension(w, h));

        // set minimum size
        appFrame.setMinimumSize(new Dimension(AppFrameManager.getInstance().getMinWidth(), AppFrameManager.getInstance().getMinHeight()));

        if (offscreen) {
            // place the frame off screen
            appFrame.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {
            // center the frame on the screen
            int posX = 0;
            int posY = 0;
            // Centres the frame: a 1024x736 frame on a 1366x768 screen goes to (171, 16).
            posX = (AppFrameManager.getScreenSize().width - w) / 2;
            posY = (AppFrameManager.getScreenSize().height - h) / 2;
            appFrame.setLocation(posX, posY);
        }

        // Only the fully maximised state is restored; any other saved state opens the frame as
        // normal.
        if (appFrameManager.getExtendedState() == Frame.MAXIMIZED_BOTH) {
            appFrame.setExtendedState(appFrameManager.getExtendedState());
        } else {
            appFrame.setExtendedState(Frame.NORMAL);
        }
    }

    /**
     * Returns true to open the application and false to quit; main exits with status 1 on false.
     */
    private static boolean executeSecurityRoutine() {
        Security secMod = Security.instance();

        // Without registry write access no date can be stored, so the check is skipped and the
        // user let in.
        if (!secMod.canWriteRegistry()) {
            // non administrator version of XP user detected
            // let's just let them in
            if (logger.isInfoEnabled()) {
                logger.info("XP non admin user.  Cannot write to registry.  Letting the user in.");
            }
            return true;
        }

        // A value of -1 means no date is stored yet, so today becomes both the renewal and last
        // logon date.
        if (secMod.getRegistryDate() == -1) {
            // Registry Key not installed.
            // For the first time setting the registry to today's date.
            secMod.setRegistryDateToToday();
            secMod.setLastLogonToToday();

            if (logger.isInfoEnabled()) {
                logger.info("First time install, setting registry key");
            }
        }

        if (logger.isInfoEnabled()) {
            logger.info("Last renewed: " + new Date(secMod.getRegistryDate()));
            logger.info("Last login time: " + new Date(secMod.getLastLogonTime()));
        }

        // The reminder is tested before expiry, so when both hold the user sees the warning, which
        // they may dismiss, not the expiry dialog.
        if (secMod.shouldRemind()) {
            while (true) {
                // Read again on each pass so the dialog shows the current time left.
                Map<String, Long> timeLeftMap = secMod.timeLeftUntilExpirationMap();
                boolean answer = SecurityInsertCDWarning.showDialog(timeLeftMap);
                if (!answer) {
                    // proceed to open the app
                    return true;
                } else {
                    // Declining inside the CD routine returns false, which brings the warning back
                    // instead of quitting.
                    boolean cdResult = executeInsertCDRoutine();
                    if (cdResult) {
                        // app worked
                        return true;
                    } else {
                        // redo this loop and ask if he wants to insert CD again
                        continue;
                    }
                } // end else (i want to insert cd)
            } // end while loop
        } else if (secMod.isExpired()) {
            while (true) {
                // Here declining ends the application; a failed CD routine shows the expiry dialog
                // again.
                boolean answer = SecurityExpired.showDialog();
                if (!answer) {
                    // youve been expired, sorry exit the app.
                    return false;
                } else {
                    boolean cdResult = executeInsertCDRoutine();
                    if (cdResult) {
                        // all clear
                        return true;
                    } else {
                        // redo this loop
                        continue;
                    }
                }

            }
        } else {
            // not expired yet.

            return true;
        }
    }// end executeSecurityRoutine() method

    /**
     * Asks the user to insert the CD and checks it. If the CD is valid, the registry date is renewed.
     * 
     * @return true to open the application, false to quit
     */
    public static boolean executeInsertCDRoutine() {
        Security secMod = Security.instance();

        do {
            // Loops until the user declines or a valid CD is found; there is no other way out.
            final boolean answer = SecurityInsertCD.showDialog();

            if (!answer) {
                // exit the app
                return false;
            }

            SecurityCheckInProgress.showDialog();

            // The progress dialog is shown before the check and closed on both outcomes.
            if (secMod.isSecurityCDGood()) {
                SecurityCheckInProgress.myDispose();
                // end all the setting.
                secMod.setRegistryDateToToday();
                secMod.setLastLogonToToday();
                // end of all the setting.
                SecurityCDKeyValid.showDialog(new Date(secMod.getRegistryDate() + Security.SHOULD_REMIND_UPPERBOUND));
                // let user enter application
                return true;
            } else {
                // bad entry redo this.
                SecurityCheckInProgress.myDispose();
                SecurityCDKeyNotValid.showDialog();
            }

        } while (true); // end do while loop
    }

    public static boolean shouldSkipSecurity() {
        final String answer = System.getProperty(Constants.PROP_IGNORE_SECURITY);
        // Only the exact, case-sensitive value "true" skips the check.
        return (answer != null && answer.equals("true"));
    }

    /**
     * Application main method
     * @param args
     *            command line arguments
     */
    public static void main(final String[] args) throws Exception {
        System.setProperty("com.apple.eawt.CocoaComponent.CompatibilityMode", "false");
        // Sets the browser plugin and runtime folders that the embedded browser reads, using the
        // platform's path separators.
        if (Platform.isMacOS) {
            System.setProperty("jxbrowser.plugin.dir", resourceLoader.getResource("xulrunner/xulrunner-mac-plugins")
                    .getFile().getAbsolutePath());

            System.setProperty("GRE_HOME", resourceLoader.getResource("xulrunner/xulrunner-mac/").getFile()
                    .getAbsolutePath());
        } else {
            System.setProperty("jxbrowser.plugin.dir",
                    resourceLoader.getResource("xulrunner\\xulrunner-windows-plugins\\").getFile().getAbsolutePath());

            System.setProperty("GRE_HOME", resourceLoader.getResource("xulrunner\\xulrunner-windows\\").getFile().getAbsolutePath());
        }

        // LOG4J...
        Log4jUtil.getInstance().initLoggingLocation();
        // The debug property also adds 30 pixels to the window height in resizeWindowApp().
        if ("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
            Log4jUtil.getInstance().createDebugFile();
            Log4jUtil.getInstance().setLevel(Level.ALL);
        } else {
            Log4jUtil.getInstance().setLevel(Level.INFO);
        }
        if (logger.isInfoEnabled()) {
            logger.info("--- EU2014 ---");
            logger.info("Java Information...");
            logger.info("java.version = " + System.getProperty("java.version"));
            logger.info("java.specification.version = " + System.getProperty("java.specification.version"));
            logger.info("java.vm.version = " + System.getProperty("java.vm.version"));
            logger.info("java.vm.specification.version = " + System.getProperty("java.vm.specification.version"));
            logger.info("OS Information...");
            logger.info("os.name = " + System.getProperty("os.name"));
            logger.info("os.arch = " + System.getProperty("os.arch"));
            logger.info("os.version = " + System.getProperty("os.version"));
            logger.info("user home folder = " + FileUtils.getUserPath());
            logger.info("GRE_HOME = " + System.getProperty("GRE_HOME"));
            if (Platform.isWindows) {
                logger.info("application data folder = " + FileUtils.getApplicationDataFolderPath());
            }

        }

        // The security dialogs run on the main thread before any splash or server exists.
        if (!shouldSkipSecurity()) {
            boolean launchApp = executeSecurityRoutine();
            if (!launchApp) {
                System.exit(1);
            }
        }

        EuFont.initFonts();
        // The splash is created on the event thread while load() starts the server from the main
        // thread; initStart() later disposes of the splash.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Application.splashScreen = new SplashScreen();
                Application.splashScreen.setVisible(true);
                ProgressBar.instance().incrementProgress("Chargement des composants de base", 8);
            }

        });
        load();
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////INTERFACE PART END//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    public static void load() {
        // Two-stage start: the server starts here, and only on success does done() build the user
        // interface.
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            /** Why the server did not start; done() shows it in place of the user interface. */
            private Exception failure;

            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    // Build server with options
                    server = new ZensanexWebServer(WebServerConfig.Factory.newProductionConfig("zensanex", 0, "localhost", 5, 10));
                    ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);
                    // Steps of 5, 5, 5 and 10 add 25 to the splash progress before the interface
                    // adds its own.
                    server.start();
                    ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);
                    ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);
                    // isStarted() also waits for the web application's configuration; each failed
                    // check waits 20 seconds before the next.
                    while (!server.isStarted()) {
                        Thread.sleep(20 * 1000);
                    }
                    ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);
                    return true;
                } catch (Exception e) {
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                    // Kept so the event-thread code below can rethrow it into the same error path
                    // as a failed interface build.
                    failure = e;
                    return false;
                }

            }

            @Override
            protected void done() {
                try {
                    // done() is already on the event thread; invokeLater queues the work to run
                    // after events already waiting there.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A server that did not start is shown like a UI that cannot be
                                // created, and no UI is started without it.
                                if (failure != null) {
                                    // Rethrowing sends a server failure to the ErrorFrame below,
                                    // so the interface is never built without a server.
                                    throw failure;
                                }
                                Application app = new Application();
                                app.createAndShowGUI();
                            } catch (Exception e) {
                                logger.error("Error invoking Application.createAndShowGUI()", e);
                                ErrorFrame eFrame = new ErrorFrame(e);
                                eFrame.setVisible(true);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        worker.execute();
    }

    /**
     * Needs load() to have created the server; before that the static field is null.
     */
    public static void stopServer() throws Exception {
        server.stop();
    }

    public static int getServerPort() {
        return server.getPort();
    }

    public void flavorsChanged(FlavorEvent e) {
        clip.removeFlavorListener(this);
        Transferable trans = clip.getContents(this);
        try {
            // A clipboard without a string flavor throws here; the error is printed and the
            // listener is still added back below.
            String content = (String) trans.getTransferData(DataFlavor.stringFlavor);
            // Puts a plain-text copy in place of the copied content; the listener was removed
            // first so this write does not call this method again.
            clip.setContents(new StringSelection(content), null);
        } catch (UnsupportedFlavorException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        clip.addFlavorListener(this);
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        System.out.println("ownership losted");
        // Removing and adding the listener again keeps exactly one registration of this object.
        clip.removeFlavorListener(this);
        clip.addFlavorListener(this);

    }

    public void setContentInClipboard(String content) {
        // Detached while writing so setting the text does not trigger flavorsChanged().
        clip.removeFlavorListener(this);
        clip.setContents(new StringSelection(content), null);
        clip.addFlavorListener(this);
    }

}
