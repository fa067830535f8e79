/*
 * Header panel holding a single close button for the given frame. Clicking the button posts a
 * WINDOW_CLOSING event for that frame instead of disposing of it directly. The frame's default
 * close operation and its window listeners then decide what happens, just as if the user had
 * closed the window natively.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent.frame;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.panel.EuPanel;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;

public class EUBaseFrameControls extends EuPanel {

    private EuButton closeButton = new EuButton("popup/close-button.png");
    private JFrame parentFrame;

    public EUBaseFrameControls(JFrame parent) {
        super();

        this.parentFrame = parent;

        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        this.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 10));
        this.setOpaque(false);
        initListeners();

        add(closeButton);
    }

    private void initListeners() {
        closeButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                WindowEvent closingEvent = new WindowEvent(parentFrame, WindowEvent.WINDOW_CLOSING);
                // Posted on the system event queue, so it is delivered later on the event dispatch
                // thread, not during this click handler.
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(closingEvent);
            }
        });
    }
}
