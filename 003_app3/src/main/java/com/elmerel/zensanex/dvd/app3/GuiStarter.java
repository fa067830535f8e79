/*
 * Builds and shows the Application interface on the thread that runs it; any exception from that
 * is logged and shown in an ErrorFrame window.
 */
package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.error.ErrorFrame;

class GuiStarter implements Runnable {

    public void run() {
        try {
            Application app = new Application();
            app.createAndShowGUI();
        } catch (Exception e) {
            Application.logger.error("Error invoking Application.createAndShowGUI()", e);

            ErrorFrame eFrame = new ErrorFrame(e);
            eFrame.setVisible(true);
        }
    }
}
