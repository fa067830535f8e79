package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Classe basée sur le Design Pattern Singleton qui permet de contrôler la
 * progression du chargement au démarrage
 * 
 */
public class ProgressBar {

    /**
     * l'unique instance existant de la classe
     */
    private static ProgressBar me = null;
    /**
     * Objet contrôleur de l'avancement du chargement
     */
    private JProgressBar _progressBar = null;
    private SplashScreen _splash = null;
    private int _value = 0;

    /**
     * With the default increment of 3, about 84 untweighted steps fill the bar (250 / 3 = 83.3).
     */
    private static int MAX = 250;
    private static int INCREMENT = 3;

    /**
     * Constructeur privé d'interdire l'instanciation
     * 
     */
    private ProgressBar() {
        _progressBar = new JProgressBar();
        // The bar starts at the initial _value, which is 0.
        _progressBar.setMinimum(_value);
        _progressBar.setMaximum(MAX);
        _progressBar.setStringPainted(true);
    }

    /**
     * Autorise l'acces à l'instance unique par un accesseur publique
     * 
     * @return Retourne l'instance unique
     */
    public static ProgressBar instance() {
        // Lazy creation with no locking, so the first call is expected on a single thread.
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

    public void incrementProgress(final String desc) {
        incrementProgress(desc, -1);
    }

    /**
     * Only the scheduling is synchronized. _value is changed inside the posted task, so every
     * change happens on the event dispatch thread, in submission order.
     */
    public synchronized void incrementProgress(final String desc, final int weight) {

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // A weight of zero or less falls back to INCREMENT. Nothing caps _value at MAX
                // here; the bar's model clamps what it displays.
                if (weight > 0) {
                    _value += weight;
                } else {
                    _value += INCREMENT;
                }

                _progressBar.setValue(_value);

                // A null description keeps the previous text on the bar.
                if (desc != null) {
                    _progressBar.setString(desc);
                }

                if (_splash != null) {
                    _splash.updateGraphics();
                }
            }
        });
    }

    /**
     * Truncates rather than rounds. For example, a value of 125 out of 250 gives "50%", and 0.999
     * of the range gives "99%".
     */
    protected String convertPercentage() {
        double perc = _progressBar.getPercentComplete() * 100;

        int reduced = new Double(perc).intValue();

        return reduced + "%";
    }

}
