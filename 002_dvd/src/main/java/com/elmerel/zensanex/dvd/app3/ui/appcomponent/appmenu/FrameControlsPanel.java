/*
 * Shows a row of minimize, maximize and close buttons that act on the ApplicationFrame singleton.
 * Close posts a WINDOW_CLOSING event instead of disposing the frame, so the frame's window
 * listeners and default close operation decide what happens. Maximize toggles between fully
 * maximized and normal, and minimize iconifies.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;

/**
 * Panel utilise dans le mode MAX pour gerer la fermeture, la maximisation, la
 * minimisation de la fenetre
 *
 */
public class FrameControlsPanel extends EuPanel {

    private EuButton closeButton = new EuButton("MenuBar/frameControls/close-button.png");
    private EuButton maxButton = new EuButton("MenuBar/frameControls/max-button.png");
    private EuButton minButton = new EuButton("MenuBar/frameControls/min-button.png");

    // ------------ METHODS -----------
    public FrameControlsPanel() {

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // A one-pixel empty border on the left only.
        setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
        setOpaque(false);
        // Listeners are wired before the buttons are added, which places them minimize, maximize,
        // close from left to right.
        initListeners();
        add(minButton);
        add(maxButton);
        add(closeButton);
    }

    private void initListeners() {

        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                WindowEvent closingEvent = new WindowEvent(ApplicationFrame.getInstance(), WindowEvent.WINDOW_CLOSING);
                // The event is queued and processed later on the event thread, the same route a
                // title-bar close takes.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(closingEvent);
            }
        });

        maxButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                // Only the full MAXIMIZED_BOTH state counts as maximized. Any other state, such as
                // maximized horizontally only, is switched to MAXIMIZED_BOTH.
                if (ApplicationFrame.getInstance().getExtendedState() == Frame.MAXIMIZED_BOTH) {
                    ApplicationFrame.getInstance().setExtendedState(JFrame.NORMAL);
                } else {
                    ApplicationFrame.getInstance().setExtendedState(JFrame.MAXIMIZED_BOTH);
                }
            }
        });

        minButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {

                // ICONIFIED replaces the whole extended state, so any maximized bits are dropped
                // rather than kept alongside it.
                ApplicationFrame.getInstance().setExtendedState(JFrame.ICONIFIED);
            }
        });
    }
}
