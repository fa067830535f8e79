/*
 * Starts the desktop application: main points the browser engine at its plugin and runtime
 * folders, sets logging, runs the license check unless a system property skips it, queues the
 * splash screen on the Event Dispatch Thread, then calls load. load starts the embedded web server
 * on the calling thread and queues GuiStarter. createAndShowGUI builds the frame in a SwingWorker
 * and loads the home page; after that page loads, ClipboardListenerRegistration calls initStart to
 * replace the splash screen with the frame. The static fields server, splashScreen and _this carry
 * state between these steps, so load must finish before getServerPort or stopServer are called.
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
import java.net.InetAddress;
import java.util.Date;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.core.io.FileSystemResourceLoader;

/**
 * One instance acts as flavor listener on the system clipboard and as the owner passed to
 * getContents; createAndShowGUI stores it in _this.
 */
public class Application implements FlavorListener, ClipboardOwner {

    /** log manager. */
    static Logger logger = Logger.getLogger(Application.class);
    /**
     * System clipboard shared by flavorsChanged, lostOwnership and setContentInClipboard;
     * ClipboardListenerRegistration first registers this instance on it.
     */
    Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
    /** file system resource loader wrapper. */
    public static FileSystemResourceLoader resourceLoader = new FileSystemResourceLoader();
    /** embedded web server */
    static ZensanexWebServer server;
    /** application hosting instance */
    private static Application _this;
    /**
     * Assigned by the background worker in createAndShowGUI and used by initStart, so it stays
     * null until that worker has run.
     */
    private ApplicationFrame applicationFrame;

    /**
     * Static because main creates it before any Application instance exists; main sets it on the
     * Event Dispatch Thread and initStart disposes it.
     */
    private static SplashScreen splashScreen;

    /**
     * construct UI.
     */
    public void createAndShowGUI() throws Exception {
        // Stored before the worker starts, so getInstance returns this instance while the frame
        // and home page are still loading.
        _this = this;

        // Look-and-feel setup and control panel data loading run off the Event Dispatch Thread;
        // done() then runs on that thread whether doInBackground returned true or false.
        SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {
            @Override
            protected Boolean doInBackground() throws Exception {
                try {
                    EuParameters.setLookAndFeel();
                    EuParameters.initInterface();
                    ProgressBar.instance().incrementProgress("Démarrage de l'application...", 10);

                    applicationFrame = ApplicationFrame.getInstance();
                    // Kept hidden while data loads and the home page renders; initStart shows it.
                    applicationFrame.setVisible(false);

                    applicationFrame.loadControlPanelData();

                    logger.info("loading of controls panels data finished...");

                    return true;
                } catch (Exception e) {
                    // On failure the trace is printed and false is returned, but done() never
                    // reads the result, so the home page load is still started.
                    System.out.println("E=" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void done() {
                // The listener is added before loadDocument so the first home page load cannot
                // finish before anyone is listening for it.
                MainBrowserPanel.getInstance().addBrowserOnLoadListener(
                    new BrowserOnLoadListener() {
                        public void documentLoaded(String protocol, Map<String, String> parameters) {
                            // Removes itself so only the first home load starts the application;
                            // later home loads do not show the window again.
                            MainBrowserPanel.getInstance().removeBrowserOnLoadListener(this);
                            // Showing the frame and registering the clipboard listener are queued
                            // on the Event Dispatch Thread, where Swing window changes belong.
                            EventQueue.invokeLater(new ClipboardListenerRegistration(Application.this));
                        }


                        @Override
                        public String[] getProtocolsUsed() {
                            // Names home as the only protocol this listener declares.
                            return new String[] { "home" };
                        }
                    });

                MainBrowserPanel.showDocument(AbstractControlPanel.CARD_NOCHANGE); // show control
                                                                                    // panel (no
                                                                                    // change)
                MainBrowserPanel.loadDocument("/home"); // and load main page
            }
        };
        // Returns at once; the frame appears later, through done() and the page-load listener.
        worker.execute();
    }

    public static Application getInstance() {
        // Returns null until createAndShowGUI has run on some instance.
        return _this;
    }

    public void initStart() {

        // Needs the splash screen that main created; it is hidden and released before the main
        // frame becomes visible.
        splashScreen.setVisible(false);
        splashScreen.dispose();
        // Passing -1 and -1 takes width and height from the stored window geometry; false centres
        // the frame instead of placing it offscreen.
        resizeWindowApp(this.applicationFrame, -1, -1, false);
        // Refreshes the browser before the frame is shown.
        MainBrowserPanel.getInstance().getEuBrowser().getBrowser().refresh();
        this.applicationFrame.setVisible(true);
    }

    /**
     * Resize the main application window
     * @param appFrame the application
     * @param w new width or -1
     * @param h new height or -1
     * @param offscreen use offscreen positioning
     */
    private void resizeWindowApp(final ApplicationFrame appFrame, int w, int h,
            final boolean offscreen) {
        // Width and height each fall back to the stored geometry only when given as -1, so a
        // caller can fix one and keep the other.
        AppFrameManager appFrameManager = AppFrameManager.getInstance();

        Rectangle windowGeometry = appFrameManager.getWindowGeometry();
        if (w == -1) {
            w = windowGeometry.width;
        }
        if (h == -1) {
            h = windowGeometry.height;
        }
        // In debug mode the window is 30 pixels taller, for example 800 becomes 830.
        if ("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
            h += 30;
        }
        appFrame.setSize(new Dimension(w, h));
        appFrame.setMinimumSize(new Dimension(AppFrameManager.getInstance().getMinWidth(),
            AppFrameManager.getInstance().getMinHeight()));
        if (offscreen) {
            // Places the frame at the largest possible coordinates.
            appFrame.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);
        } else {

            int posX = 0;
            int posY = 0;

            // center on screen
            posX = ((int) AppFrameManager.getScreenSize().width - w) / 2;
            // Centres the window. For example, on a 1920 by 1080 screen with a 1200 by 830 window,
            // posX is (1920 - 1200) / 2 = 360 and posY is (1080 - 830) / 2 = 125. A window larger
            // than the screen gives negative coordinates.
            posY = ((int) AppFrameManager.getScreenSize().height - h) / 2;

            appFrame.setLocation(posX, posY);
        }

        // Only a stored maximized state is restored; any other stored state opens the frame in
        // normal state.
        if (appFrameManager.getExtendedState() == Frame.MAXIMIZED_BOTH) {
            appFrame.setExtendedState(appFrameManager.getExtendedState());
        } else {
            appFrame.setExtendedState(Frame.NORMAL);
        }
    }

    /**
     * checks if the user has a valid license.
     */
    private static boolean executeSecurityRoutine() {
        // Returns true to let the user in and false to make main exit with status 1; only refusing
        // the expired dialog gives false.
        Security secMod = Security.instance();
        // Without write access to the registry no license check is done and the user is always let
        // in.
        if (!secMod.canWriteRegistry()) {
            if (logger.isInfoEnabled()) {
                logger.info("XP non admin user.  Cannot write to registry.  Letting the user in.");
            }
            return true;
        } else {
            // A stored date of -1 means this is the first run, so today becomes both the renewal
            // date and the last logon date.
            if (secMod.getRegistryDate() == -1) {
                secMod.setRegistryDateToToday();
                secMod.setLastLogonToToday();
                if (logger.isInfoEnabled()) {
                    logger.info("First time install, setting registry key");
                }
            }
        }
        if (logger.isInfoEnabled()) {
            logger.info("Last renewed: " + new Date(secMod.getRegistryDate()));
            logger.info("Last login time: " + new Date(secMod.getLastLogonTime()));
        }

        // In the reminder period the warning dialog shows the time left. Declining it lets the
        // user in; accepting runs the CD routine, and if the user cancels that, the warning is
        // shown again.
        if (secMod.shouldRemind()) {
            do {
                Map<String, Long> timeLeftMap = secMod.timeLeftUntilExpirationMap();

                boolean answer = SecurityInsertCDWarning.showDialog(timeLeftMap);
                if (!answer) { // no being chosen
                    return true;
                }
            } while (!executeInsertCDRoutine());
            return true;
        } else {
            // When expired, declining returns false and the program exits. Accepting runs the CD
            // routine, which is offered again until it succeeds.
            if (secMod.isExpired()) {
                do {
                    boolean answer = SecurityExpired.showDialog();
                    if (!answer) { // no being chosen
                        return false;
                    }
                } while (!executeInsertCDRoutine());
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * execute insert routine.
     * @return boolean
     */
    public static boolean executeInsertCDRoutine() {
        // Repeats until a valid CD is found (true) or the user cancels the insert dialog (false);
        // each failed check shows the invalid-key dialog and asks again.
        Security secMod = Security.instance();

        boolean answer = false;
        do {
            answer = SecurityInsertCD.showDialog();
            if (!answer) {
                return false;
            } else {
                // The in-progress dialog is disposed on both the success and the failure path
                // before the result dialog appears.
                SecurityCheckInProgress.showDialog();
                if (secMod.isSecurityCDGood()) {
                    SecurityCheckInProgress.myDispose();
                    // A valid CD renews the license from today; the confirmation shows the renewal
                    // date plus SHOULD_REMIND_UPPERBOUND as the next date.
                    secMod.setRegistryDateToToday();
                    secMod.setLastLogonToToday();
                    SecurityCDKeyValid.showDialog(new Date(secMod.getRegistryDate()
                            + Security.SHOULD_REMIND_UPPERBOUND));
                    return true;
                }
                SecurityCheckInProgress.myDispose();
                SecurityCDKeyNotValid.showDialog();
            }
        } while (true);
    }

    /** @return method to be able to override the security subsystem in the app */
    public static boolean shouldSkipSecurity() {
        // Only the exact value true skips the check; an unset property or any other value keeps
        // it.
        String answer = System.getProperty(Constants.PROP_IGNORE_SECURITY);
        if (answer != null && answer.equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * Main method.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("com.apple.eawt.CocoaComponent.CompatibilityMode", "false");

        // Non-Mac platforms use the Windows folders with backslash resource paths; the Mac branch
        // uses slash paths. Both values are absolute file paths resolved by the file system
        // resource loader.
        if (Platform.isMacOS) {
            System.setProperty("jxbrowser.plugin.dir",
                resourceLoader.getResource("xulrunner/xulrunner-mac-plugins").getFile()
                        .getAbsolutePath());
            System.setProperty("GRE_HOME",
                resourceLoader.getResource("xulrunner/xulrunner-mac/").getFile().getAbsolutePath());
        } else {
            System.setProperty("jxbrowser.plugin.dir",
                resourceLoader.getResource("xulrunner\\xulrunner-windows-plugins\\").getFile()
                        .getAbsolutePath());
            System.setProperty("GRE_HOME",
                resourceLoader.getResource("xulrunner\\xulrunner-windows\\").getFile()
                        .getAbsolutePath());
        }

        {
            // prepare log file for later use
            Log4jUtil.getInstance().initLoggingLocation();

            // Enable/disable debug mode
            if ("true".equals(System.getProperty(Constants.PROP_DEBUG))) {
                // Enable log4j debugging
                Log4jUtil.getInstance().createDebugFile();
                // Debug mode writes a debug file and logs every level; otherwise only INFO and
                // above are logged.
                Log4jUtil.getInstance().setLevel(Level.ALL);
            } else {
                Log4jUtil.getInstance().setLevel(Level.INFO);
            }
        }

        // logging
        if (logger.isInfoEnabled()) {
            // Java, OS and folder details are logged only when INFO is enabled; the application
            // data folder is logged only on Windows.
            logger.info("--- EU2014 ---");
            logger.info("Java Information...");
            logger.info("java.version = " + System.getProperty("java.version"));
            logger.info("java.specification.version = "
                    + System.getProperty("java.specification.version"));
            logger.info("java.vm.version = " + System.getProperty("java.vm.version"));
            logger.info("java.vm.specification.version = "
                    + System.getProperty("java.vm.specification.version"));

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

        // The security check runs before any window or the web server is created, so a refused
        // license exits before startup.
        if (!Application.shouldSkipSecurity()) { // security check
            if (!executeSecurityRoutine()) {
                System.exit(1);
            }
        }

        // init i18n fonts
        EuFont.initFonts();

        // show splash screen using the Event Dispatching Thread
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Runs on the Event Dispatch Thread; the shared progress bar then moves forward by
                // 8.
                splashScreen = new SplashScreen();
                splashScreen.setVisible(true);
                ProgressBar.instance().incrementProgress("Chargement des composants de base", 8);
            }
        });

        // Runs on the main thread. The splash runnable is already queued, so GuiStarter, which
        // load queues later, runs after the splash screen exists.
        load();
    }

    /**
     * Starts the web server on the calling thread, then queues GuiStarter. When the server fails
     * to start, the failure is shown in place of the GUI.
     */
    public static void load() {
        try {
            // start embedded web server then, start graphical app using the Event Dispatching Thread
            Date startTime = new Date();
            // getByName(null) gives the loopback address; its host name is used to configure the
            // server.
            String hostName = InetAddress.getByName(null).getHostName();
            logger.info("hostName " + hostName);
            server = new ZensanexWebServer(
                WebServerConfig.Factory.newProductionConfig("zensanex", 0, hostName, 10, 50));

            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);

            // start() may return before the server is ready, so readiness is polled below. The
            // four steps in this method add 25 to the progress bar.
            server.start();
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);

            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);

            while (!server.isStarted()) {
                // Polls every 10 seconds, so once the server is not ready on the first check the
                // wait is at least 10 seconds.
                Thread.sleep(10000);
            }
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);

            // Logs elapsed milliseconds; for example, a start time of 1000 and an end time of 3500
            // log 2500 ms.
            logger.error("app server launch time: " + (new Date().getTime() - startTime.getTime())
                    + " ms");
        } catch (final Exception e) {
            System.out.println("E=" + e.getLocalizedMessage());
            e.printStackTrace();
            // No UI is started without the server: the failure is shown in its place.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    new ErrorFrame(e).setVisible(true);
                }
            });
            // Returning here keeps GuiStarter from being queued, so the error window is the only
            // window opened.
            return;
        }

        try {
            // GuiStarter runs on the Event Dispatch Thread after the splash runnable queued
            // earlier by main.
            SwingUtilities.invokeLater(new GuiStarter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopServer() throws Exception {
        // The server field is set by load; calling this before then throws a NullPointerException.
        server.stop();
    }

    /**
     * Returns the port of the embedded web server.
     * @return the port the web server is using
     */
    public static int getServerPort() {
        // Same precondition as stopServer: load must have assigned the server first.
        return server.getPort();
    }

    @Override
    public void flavorsChanged(FlavorEvent e) {
        // The listener is removed while this method writes to the clipboard, so its own
        // setContents does not trigger it again; it is added back at the end.
        clip.removeFlavorListener(this);
        Transferable trans = clip.getContents(this);
        try {
            // Reads the current contents as text and puts them back as a plain StringSelection
            // with no owner, so only the string form remains on the clipboard.
            String content = (String) trans.getTransferData(DataFlavor.stringFlavor);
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
        // Removing and then adding the listener leaves this instance registered on the clipboard
        // after ownership changes.
        System.out.println("ownership losted");

        clip.removeFlavorListener(this);
        clip.addFlavorListener(this);
    }

    public void setContentInClipboard(String content) {
        // The listener is off during this write so flavorsChanged does not process this
        // application's own text. The null owner means no lostOwnership callback for this content.
        clip.removeFlavorListener(this);
        clip.setContents(new StringSelection(content), null);
        clip.addFlavorListener(this);
    }

}
