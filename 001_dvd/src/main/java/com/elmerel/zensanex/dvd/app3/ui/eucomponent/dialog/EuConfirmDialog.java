/*
 * Shows a modal two-button confirmation dialog and reports which button closed it. The static
 * showDialog overloads fill in a null title and the OK_CANCEL type, build the dialog, and block in
 * setVisible until a button press disposes it. They then return the result field, which a shared
 * listener sets from the pressed button's action command.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class EuConfirmDialog extends EuDialogMain {
    
    public static final String YES = "YES";
    public static final String NO = "NO";
    
    private boolean result;
    
    /**
     * Chooses the images of the accept and reject buttons; whatever the type, the accept button
     * carries the YES command.
     */
    public static enum TYPE {
        YES_NO, OK_CANCEL, CONFIRM_CANCEL 
    }
    
    public static boolean showDialog(Frame parent, String message) {
        return showDialog(parent, null, message, TYPE.OK_CANCEL);
    }
    
    public static boolean showDialog(Frame parent, String title, String message) {
        return showDialog(parent, title, message, TYPE.OK_CANCEL);
    }
    
    public static boolean showDialog(Frame parent, String message, TYPE type) {
        return showDialog(parent, null, message, type);
    }

    public static boolean showDialog(Frame parent, String title, String message, TYPE type) {
        EuConfirmDialog dialog = new EuConfirmDialog(parent, title, message, type);
        dialog.setVisible(true);
        // Stays false if the dialog is disposed without either button being pressed.
        return dialog.result;
    }
    
    public EuConfirmDialog(Frame parent, String title, String message, TYPE type) {
        super(parent, title, message);
        EuButton btnYes = null, btnNo = null;
        // A null type makes this switch throw NullPointerException.
        switch (type){
        case OK_CANCEL:
            btnYes = new EuButton("shared/ok.png");
            btnNo = new EuButton("shared/cancel.png");
            break;
        case YES_NO:
            btnYes = new EuButton("shared/yes.png");
            btnNo = new EuButton("shared/no.png");
            break;
        case CONFIRM_CANCEL:
            btnYes = new EuButton("shared/apply.png");
            btnNo = new EuButton("shared/cancel.png");
            break;
        }
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Both buttons share this listener, so the action command set by addButton decides
                // the answer.
                result = e.getActionCommand().equals(YES);
            }
        };
        btnYes.addActionListener(listener);
        btnNo.addActionListener(listener);
        addButton(btnYes, YES);
        addButton(btnNo, NO);
    }
    
}
