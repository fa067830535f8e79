/*
 * Application frame that sets the window icon and, on its first show, centres itself over a chosen
 * component, or over the application frame when none is set.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * Common JFrame with Encylopaedia Zensanex options
 */
public class EuFrame extends JFrame {

    private boolean firstDisplay;

    private Component parent;
    
    public EuFrame(Component parent, String title) {
        super(title);
        this.parent = parent;

        // sets the window icon
        this.setIconImage(EuImage.getImage("EU2011-16.png").getImage());

        firstDisplay = true;
    }

    public EuFrame(String title) {
        this(null, title);
    }

    public EuFrame() {
        this("Encyclopædia Zensanex");
    }

    /**
     * This only changes the result if it is called before the first centring show.
     */
    public void setParent(Component parent) {
        this.parent = parent;
    }

    @Override
    public void setVisible(boolean visible) {

        if (visible && firstDisplay) {

            Component c = this.parent != null? this.parent : ApplicationFrame.getInstance();

            int x = c.getWidth()/2 - this.getWidth()/2 + (int) c.getX();
            int y = c.getHeight()/2 - this.getHeight()/2 + (int) c.getY();
            this.setLocation(x, y);
            firstDisplay = false;
        }

        super.setVisible(visible);  
    }

    /**
     * Shows or hides without centring and leaves the first-show flag set, so a later
     * setVisible(true) still centres.
     */
    public void setVisibleBasic(boolean visible) {
        super.setVisible(visible);
    }

}
