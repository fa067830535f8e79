/*
 * Shows a modal informational message with a single OK button. showDialog blocks in setVisible
 * until the dialog is disposed, either by a click on the button through the base class listener or
 * by Enter pressed anywhere in the dialog. The one-argument overload centres the dialog on the
 * application's main frame.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class EuMessageDialog extends EuDialogMain {
    
    public static void showDialog(String message) {
        showDialog(ApplicationFrame.getInstance(), null, message);
    }
    
    public static void showDialog(Frame parent, String message) {
        showDialog(parent, null, message);
    }
    
    public static void showDialog(Frame parent, String title, String message) {
        EuMessageDialog dialog = new EuMessageDialog(parent, title, message);
        dialog.setVisible(true);
    }
    
    private EuMessageDialog(Frame parent, String title, String message) {
        super(parent, title, message);
        final EuButton okButton = new EuButton("shared/ok.png");
        // WHEN_IN_FOCUSED_WINDOW lets Enter close the dialog even though the message pane is not
        // focusable.
        okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        okButton.getActionMap().put("enter", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EuMessageDialog.this.dispose();
            }
        });
        addButton(okButton, "OK");
        getRootPane().setDefaultButton(okButton);  
    }
    
}
