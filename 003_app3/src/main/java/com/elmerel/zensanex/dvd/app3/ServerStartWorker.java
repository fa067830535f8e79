package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.ZensanexWebServer;
import com.elmerel.zensanex.dvd.WebServerConfig;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.error.ErrorFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;

import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A SwingWorker servant thet starts the embedded Zensanex web server.
 * When finished, its done() method starts the Swing user interface on the Event Dispatching Thread,
 * or shows why the server did not start.
 */
final class ServerStartWorker extends SwingWorker<Boolean, Void> {

    /** Why the server did not start; done() shows it in place of the user interface. */
    private Exception failure;

    @Override
    protected Boolean doInBackground() throws Exception {
        try {
            Date startTime = new Date();
            Application.server = new ZensanexWebServer(WebServerConfig.Factory
                    .newProductionConfig("zensanex", 0, "localhost", 5, 10));
            // Adds the same 5+5+5+10 splash progress as Application.load().
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);

            Application.server.start();
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);

            ProgressBar.instance().incrementProgress("Chargement des composants de base", 5);

            // Polls until the server reports itself started.
            while (!Application.server.isStarted()) {
                Thread.sleep(10);
            }
            ProgressBar.instance().incrementProgress("Chargement des composants de base", 10);

            // Logged at error level so the launch time always appears in the log.
            Application.logger.error("app server launch time: "
                    + (new Date().getTime() - startTime.getTime()) + " ms");
            return true;

        } catch (Exception e) {
            System.out.println("E=" + e.getLocalizedMessage());
            e.printStackTrace();
            failure = e;
        }
        // False reports the failure: done() shows it and starts no UI without a server.
        return false;
    }

    @Override
    protected void done() {
        try {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        if (failure != null) {
                            throw failure;
                        }
                        Application app = new Application();
                        app.createAndShowGUI();

                    } catch (Exception e) {
                        Application.logger
                                .error("Error invoking Application.createAndShowGUI()", e);

                        // A server that did not start, or a UI that cannot be created, is both
                        // logged and shown to the user.
                        ErrorFrame eFrame = new ErrorFrame(e);
                        eFrame.setVisible(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
