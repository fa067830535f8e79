/*
 * Wraps a file chooser in its own "Save As" dialog that screens the chosen file before running a
 * supplied save action. When the user approves, the listener first probes whether a folder can be
 * created and then removed in the chooser's current directory, then asks before replacing an
 * existing file; a refusal at either step shows the dialog again instead of saving. On acceptance
 * the action runs either through Xpcom.invokeAndWait or on a new thread, depending on a
 * constructor flag. The field choos records whether the last outcome was an approve or a cancel,
 * including closing the window, and getChoose exposes it.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.teamdev.xpcom.Xpcom;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * "Save As" file chooser that checks write access and confirms overwriting
 * before running the save action.
 * 
 * 
 */
public class SaveJFileChooser extends JFileChooser {

    /**
     * Built once in the constructor and reused; setVisible is routed to it, so callers show the
     * chooser by calling setVisible(true).
     */
    private JDialog dialog;

    private Runnable saveAction;
    /**
     * Set to APPROVE_OPTION or CANCEL_OPTION by the action listener and to CANCEL_OPTION by window
     * closing; before any event it holds 0, the value of APPROVE_OPTION.
     */
    private int choos;

    /**
     * waitActionExecuting chooses how the save runs: true hands saveAction to Xpcom.invokeAndWait,
     * false starts a new thread that runs action.
     */
    public SaveJFileChooser(final Component parentComponent, final Runnable action,final boolean waitActionExecuting) {
        this.saveAction = action;
        this.dialog = createDialog(parentComponent);
        setDialogType(JFileChooser.SAVE_DIALOG);

        addActionListener(new AbstractAction(){
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = (JFileChooser) e.getSource();
                // Any action command other than "ApproveSelection", such as a cancel, records
                // CANCEL_OPTION and goes straight to disposing the dialog.
                choos =  "ApproveSelection".equals(e.getActionCommand())?JFileChooser.APPROVE_OPTION:JFileChooser.CANCEL_OPTION;
                if ("ApproveSelection".equals(e.getActionCommand())) {

                    File path = chooser.getSelectedFile();
                    // The probe tests the chooser's current directory, not the selected file
                    // itself, and a failed probe shows a warning naming the selected path.
                    if (!checkAccessForCreating(chooser)){
                        JOptionPane.showMessageDialog(chooser, "File " + path.getPath() + " not allowed to write. \nPlease change path or name", "Notification", JOptionPane.WARNING_MESSAGE);
                        // Showing the dialog again and returning skips both the save and the
                        // dispose at the end, so the user can choose another location.
                        dialog.setVisible(true);
                        return;
                    } else
                    if (path.exists() && (!path.isDirectory())) {
                        // Only an existing regular file triggers the question; an existing
                        // directory is passed on to the save without asking.
                        int overwrite = JOptionPane.showConfirmDialog(chooser, "File " + path.getPath() + " already exists.\nDo you want to replace it?", "Notification", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        if (overwrite != JOptionPane.YES_OPTION) { // not replacing: show the chooser again
                            dialog.setVisible(true);
                            return;
                        }
                    }
                    // Runs only after both checks pass, and then falls through to dispose the
                    // dialog.
                    if (waitActionExecuting) {
                        Xpcom.invokeAndWait(saveAction);
                    } else {
                        (new Thread(action)).start();
                    }
                }
                // Reached on cancel and after a save has been started or, with
                // waitActionExecuting, handed to invokeAndWait.
                dialog.dispose();
            }
        });
    }

    /**
     * Reports write access by creating a new folder through the file system view and deleting it
     * again.
     */
    private boolean checkAccessForCreating(final JFileChooser chooser) {
        try {
            File temporaryFile = chooser.getFileSystemView().createNewFolder(new File(chooser.getCurrentDirectory().getAbsolutePath()));
            // The result is the outcome of the delete, so a folder that was created but could not
            // be removed also counts as no access.
            boolean creatingFileAvalaible = temporaryFile.delete();
            return creatingFileAvalaible;
        }  catch (Exception ex) {
            // Any failure while creating the test folder is treated as missing write access,
            // so it is shown as a warning.
            return false;
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // Overrides the component's own visibility so that showing or hiding the chooser acts on
        // the wrapping dialog instead.
        dialog.setVisible(visible);
    }

    @Override
    public JDialog createDialog(Component parentComponent) throws HeadlessException {
        // Called once by the constructor; the title and close handling are added on top of the
        // default dialog.
        JDialog dlg = super.createDialog(parentComponent);
        dlg.setTitle("Save As");
        dlg.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window with its frame control counts as a cancel, because no action
                // event is fired in that case.
                choos =  JFileChooser.CANCEL_OPTION;
            }
        });
        return dlg;
    }

    /**
     * Returns the last recorded outcome, to be compared with JFileChooser.APPROVE_OPTION or
     * CANCEL_OPTION after the dialog closes.
     */
    public int getChoose() {
        return choos;
    }
}
