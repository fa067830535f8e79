package com.elmerel.zensanex.dvd.app3;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen.ProgressBar;

/**
 * Runs once the home page is loaded: shows the application window and
 * registers it as clipboard flavor listener.
 */
class ClipboardListenerRegistration implements Runnable {
    /**
     * The instance whose window is shown and whose clipboard gets the listener.
     */
    final Application owner;

    ClipboardListenerRegistration(Application application) {
        owner = application;
    }

    public void run() {
        // Increment 20, the final splash progress step.
        ProgressBar.instance().incrementProgress("Démarrage de l'application...", 20);
        owner.initStart();
        // Registered after initStart(), so clipboard handling starts only once the window is
        // visible.
        owner.clip.addFlavorListener(owner);
    }
}
