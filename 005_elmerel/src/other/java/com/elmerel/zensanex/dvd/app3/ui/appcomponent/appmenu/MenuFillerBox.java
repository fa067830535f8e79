/*
 * Separator panel sized to the separation image and painted with it; the private constructor
 * leaves addFiller as the only way to get one.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Graphics;

public class MenuFillerBox extends EuPanel
{
    private static final long serialVersionUID = -2011194963728215248L;

    static MenuFillerBox _me;

    private MenuFillerBox()
    {
        LayoutUtilities.setFixedSize(this, EuImage.getImage("MenuBar/separation.png").getIconWidth(), EuImage.getImage("MenuBar/separation.png").getIconHeight());
    }

    @Override
    protected void paintComponent(Graphics g)
    {   
        g.drawImage(EuImage.getImage("MenuBar/separation.png").getImage(), 0, 0, null);
    }


    static public EuPanel addFiller()
    {
        // Each call builds a new panel, so every slot in a bar gets its own; _me holds only the
        // latest.
        _me = new MenuFillerBox();
        return _me;
    }
}
