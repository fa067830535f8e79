/*
 * Modal dialog that centres itself over its parent the first time it is shown, or over the
 * application frame when the parent is null. Later shows keep whatever location it has by then.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class  EuDialog extends JDialog {
        
    private boolean firstDisplay;

    private JFrame parent;
    
    public EuDialog(JFrame parent) {
        super(parent);
        this.parent = parent;
        firstDisplay = true;
        setModal(true);
    }

    @Override
    public void setVisible(boolean visible) {

        if (visible && firstDisplay) {
            Component c = this.parent != null? this.parent : ApplicationFrame.getInstance();

            // Example: a parent at x 0 and width 800 with a dialog width of 300 gives x = 400 -
            // 150 = 250.
            int x = c.getWidth()/2 - this.getWidth()/2 + (int) c.getX();
            int y = c.getHeight()/2 - this.getHeight()/2 + (int) c.getY();
            this.setLocation(x, y);
            firstDisplay = false;
        }

        super.setVisible(visible);
    }
    
}
