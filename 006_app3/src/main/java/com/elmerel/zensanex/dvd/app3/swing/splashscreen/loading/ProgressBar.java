/*
 * Keeps one shared JProgressBar for the loading splash and advances it step by step. SplashScreen
 * takes the bar from instance(), styles it and registers itself with setSplash. incrementProgress
 * then queues each step on the Swing event thread, where it adds to the running value, sets the
 * label and repaints the splash at once. Calls made before setSplash, or while the splash is
 * hidden, change nothing.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.loading;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressBar {

    private static ProgressBar me = null;
    /**
     * The bar runs from 0 to MAX. The bar's DefaultBoundedRangeModel caps the shown value at 100,
     * even when _value keeps counting past it.
     */
    private static int MAX = 100;
    private static int INCREMENT = 3;

    private JProgressBar _progressBar = null;
    private SplashScreen _splash = null;
    private int _value = 0;


    private ProgressBar() {
        _progressBar = new JProgressBar();
        _progressBar.setMinimum(_value);
        _progressBar.setMaximum(MAX);
        _progressBar.setStringPainted(true);
    }

    /**
     * Singleton
     */
    public static ProgressBar instance() {
        // The object is created on the first call. Later calls return the same object, and so the
        // same JProgressBar.
        if (me == null) {
            me = new ProgressBar();
        }
        return me;
    }

    public JProgressBar getProgressBar() {
        return _progressBar;
    }

    public void setSplash(SplashScreen splash) {
        _splash = splash;
    }


    public synchronized void incrementProgress(final String desc, final int weight) {
        if (_splash != null && _splash.isVisible()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // A weight of zero or less falls back to INCREMENT: incrementProgress(desc, 0)
                    // adds 3, while incrementProgress(desc, 10) adds 10.
                    if (weight > 0) {
                        _value = _value + weight;
                    } else {
                        _value = _value + INCREMENT;
                    }
                    _progressBar.setValue(_value);
                    if (desc != null)
                        _progressBar.setString(desc);

                    // Visibility is checked again because the splash may have been hidden between
                    // queuing this task and running it.
                    if (_splash != null && _splash.isVisible()) {
                        if (_splash != null)
                            _splash.updateGraphics();
                    }
                }
            });
        }
    }
}
