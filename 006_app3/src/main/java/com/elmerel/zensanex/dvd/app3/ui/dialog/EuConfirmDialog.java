/*
 * Shows a modal yes/no confirmation on the shared dialog shell and reports which button closed it.
 * Each button records the answer through its own listener, and the shell's listener disposes the
 * dialog, which ends the modal wait in showDialog.
 */
package com.elmerel.zensanex.dvd.app3.ui.dialog;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.NoButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ValidationButton;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;

@SuppressWarnings("serial")
public class EuConfirmDialog extends EuDialogMain
{
    public static final String YES = "YES";
    public static final String NO = "NO";


    public static enum TYPE
    {
        YES_NO
    }

    /**
     * True only when the button with the YES command fired. It stays false if the dialog closes
     * any other way.
     */
    private boolean result;
    
    public EuConfirmDialog(Frame parent, String title, String message, TYPE type)
    {
        super(parent, title, message);
        JButton btnYes = null;
        JButton btnNo = null;

        switch (type)
        {
            case YES_NO:
                btnYes = new ValidationButton();
                btnNo = new NoButton();
                break;
            default:
                break;
        }
        
        ActionListener listener = e -> {
            result = e.getActionCommand().equals(YES);
        };
        btnYes.addActionListener(listener);
        btnNo.addActionListener(listener);

        addButton(btnYes, YES);
        addButton(btnNo, NO);
    }


    public static boolean showDialog(Frame parent, String title, String message, TYPE type)
    {
        EuConfirmDialog d = new EuConfirmDialog(parent, title, message, type);
        d.setVisible(true);
        // Read after setVisible returns, which for this modal dialog happens once a button has
        // disposed it.
        return d.result;
    }
}
