/*
 * Save-as file chooser that runs in its own modal dialog and starts a caller-supplied save task
 * once the user approves a writable path. The constructor builds the dialog through the overridden
 * createDialog. It then registers one action listener that records the outcome in choice, probes
 * the current directory for write access, asks before overwriting an existing file, runs the task
 * and disposes the dialog. Callers open it with setVisible(true), which blocks until the dialog
 * closes, and then read getChoice.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.print;

import com.teamdev.jxbrowser.gecko15.xpcom.XPCOM;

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
import javax.swing.filechooser.FileSystemView;

public class SaveJFileChooser extends JFileChooser
{
    private JDialog dialog;
    private Runnable saveAction;
    /**
     * Holds JFileChooser.APPROVE_OPTION or CANCEL_OPTION. Its default of 0 equals APPROVE_OPTION,
     * so it reads as approved until the dialog reports otherwise.
     */
    private int choice;

    public SaveJFileChooser(Component parent, final Runnable action, final boolean waitActionExecuting)
    {
        this.saveAction = action;
        this.dialog = createDialog(parent);
        setDialogType(SAVE_DIALOG);

        this.addActionListener(new AbstractAction(){
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser fc = (JFileChooser) e.getSource();
                choice = "ApproveSelection".equals(e.getActionCommand()) ? JFileChooser.APPROVE_OPTION : JFileChooser.CANCEL_OPTION;
                if ("ApproveSelection".equals(e.getActionCommand()))
                {
                    File selectedFile = fc.getSelectedFile();
                    // If the write probe fails or the user declines the overwrite, the dialog is
                    // shown again and the method returns before dispose, so the user can pick
                    // another path. At that point choice still holds APPROVE_OPTION.
                    if (!checkAccessForCreating(fc)){
                        JOptionPane.showMessageDialog(fc, "File " + selectedFile.getPath() + " not allowed to write. \nPlease change path or name" ,
                                "Notification", JOptionPane.WARNING_MESSAGE);
                        dialog.setVisible(true);
                        return;
                    }
                    if (selectedFile.exists() && !selectedFile.isDirectory())
                    {
                        // Only an explicit YES counts as replacing the file; closing the confirm
                        // box does not.
                        if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(fc,
                                "File " + selectedFile.getPath() + " already exists.\nDo you want to replace it?", "Notification",
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE))
                        {
                            // With waitActionExecuting set, the save task goes through
                            // XPCOM.invokeAndWait and the listener reaches dispose only after that
                            // call returns. Otherwise the task starts on a new thread and the
                            // dialog closes without waiting for it.
                            if (waitActionExecuting)
                                XPCOM.invokeAndWait(saveAction);
                            else
                                new Thread(action).start();
                        }
                        else {
                            dialog.setVisible(true);
                            return;
                        }
                    }
                    else{
                        if (waitActionExecuting)
                            XPCOM.invokeAndWait(saveAction);
                        else
                            new Thread(action).start();
                    }

                }
                dialog.dispose();
            }
        });
    }

    /**
     * Creates and deletes a temporary folder in the current directory; true only if the delete
     * succeeds. Failure to create returns false.
     */
    private boolean checkAccessForCreating(JFileChooser fc){
        try {
            FileSystemView view = fc.getFileSystemView();
            // The probe targets the chooser's current directory rather than the selected file's
            // parent, and any exception from creating the folder counts as no access.
            File fileDir = view.createNewFolder(new File(fc.getCurrentDirectory().getAbsolutePath()));
            return fileDir.delete();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void setVisible(boolean visible)
    {
        dialog.setVisible(visible);
    }

    @Override
    public JDialog createDialog(Component parent) throws HeadlessException
    {
        JDialog dialog = super.createDialog(parent);
        dialog.setTitle("Save As");
        dialog.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e){
                // Makes getChoice report cancel when the window is closed from its title bar
                // instead of through the chooser buttons.
                choice = JFileChooser.CANCEL_OPTION;
            }
        });
        return dialog;
    }

    public int getChoice()
    {
        return choice;
    }
}
