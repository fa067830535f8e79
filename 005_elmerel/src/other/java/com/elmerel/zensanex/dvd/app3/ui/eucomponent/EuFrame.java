package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * Frame with the application icon that centres itself on its parent the first time it is shown.
 */
public class EuFrame extends JFrame {

    private boolean firstDisplay;
    private Component parent;

    public EuFrame(Component parent, String title) {
        super(title);
        this.parent = parent;
        setIconImage(EuImage.getImage("EU2012-16.png").getImage());
        firstDisplay = true;
    }


    public EuFrame(String title) {
        this(null, title);
    }

    public EuFrame() {
        this("Encyclopædia Zensanex");
    }


    /**
     * Set the parent component to compute the frame position
     **/
    public void setParent(Component parent) {
        this.parent = parent;
    }


    /**
     * The first time the frame is displayed, it is
     * centered according to the parent
     **/
    public void setVisible(boolean v) {
        // Centring happens only on the first show. Later shows keep the position the user chose.
        if (v && firstDisplay) {
            // With a null parent, the application frame is used as the reference.
            Component c = parent != null? parent : ApplicationFrame.getInstance();
            int x = c.getWidth()  / 2 - getWidth() / 2 + c.getX();
            int y = c.getHeight() / 2 - getHeight() / 2 + c.getY();
            setLocation(x, y);
            firstDisplay = false;
        }
        super.setVisible(v);
    }

    /**
     * Shows or hides the frame without centering it.
     **/
    public void setVisibleBasic(boolean v) {
        super.setVisible(v);
    }
}
