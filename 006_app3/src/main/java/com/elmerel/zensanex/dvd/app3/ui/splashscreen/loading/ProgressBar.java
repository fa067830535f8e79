/*
 * Keeps one shared JProgressBar ranging from 0 to 100, which the splash window embeds and
 * restyles. SplashScreen registers itself through setSplash. After that, each incrementProgress
 * call advances the value and caption on the Swing event thread and redraws the splash.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.loading;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/*
 * Graphique d'evolution de chargement des composants
 */
public class ProgressBar {

	private static ProgressBar me = null;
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

	public static ProgressBar instance() {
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

	/**
	 * Calls made before setSplash, or while the splash is hidden, are dropped and leave the value
	 * unchanged. A non-positive weight adds 3, so from 0 a weight of 10 gives 10, and a weight of
	 * 0 then gives 13.
	 */
	public synchronized void incrementProgress(final String desc, final int weight) {
		if (_splash != null && _splash.isVisible()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (weight > 0)
						_value = _value + weight;
					else
						_value = _value + INCREMENT;
					_progressBar.setValue(_value);
					if (desc != null) {
						_progressBar.setString(desc);
					}

					if (_splash != null && _splash.isVisible() && _splash != null) {
						_splash.updateGraphics();
					}
				}
			});
		}
	}
}
