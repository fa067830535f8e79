/*
 * Keeps one shared JProgressBar running from 0 to MAX and advances it in steps, optionally
 * replacing its painted text. After each step it repaints the registered splash window, if one is
 * set.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import javax.swing.JProgressBar;

public class ProgressBar {
  // Singleton
  private static ProgressBar me = null;
  private JProgressBar _progressBar = null;
  private SplashScreen _splash = null;
  private int _value = 0;
  /**
   * With the default step of 3, 84 plain increments fill the bar.
   */
  private static int MAX = 250;
  private static int INCREMENT = 3;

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

  public void incrementProgress() {
    incrementProgress(null, -1);
  }

  public void incrementProgress(String desc) {
    incrementProgress(desc, -1);
  }

  /**
   * A weight of zero or less falls back to INCREMENT. _value is never capped, but the bar's model
   * clamps what it shows to MAX.
   */
  public void incrementProgress(String desc, int weight) {
    if (weight > 0) {
      _value += weight;
    } else {
      _value += INCREMENT;
    }
    _progressBar.setValue(_value);

    if (desc != null) {
      _progressBar.setString(desc);
    }

    if (_splash != null) {
      _splash.updateGraphics();
    }
  }

  /**
   * For example, a value of 83 out of 250 gives 0.332; times 100 that is 33.2, truncated to "33%".
   */
  protected String convertPercentage() {
    final double perc = _progressBar.getPercentComplete() * 100;
    final int reduced = new Double(perc).intValue();
    return reduced + "%";
  }
}
