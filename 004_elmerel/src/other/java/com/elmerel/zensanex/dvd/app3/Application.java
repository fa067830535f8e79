/*
 * Starts the desktop encyclopedia. main logs Java and OS properties and schedules createAndShowGUI
 * on the Swing event thread. createAndShowGUI first runs the CD-key and expiry check and exits
 * with status 1 if it fails. It then shows a splash screen, removes stale Axion lock files, builds
 * a Spring context from the classpath and stores it in GlobalResources. Finally it fills, loads
 * and shows a tiny application frame, and a queued task gives the frame its real size and disposes
 * the splash.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ChronologyBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityCDKeyNotValid;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityCDKeyValid;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityCheckInProgress;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityExpired;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityInsertCD;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SecurityInsertCDWarning;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.SplashScreen;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuParameters;
import com.elmerel.zensanex.util.Security;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Application {
  /**
   * Database directories relative to the working directory; deleteAxionLockFiles removes a
   * lockfile.txt from each of them at startup.
   */
  private static final String AXION_DICTIONARY_DB = "data/DICTIONARY_DATA/dictionarydb";
  private static final String AXION_INSTALL_DB = "data/INSTALL_DATA/installdb";
  private static final String AXION_MEDIA_DB = "data/MEDIA_DATA/mediadb";
  /**
   * The x is replaced by the digits 1 to 8, giving data/MEDIA1_DATA/mediadb up to
   * data/MEDIA8_DATA/mediadb.
   */
  private static final String AXION_MEDIAS_DB = "data/MEDIAx_DATA/mediadb";
  private static final String AXION_NOTES_DB = "data/NOTES_DATA/notesdb";

  private static final Category _LOG = Category.getInstance(Application.class);
  /**
   * Preferred frame size in pixels; resizeWindowApp caps each side at the screen's maximum window
   * bounds.
   */
  private static final int APP_WIDTH = 1020;
  private static final int APP_HEIGHT = 736;

  public void createAndShowGUI() throws Exception {
    // Handle security
    if (!executeSecurityRoutine()) {
      // A refused or abandoned check ends the JVM with status 1 before any window appears.
      System.exit(1);
    }

    // Show splash screen
    final SplashScreen sps = new SplashScreen();
    sps.setVisible(true);
    ProgressBar.instance().incrementProgress("Chargement des composants de base", 8);

    deleteAxionLockFiles();

    String appContext;
    // Only the presence of the property is tested; any value selects the Postgres context file.
    if (System.getProperty("postgresDataBase") != null)
      appContext = "applicationContextPostgres.xml";
    else
      appContext = "applicationContext.xml";

    _LOG.debug("Uses ApplicationContext File : " + appContext);
    ClassPathXmlApplicationContext context =
            new ClassPathXmlApplicationContext(new String[] {appContext});

    GlobalResources.instance().addResource("context", context);

    // Resize interface (EXTERNAL FRAME)
    // Retrieve available dimensions on the screen for a maximized window
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle screenRect = ge.getMaximumWindowBounds();
    // The frame starts at 10 by 10 pixels (40 high with the Debug property) and is centred for
    // that size; it gets its real size only after it is shown, in the queued task below.
    resizeWindowApp(10, 10);
    EuParameters.initInterface();
    final ApplicationFrame appFrame = GlobalResources.getApplicationFrame();
    appFrame.setLocation((screenRect.width - 10) / 2, (screenRect.height - 10) / 2);

    appFrame.loadControlPanelData();

    ThematicBrowser.loadDocument("thematic2://" + AbstractControlPanel.CARD_BLANK + "/?history=no");
    // The chronology page comes from the local web server, so its port is read at runtime.
    ChronologyBrowser.loadDocument("http://127.0.0.1:"
            + GlobalResources.getWebServer().getLocalPort() + "/chronology/chronology.html");
    MainBrowser.loadDocument("home://" + AbstractControlPanel.CARD_BLANK);

    appFrame.setVisible(true);

    // This task is queued behind the events that setVisible produced. It sizes the frame, brings
    // it forward and only then hides and disposes the splash, so the splash stays up until the
    // frame is ready.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        resizeWindowApp(-1, -1);
        appFrame.requestFocus();
        appFrame.toFront();
        sps.setVisible(false);
        sps.dispose();
      }
    });
  }

  /**
   * Sizes and centres the frame; -1 for a side means the preferred size capped by the screen. On a
   * 1280x800 work area, -1,-1 gives 1020x736 at (130, 32), and on 800x600 it gives 800x600 at (0,
   * 0). The Debug property adds 30 pixels of height, so 1020x766 sits at (130, 17).
   */
  private void resizeWindowApp(int w, int h) {
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    Rectangle screenRect = ge.getMaximumWindowBounds();

    if (w == -1) {
      w = (screenRect.width < APP_WIDTH) ? (screenRect.width) : APP_WIDTH;
    }
    if (h == -1) {
      h = (screenRect.height < APP_HEIGHT) ? (screenRect.height) : APP_HEIGHT;
    }

    if (System.getProperty("Debug") != null) {
      h += 30;
    }
    ApplicationFrame appFrame = GlobalResources.getApplicationFrame();
    appFrame.setSize(new Dimension(w, h));
    EuParameters.initInterface();
    appFrame.setLocation((screenRect.width - w) / 2, (screenRect.height - h) / 2);
  }

  /**
   * Returns true when startup may continue. A registry date of -1 counts as a first install and is
   * set to today. When a reminder is due, the warning repeats until the user declines or a CD is
   * accepted, and either way startup goes on. Only when no reminder is due is expiry tested; then
   * declining returns false and a valid CD returns true.
   */
  protected boolean executeSecurityRoutine() {
    Security secMod = Security.instance();
    if (secMod.getRegistryDate() == -1) {
      secMod.setRegistryDateToToday();
      if (_LOG.isInfoEnabled()) {
        _LOG.info("First time install, setting registry key");
      }
    }
    if (_LOG.isInfoEnabled()) {
      _LOG.info("Registry time: " + new Date(secMod.getRegistryDate()));
    }
    if (secMod.shouldRemind()) {
      // User should be reminded that their product will expire with
      // a dialog indicating when this will happen
      while (true) {
        long daysLeft = secMod.daysLeftUntilExpiration();
        boolean answer = SecurityInsertCDWarning.showDialog(daysLeft);
        if (_LOG.isInfoEnabled()) {
          _LOG.info(daysLeft + " left until expiration, reminding...");
        }

        if (!answer) {
          // They opted not to input a CD. Just return immediately.
          break;
        }

        if (executeInsertCDRoutine()) {
          break;
        }
      }
    } else if (secMod.isExpired()) {
      // Check to see if the product is expired. If so, it's time to
      // input another CD. Return "true" if we got a valid CD,
      // false if the user gave up.
      while (true) {
        boolean answer = SecurityExpired.showDialog();
        if (!answer) {
          return false;
        }

        if (executeInsertCDRoutine()) {
          return true;
        }
      }
    }

    return true;
  }

  /**
   * Repeats the insert-CD prompt until the user cancels (false) or isSecurityCDGood passes (true).
   * A valid CD resets the registry date to today, and the confirmation shows that date plus
   * Security.UPPER_BOUND_SECONDS. A rejected CD shows an error and prompts again. The progress
   * dialog is disposed on both branches before the next dialog opens.
   */
  protected boolean executeInsertCDRoutine() {
    Security secMod = Security.instance();
    while (true) {
      boolean ok = SecurityInsertCD.showDialog();
      if (!ok) {
        break;
      }

      SecurityCheckInProgress.showDialog();

      if (secMod.isSecurityCDGood()) {
        SecurityCheckInProgress.myDispose();
        secMod.setRegistryDateToToday();
        SecurityCDKeyValid.showDialog(new Date(secMod.getRegistryDate() + Security.UPPER_BOUND_SECONDS));
        return true;
      } else {
        SecurityCheckInProgress.myDispose();
        SecurityCDKeyNotValid.showDialog();
      }
    }

    // Reached in case of ok=false, i.e. that the user
    // aborted the CD insertion
    return false;
  }

  /**
   * Removes lockfile.txt from the dictionary, install, media and notes databases and from the
   * eight numbered media databases, skipping absent files; createAndShowGUI calls it before
   * building the Spring context.
   */
  protected void deleteAxionLockFiles() {
    // Delete toutes les lockfile Axion
    String lockfile = "/lockfile.txt";
    File fdb = new File(AXION_DICTIONARY_DB + lockfile);
    if (fdb.exists()) {
      fdb.delete();
    }
    fdb = new File(AXION_INSTALL_DB + lockfile);
    if (fdb.exists()) {
      fdb.delete();
    }
    fdb = new File(AXION_MEDIA_DB + lockfile);
    if (fdb.exists()) {
      fdb.delete();
    }
    fdb = new File(AXION_NOTES_DB + lockfile);
    if (fdb.exists()) {
      fdb.delete();
    }
    // i runs from 1 to 8; for i = 3 the path is data/MEDIA3_DATA/mediadb/lockfile.txt.
    for (int i = 1; i < 9; i++) {
      fdb = new File(AXION_MEDIAS_DB.replace("x", String.valueOf(i)) + lockfile);
      if (fdb.exists()) {
        fdb.delete();
      }
    }
  }

  /**
   * An exception from createAndShowGUI is logged on the event thread and not rethrown; main itself
   * returns as soon as the task is queued.
   */
  public static void main(String[] args) throws Exception {
    _LOG.info("Java Information...");
    _LOG.info("java.version = " + System.getProperty("java.version"));
    _LOG.info("java.specification.version = " + System.getProperty("java.specification.version"));
    _LOG.info("java.vm.version = " + System.getProperty("java.vm.version"));
    _LOG.info("java.vm.specification.version = "
            + System.getProperty("java.vm.specification.version"));
    _LOG.info("OS Information...");
    _LOG.info("os.name = " + System.getProperty("os.name"));
    _LOG.info("os.arch = " + System.getProperty("os.arch"));
    _LOG.info("os.version = " + System.getProperty("os.version"));

    // Schedule a job for the event-dispatching thread:
    // creating and showing this application's GUI.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          Application app = new Application();
          app.createAndShowGUI();
        } catch (Exception e) {
          _LOG.error("Error invoking Application.createAndShowGUI()", e);
        }
      }
    });
  }
}
