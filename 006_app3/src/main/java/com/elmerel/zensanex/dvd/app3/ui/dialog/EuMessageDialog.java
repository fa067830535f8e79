/*
 * Shows one informational message at a time with a single OK button. On the event thread,
 * showDialog closes the dialog it opened last and then opens the new one, so messages replace each
 * other rather than stack.
 */
package com.elmerel.zensanex.dvd.app3.ui.dialog;

import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.OkButton;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * EU custom message dialog.
 *
 */
@SuppressWarnings("serial")
public class EuMessageDialog extends EuDialogMain
{
    /**
     * Holds the last dialog opened by showDialog; it is read and written only inside the queued
     * runnable.
     */
    private static EuMessageDialog lastInstance;

    private EuMessageDialog(Frame parent, String title, String message)
    {
        super(parent, title, message);

        OkButton okButton = new OkButton();
        // Bound for the whole focused window, so Enter works even though the message pane cannot
        // take focus.
        okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "enter");
        okButton.getActionMap().put("enter", new AbstractAction() {

            @Override
            public synchronized void actionPerformed(ActionEvent e)
            {
                EventQueue.invokeLater(() -> {
                    // Closes this dialog, even if another EuDialogMain was created since.
                    EuMessageDialog.this.setVisible(false);
                    EuMessageDialog.this.dispose();
                });
            }
        });
        addButton(okButton, "OK");
        // set enter key as default
        getRootPane().setDefaultButton(okButton);
    }

    public static void showDialog(final String message)
    {
        // Opens with no title, parented to the application's main frame.
        showDialog(ApplicationFrame.getInstance(), null, message);
    }

    public static void showDialog(final Frame parent, final String title, final String message)
    {
        // create and show the dialog on the EDT, closing any previous one first
        EventQueue.invokeLater(() -> {
            if (lastInstance != null)
            {
                lastInstance.setVisible(false);
                lastInstance.dispose();
            }
            EuMessageDialog dialog = new EuMessageDialog(parent, title, message);
            lastInstance = dialog;
            // Being modal, this call keeps handling events until the dialog closes, while
            // showDialog itself has already returned.
            dialog.setVisible(true);
        });
    }
}
