/*
 * Shows a small dialog with one 300 by 24 pixel progress bar, which callers drive through
 * getProgressBar; the dialog is disposed when the user closes it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

public class ProgressDialog extends JDialog {

    private JProgressBar progressBar;

    public ProgressDialog(Window owner, String caption) {
        setLocationRelativeTo(owner);
        initComponents();
    }

    private void initComponents() {
        progressBar = new JProgressBar();
        progressBar.setPreferredSize(new Dimension(300, 24));
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        add(progressBar);
        pack();
        // The dialog is shown during construction, so callers receive an already visible dialog.
        setVisible(true);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }
}
