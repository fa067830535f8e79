/*
 * Starts the desktop application. main sets fixed system properties and then the ones from
 * override.properties, sets up fonts and logging, runs the CD licence check unless it is skipped,
 * shows a splash screen and calls load. load starts the embedded web server, requests some beans,
 * then builds the Application instance on the Swing thread. createAndShowGUI loads the home page
 * into the main browser panel, and when that page reports it has loaded, initStart replaces the
 * splash screen with the sized main frame. The static server and splash screen fields are shared
 * by these steps, so the order main, load, createAndShowGUI, initStart must hold. The instance
 * also keeps a flavor listener on the system clipboard.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.chrome.ChromeBrowser;
import com.elmerel.zensanex.dvd.app3.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.app3.controllers.AlphaBean;
import com.elmerel.zensanex.dvd.app3.controllers.DayInHistoryBean;
import com.elmerel.zensanex.dvd.app3.network.BrowserOnLoadListener;
import com.elmerel.zensanex.dvd.app3.service.ResultContentService;
import com.elmerel.zensanex.dvd.app3.swing.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.swing.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.swing.error.ErrorFrame;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.loading.ProgressBar;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.loading.SplashScreen;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection.SecurityCDKeyNotValid;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection.SecurityCDKeyValid;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection.SecurityCheckInProgress;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection.SecurityExpired;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection.SecurityInsertCD;
import com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection.SecurityInsertCDWarning;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.swing.utils.EuParameters;
import com.elmerel.zensanex.dvd.app3.util.Log4jUtil;
import com.elmerel.zensanex.dvd.app3.util.data.FileUtils;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;
import com.elmerel.zensanex.dvd.app3.util.data.Security;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * The
 * <code>Application</code> class is the start of the Zensanex application. The class 
 * is responsible for setting up various Java system parameters, running the security
 * check, starting the embedded web server and showing the main window.
 * 
 * <p>
 * Following are some of the system properties read by the application:
 * </p>
 * 
 * <p>
 * <table width="100%" border="1" cellspacing="0" cellpadding="3">
 * <tr>
 * <td width="50%" align="center">Property Name</td>
 * <td width="50%" align="center">Description</td>
 * </tr>
 * <tr>
 * <td>{@link Constants#PROP_DEBUG_TOOL}</td>
 * <td>Toggles the debug dev-tool.</td>
 * </tr>
 * <tr>
 * <td>{@link Constants#PROP_DEBUG}</td>
 * <td>Toggles the application logging and debugging level.</td>
 * </tr>
 * <tr>
 * <td>{@link Constants#PROP_RENDERING_MODE}</td>
 * <td>Sets the rendering mode for the browser.</td>
 * </tr>
 * </table>
 * </p>
 */

public class Application implements FlavorListener, ClipboardOwner
{
    
    private static Logger logger = Logger.getLogger(Application.class);
    /**
     * Assigned in load; stopServer and getServerPort dereference it, so they need load to have run
     * first.
     */
    private static AppWebServer server;
    /**
     * Assigned in createAndShowGUI on the event thread; getInstance returns null before that.
     */
    private static Application _this;
    private static SplashScreen splashScreen;
    /**
     * Taken at the start of main; the loading time logged once the home page has loaded is
     * measured from here.
     */
    private static Date startTime;
    private Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
    private ApplicationFrame applicationFrame;
    
    /**
     * Cached pool that creates threads on demand; callers get it through getExecutor.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    
    public static Application getInstance()
    {
        return Application._this;
    }
    
    /**
     * Executes the logic to make sure the CD is in the drive and everything is still valid.
     * Returns true if this is a go.  Returns false if application should be killed.
     */
    private static boolean executeSecurityRoutine()
    {
        Security secMod = Security.instance();
        
        // Xp non-admin.
        if (!secMod.canWriteRegistry()) {
            if (logger.isInfoEnabled())
                logger.info("XP non admin user.  Cannot write to registry.  Letting the user in.");
            // When the registry cannot be written, the expiry and reminder checks are skipped
            // completely.
            return true;
        }
        
        // Is this the first time installing the app?
        if (secMod.getRegistryDate() == -1) {
           // -1 means no date is stored, so both dates are set to today before the checks below
           // read them.
           secMod.setRegistryDateToToday();
           secMod.setLastLogonToToday();
           if (logger.isInfoEnabled())
               logger.info("First time install, setting registry key");
        }
        if (logger.isInfoEnabled()) {
            logger.info("Last renewed: " + new Date(secMod.getRegistryDate()));
            logger.info("Last login time: " + new Date(secMod.getLastLogonTime()));
        }
     
        // Check if we should remind
        if (secMod.shouldRemind()) {
            
            boolean answer = false;
            do {                
                // Reminder message
                Map<String, Long> timeLeftMap = secMod.timeLeftUntilExpirationMap();
                // Declining the warning lets the user in. Accepting it runs the insert-CD routine,
                // and if that routine is cancelled the warning is shown again.
                answer = SecurityInsertCDWarning.showDialog(timeLeftMap);
                if (answer == false) {
                    return true;
                }
            } while (!executeInsertCDRoutine());
            return true;
        }
        
        // Check if it is expired.
        if (secMod.isExpired()) {
            // Unlike the reminder, declining here returns false and main exits with status 1.
            // Cancelling the insert-CD routine brings the expired dialog back.
            do {
                boolean answer = SecurityExpired.showDialog();
                if (answer == false) {
                    return false;
                }
            } while (!executeInsertCDRoutine());
            return true;
        }
        
        // Good to go
        return true;
    }
    
    /**
     * Returns true if the security check succeded.  
     * Returns false if the user pressed cancel to kill the app.
     */
    public static boolean executeInsertCDRoutine()
    {
        Security secMod = Security.instance();
        
        // Loops until the user cancels or a CD passes the check. Each failed check shows the
        // not-valid dialog and asks for the CD again.
        for (;;) {
            // Ask to insert CD
            boolean answer = SecurityInsertCD.showDialog();
            if (!answer) {
                return false;
            }                
            
            SecurityCheckInProgress.showDialog();
            if (secMod.isSecurityCDGood()) {
                // The progress dialog is disposed on both outcomes before the result dialog
                // appears.
                SecurityCheckInProgress.myDispose();
                
                secMod.setRegistryDateToToday();
                secMod.setLastLogonToToday();
                
                // The date shown is the renewed registry date plus
                // Security.getShouldRemindUpperbound().
                SecurityCDKeyValid.showDialog(new Date(secMod.getRegistryDate() + Security.getShouldRemindUpperbound()));
                return true;
            } else {
                SecurityCheckInProgress.myDispose();
                SecurityCDKeyNotValid.showDialog();
            }
        }
    }
    
    
    /**
     * Returns true if the application should skip the security check all together.
     */
    public static boolean shouldSkipSecurity()
    {
        String answer = System.getProperty(Constants.PROP_IGNORE_SECURITY);
        // Only the exact lower-case string "true" counts, so an unset value or "TRUE" gives false.
        // enableDebugTool applies the same test to its own property.
        return (answer != null && answer.equals("true"));
    }
    
    
    /**
     * Execute the debug toolbar for jxBrowser.
     */
    public static boolean enableDebugTool()
    {
        String answer = System.getProperty(Constants.PROP_DEBUG_TOOL);
        return (answer != null && answer.equals("true"));
    }
    
    /**
     * Retrieve the rendering mode for the browser.
     */
    public static String renderingMode()
    {
        // Returns null when the property is not set.
        return System.getProperty(Constants.PROP_RENDERING_MODE);
    }
    
    // Main entry of the application.
    public static void main(String[] args) throws Exception
    {

        try
        {
            startTime = new Date();
            // French becomes the default locale, matching the French progress texts shown during
            // startup.
            Locale.setDefault(Locale.FRENCH);
            // Turn off some OSX UI components.
            // CocoaText.
            System.setProperty("com.apple.eawt.CocoaComponent.CompatibilityMode", "false");
            
            // JxBrowser license info.
            System.setProperty("teamdev.license.info", "true");
            // These fixed values are set before override.properties is read, so a key in that file
            // replaces them.
            System.setProperty("com.elmerel.zensanex.dvd.app.debug", "false");
            System.setProperty("com.elmerel.zensanex.dvd.app.cacheStaticView", "true");
            System.setProperty("com.elmerel.zensanex.dvd.app.loadControlPanelData", "true");
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("swing.aatext", "");
            
            System.setProperty("dock:name", "Zensanex");
            
            // Apply the overrides from override.properties.
            Properties props = new Properties();
            File propertiesFile = new File(System.getProperty("user.dir") + File.separator + "override.properties");
            if(propertiesFile.exists())
            {
                InputStream input = null;
                try
                {
                    input = new FileInputStream(propertiesFile);
                    props.load(input);
                    Enumeration<?> e = props.propertyNames();
                    // Each key in the file becomes a system property. On a read error the stack
                    // trace is printed and startup continues with whatever keys were already
                    // copied.
                    while(e.hasMoreElements())
                    {
                        String key = (String)e.nextElement();
                        System.setProperty(key, props.getProperty(key));
                    }
                    
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    if(input != null)
                    {
                        try
                        {
                            input.close();
                        }
                        catch(IOException e)
                        {
                            e.printStackTrace();
                        }
                        
                    }
                }
                
            }
            
            EuFont.initFonts();

            // Set after the override file is applied, so this value wins over an install.key in
            // override.properties.
            if (Platform.isWindows)
                System.setProperty("install.key", "universalisV26");
            else
                System.setProperty("install.key", "data");

            // Also set after the overrides, so it cannot be changed from override.properties.
            System.setProperty("java.ext.dirs", ".");
            

            // The debug switch below is read after the override file has been applied, so
            // override.properties can turn on debug logging.
            Log4jUtil.getInstance().initLoggingLocation();
           
            //if local logging is on, switch log4j to debug level and init the debug.log file
            if ("true".equals(System.getProperty(Constants.PROP_DEBUG)))
            {
                Log4jUtil.getInstance().createDebugFile();
                Log4jUtil.getInstance().setLevel(Level.ALL);
            }
            else
            {
                // Any value other than exactly "true", including an unset property, keeps logging
                // at error level.
                Log4jUtil.getInstance().setLevel(Level.ERROR);
            }

            if (logger.isInfoEnabled())
            {
                logger.info("--- EU2021 ---");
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

                if (Platform.isWindows)
                {
                    logger.info("application data folder = " + FileUtils.getApplicationDataFolderPath());
                }
            }
            
            // Execute the Security Routine.
            if (!Application.shouldSkipSecurity() && !Application.executeSecurityRoutine()) {
                System.exit(1);
            }
   
            // The splash screen is built on the event thread while load runs on the main thread at
            // the same time.
            SwingUtilities.invokeLater(() -> {
                splashScreen = new SplashScreen();
                splashScreen.setVisible(true);
                // Adds 8; later steps add 5, 5 and 10 in load, 10 in createAndShowGUI and 20 when
                // the home page loads.
                ProgressBar.instance().incrementProgress("Chargement des composants de base", 8);
            });
            
            
            load();
        }
        catch(Error error)
        {
            // Only Errors are caught here; exceptions leave main through its throws clause.
            logger.error(error);
            ApplicationFrame.getInstance().getMainBrowserPanel().dispose();
            server.stop();
            System.gc();
        }
    }
    
    public static void load()
    {
        try {
            ZonedDateTime serverStartTime = ZonedDateTime.now();
            //now we start our embedded jetty server to serve application content
            server = new AppWebServer(WebServerConfig.Factory.newProductionConfig("zensanex", 0,  "localhost", 10, 1500));
            
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);
            // Beans are requested only after start returns, because WebAppInitializer is run while
            // the web app context starts.
            server.start();
            logger.error("server started");
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);
            logger.warn("pre init beans: " + AlphaBean.class.getSimpleName());
            // The returned beans are not kept; these calls run while the splash screen is still
            // up, before the GUI is built.
            WebAppInitializer.getBean(AlphaBean.class);
            logger.warn("pre init beans: " + DayInHistoryBean.class.getSimpleName());
            WebAppInitializer.getBean(DayInHistoryBean.class);
            WebAppInitializer.getBean(ResultContentService.class);
            // getSeconds truncates, so a 2.7 second start logs 2.
            logger.error("SERVER UP TIME: " + Duration.between(serverStartTime, ZonedDateTime.now()).getSeconds());
        } catch (Exception e) {
            System.out.println("E=" + e.getLocalizedMessage());
            e.printStackTrace();
            // On failure the splash screen is closed, the error is shown and the method returns
            // early, so no GUI is created.
            SwingUtilities.invokeLater(() -> {
                // The splash screen is created asynchronously on the event thread and may not
                // exist yet, so it is checked for null.
                if (splashScreen != null) {
                    splashScreen.setVisible(false);
                    splashScreen.dispose();
                }
                ErrorFrame eFrame = new ErrorFrame(e);
                eFrame.setVisible(true);
            });
            // Returning here means no Application instance or main frame is ever created.
            return;
        }
        
        ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);
        
        // The GUI is built on the event thread, and errors from it are shown in an ErrorFrame
        // instead of escaping.
        SwingUtilities.invokeLater(() -> {
            try {
                logger.error("create and show gui");
                final Application app = new Application();
                app.createAndShowGUI();
            } catch (Exception e) {
                logger.error("Error invoking Application.createAndShowGUI()", e);
                ErrorFrame eFrame = new ErrorFrame(e);
                eFrame.setVisible(true);
            }
        });
    }
    
    public static void stopServer() throws Exception
    {
        // Needs load to have assigned the server first.
        server.stop();
    }
    
    public static int getServerPort()
    {
        // Returns the port AppWebServer recorded when it started.
        return server.getPort();
    }
    

    /**
     * Publishes this instance as the shared one, then prepares the frame and loads the home page.
     * The frame only becomes visible later, in initStart.
     */
    private synchronized void createAndShowGUI()
    {        
        _this = this;
        
        try
        {
            EuParameters.setLookAndFeel();
            EuParameters.initInterface();
            ProgressBar.instance().incrementProgress("Démarrage de l'application...", 10);
            applicationFrame = ApplicationFrame.getInstance();
            // The frame stays hidden until the home page has loaded and initStart sizes and shows
            // it.
            applicationFrame.setVisible(false);
        }
        catch(Exception e)
        {
            System.out.println("E=" + e.getLocalizedMessage());
            e.printStackTrace();

        }
        
        MainBrowserPanel mainBrowserPanel = WebAppInitializer.getBean(MainBrowserPanel.class);
        // The listener removes itself on its first call, so initStart runs once even if the page
        // loads again.
        mainBrowserPanel.addBrowserOnLoadListener(new BrowserOnLoadListener() {

            @Override
            public void documentLoaded(String protocol, Map<String, String> parameters)
            {
                WebAppInitializer.getBean(MainBrowserPanel.class).removeBrowserOnLoadListener(this);
                ProgressBar.instance().incrementProgress("Démarrage de l'application...", 20);
                initStart();
                logger.error("LOADING TIME: " + (((new Date()).getTime() - startTime.getTime())/1000));
            }

            @Override
            public String[] getProtocolsUsed()
            {
                return new String[]{"home.xhtml"};
            }
        });
        // The listener is registered before loading starts, so the load event cannot be missed.
        mainBrowserPanel.loadDocument("/home.xhtml");
    
        // Load the debug tool if the enable debug parameter is set.
        if (Application.enableDebugTool()) {
            this.launchDebugTool();
        }
    }

    //******** DEV-TOOL ******** //
    private void launchDebugTool() {
        ChromeBrowser chromeBrowser = WebAppInitializer.getBean(MainBrowserPanel.class).getBrowser();
        // When the Optional is empty, no debug window is opened.
        Optional<String> url = chromeBrowser.getMainBrowser().devTools().remoteDebuggingUrl();
        url.ifPresent(s -> {
            // The dev tools page runs in its own off-screen engine, separate from the main
            // browser, and closing the window closes that engine.
            Engine engine = Engine.newInstance(EngineOptions.newBuilder(RenderingMode.OFF_SCREEN).build());
            Browser browser = engine.newBrowser();
            SwingUtilities.invokeLater(() -> {
                BrowserView view = BrowserView.newInstance(browser);
                JFrame frame = new JFrame("Debug tool");
                frame.addWindowListener(
                        new WindowAdapter() {
                            @Override
                            public void windowClosing(WindowEvent e) {
                                // The engine is always closed on the event thread, either directly
                                // or by queueing the close. The isClosed check keeps it from being
                                // closed twice.
                                if (EventQueue.isDispatchThread()) {
                                    if (!engine.isClosed()) {
                                        engine.close();
                                    }
                                } else
                                    EventQueue.invokeLater(() -> {
                                        if (!engine.isClosed()) {
                                            engine.close();
                                        }
                                    });
                            }
                        });
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.add(view, BorderLayout.CENTER);
                frame.setSize(700, 500);
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            });
            // The URL is loaded from the calling thread, possibly before the frame queued above is
            // visible; the view shows the same browser either way.
            browser.navigation().loadUrl(url.get());
        });
    }
    
    public void initStart()
    {
        
        // Needs the splash screen created in main. It is called from the home page listener after
        // the progress steps have finished.
        splashScreen.setVisible(false);
        splashScreen.dispose();
        
        // -1 for width and height means the saved window geometry is used, and false centres the
        // frame on the screen.
        resizeWindowApp(this.applicationFrame, -1, -1, false);
        applicationFrame.setVisible(true);
        // Browser panel listeners are set up only after the frame is visible.
        WebAppInitializer.getBean(MainBrowserPanel.class).initListeners();
    }
    
    private void resizeWindowApp(ApplicationFrame appFrame, int w, int h, boolean offscreen)
    {
        AppFrameManager appFrameManager = AppFrameManager.getInstance();
        Rectangle windowGeometry = appFrameManager.getWindowGeometry();
        // -1 is the sentinel for taking the size from the saved window geometry.
        if(w == -1)
        {
            w = windowGeometry.width;
        }
        
        if(h == -1)
        {
            h = windowGeometry.height;
        }
        
        appFrame.setSize(new Dimension(w, h));
        
        
        if(offscreen)
        {
            // Integer.MAX_VALUE on both axes places the frame beyond any screen.
            appFrame.setLocation(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        else
        {
            int posX = 0;
            int posY = 0;
            // Centres the frame. For example, a 1920 by 1080 screen and a 1280 by 800 window give
            // (1920 - 1280) / 2 = 320 and (1080 - 800) / 2 = 140. A window larger than the screen
            // gets a negative position.
            posX = ((int)AppFrameManager.getScreenSize().getWidth() - w) / 2;
            posY = ((int)AppFrameManager.getScreenSize().getHeight() - h) / 2;
            appFrame.setLocation(posX, posY);
        }
        
        // Only a saved fully maximized state is restored; every other state becomes NORMAL.
        if(appFrameManager.getExtendedState() == JFrame.MAXIMIZED_BOTH)
        {        
            appFrame.setExtendedState(appFrameManager.getExtendedState());
        }
        else
        {
            appFrame.setExtendedState(JFrame.NORMAL);
        }
    }
    
    @Override
    public void flavorsChanged(FlavorEvent e)
    {
        // The listener is detached while the clipboard is rewritten below and is attached again at
        // the end, whatever the outcome.
        if(clip.getFlavorListeners().length > 0)
        {
            clip.removeFlavorListener(this);
        }
        
        Transferable trans = clip.getContents(this);
        try
        {
            // Content that is not available as text throws UnsupportedFlavorException. The stack
            // trace is printed and the clipboard is left as it was.
            String content = (String)trans.getTransferData(DataFlavor.stringFlavor);
            // Rewriting the clipboard as a plain StringSelection with a null owner keeps only the
            // text of the copied content.
            clip.setContents(new StringSelection(content), null);
        }
        catch(UnsupportedFlavorException e1)
        {
            e1.printStackTrace();
        }
        catch(IOException e1)
        {
            e1.printStackTrace();
        }
        
        clip.addFlavorListener(this);
    }
    
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
        // Reattaches the flavor listener after a remove, so this instance still hears later
        // clipboard changes.
        System.out.println("ownership losted");
        if(clip.getFlavorListeners().length > 0)
        {
            clip.removeFlavorListener(this);
        }
        
        clip.addFlavorListener(this);
    }
    
    public void setContentInClipboard(String content)
    {
        if(clip.getFlavorListeners().length > 0)
        {
            clip.removeFlavorListener(this);
        }
        // Same detach, write, reattach order as flavorsChanged. The null owner means lostOwnership
        // is not called on this instance for this content.
        clip.setContents(new StringSelection(content), null);
        clip.addFlavorListener(this);
    }
    
    public static ExecutorService getExecutor() {
        return executor;
    }
}
