/*
 * Modal dialog that centres itself the first time it is shown, over its parent or, with no parent,
 * over the application frame. It always shows or hides on the event thread.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.ApplicationFrame;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFrame;

@SuppressWarnings("serial")
public class EuDialog extends JDialog
{
    /**
     * Cleared after the first show, so later shows keep the current location.
     */
    private boolean firstDisplay;
    private JFrame parent;

    public EuDialog(JFrame parent)
    {
        super(parent);
        
        this.parent = parent;
        firstDisplay = true;
        setModal(true);
    }

    @Override
    public void setVisible(final boolean visible) {
        if (visible && firstDisplay)
        {
            Component c = (parent != null) ? parent : ApplicationFrame.getInstance();
            // Uses the dialog's current size, so it must be sized or packed before the first show.
            int x = c.getWidth() / 2 - getWidth() / 2 + c.getX();
            int y = c.getHeight() / 2 - getHeight() / 2 +c.getY();
            setLocation(x, y);
            firstDisplay = false;
        }

        // show or hide this dialog on the EDT
        if (EventQueue.isDispatchThread())
        {
            setSuperVisible(visible);
            return;
        }
        try
        {
            // invokeAndWait holds the calling thread until the call returns, which for a modal
            // dialog means until it closes.
            EventQueue.invokeAndWait(new Runnable() {

                @Override
                public void run()
                {
                    setSuperVisible(visible);
                }
            });
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException e)
        {
            throw new RuntimeException(e.getCause());
        }
    }

    private void setSuperVisible(boolean visible)
    {
        super.setVisible(visible);
    }
}
