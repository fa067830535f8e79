package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

/**
 * Bordure ayant un fond rectangulaire ou arrondi.
 * La couleur de la bordure peut etre specifiee.
 *
 */
@SuppressWarnings("serial")
public class EuBorder extends AbstractBorder {

    /** Couleur de la bordure */
    public Color borderColor    = Constants.COLOR_EU_PANEL_BORDER;
    public Color backgroundColor = Color.white;
    /**
     * The same value is used as arc width and arc height, which gives evenly rounded corners.
     */
    public int cornerSize       = 18;

    public boolean fillRectBackground   = false;

    public EuBorder()
    {
        super();
    }
    /*
     * @see javax.swing.border.Border#paintBorder(java.awt.Component,
     * java.awt.Graphics, int, int, int, int)
     */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        g.setColor(backgroundColor);
        if (fillRectBackground)
            g.fillRect(x, y, w, h);
        else
            g.fillRoundRect(x, y, w-1, h-1, cornerSize, cornerSize);
        
        g.setColor(borderColor);
        g.drawRoundRect(x, y, w-1, h-1, cornerSize, cornerSize);
    }
}
