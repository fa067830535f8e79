/*
 * An ImageIcon that paints its image and then, when text has been set, draws that text over it in
 * its own font and color. With no text it paints like a plain ImageIcon.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;

public class EuImageIcon extends ImageIcon {

    // default values
    private int _x = 0;
    private int _y = 0;
    private Font _font = EuFont.getFont("EU Normal", Font.PLAIN, 12);
    private Color _color = Color.black;
    private String _text;

    public EuImageIcon() {
        super();
    }

    public EuImageIcon(String imageFilename) {
        super(EuImage.getImagePath(imageFilename));
    }

    /**
     * The coordinates are used exactly as given in the Graphics passed to paintIcon and do not add
     * the icon's x and y. If the icon is painted at (10, 10) with a text position of (5, 12), the
     * text baseline lands at (5, 12), not (15, 22).
     */
    public void setTextPosition(int x, int y) {
        _x = x;
        _y = y;
    }

    public void setFont(Font font) {
        _font = font;
    }

    public void setColor(Color color) {
        _color = color;
    }

    public void setText(String text) {
        _text = text;
    }

    @Override
    public synchronized void paintIcon(Component c, Graphics g, int x, int y) {

        // paint classic ImageIcon
        super.paintIcon(c, g, x, y);

        // Without text only the image is drawn, so the font and color settings have no effect.
        if (_text != null) {
            // add the text
            g.setFont(_font);
            g.setColor(_color);

            g.drawString(_text, _x, _y);
        }

    }

}
