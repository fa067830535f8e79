package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Modal dialog that centres itself on its parent the first time it is shown.
 */
public class EuDialog extends JDialog {

    private boolean firstDisplay;
    private JFrame parent;
    
    public EuDialog(JFrame parent) {
        super(parent);
        this.parent = parent;
        firstDisplay = true;
        setModal(true);
    }


    /**
     * The first time the dialog is displayed, the dialog is
     * centered according to the parent
     **/
    public void setVisible(final boolean v) {
        
        if (v && firstDisplay) {
            // Falls back to the application frame when there is no parent, so the dialog is
            // centred on that frame.
            Component c = parent != null? parent : ApplicationFrame.getInstance();
            // The dialog's own size must be set before the first show for this to centre it. For
            // example, a parent 800 wide at x=100 with a dialog 200 wide gives 400-100+100 = 400.
            int x = c.getWidth()  / 2 - getWidth() / 2 + c.getX();
            int y = c.getHeight() / 2 - getHeight() / 2 + c.getY();
            setLocation(x, y);
            firstDisplay = false;
        }

        // The show runs on the event thread. For a modal dialog this call blocks until the
        // dialog closes.
        if (EventQueue.isDispatchThread()) {
            setSuperVisible(v);
            return;
        }
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    setSuperVisible(v);
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }    
    

    private void setSuperVisible(boolean visible) {
        super.setVisible(visible);
    }
}
