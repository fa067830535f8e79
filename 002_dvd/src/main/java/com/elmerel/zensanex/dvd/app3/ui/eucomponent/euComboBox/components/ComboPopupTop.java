/*
 * Paints the top edge strip of a combo popup list from three slices, sized to the owning
 * EuComboPopup's preferred size and cached in an off-screen buffer that paintComponent copies
 * region by region. createBackgroundBuffer must run before the first paint and again whenever the
 * popup's size changes.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.components;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboPopup;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

public class ComboPopupTop extends JLabel {
    private EuComboPopup euComboPopup;
    private BufferedImage buffer;

    public ComboPopupTop(EuComboPopup euComboPopup) {
        this.euComboPopup = euComboPopup;
        setOpaque(false);
    }

    /**
     * Cap widths come from the images themselves and the strip height from the center image; the
     * buffer takes the popup's full preferred height, so rows below the strip stay transparent.
     */
    public void createBackgroundBuffer() {
        Dimension d = euComboPopup.getPreferredSize();
        Image left = EuImage.getImage("eucomponent/comboboxlist/combobox-list-top-left.png").getImage();
        Image right = EuImage.getImage("eucomponent/comboboxlist/combobox-list-top-right.png").getImage();
        Image background = EuImage.getImage("eucomponent/comboboxlist/combobox-list-top-center.png").getImage();
        int height = background.getHeight(null);
        buffer = new BufferedImage(d.width, d.height, BufferedImage.TYPE_4BYTE_ABGR);

        Graphics g = buffer.getGraphics();
        g.drawImage(left, 0, 0, left.getWidth(null), height, null);
        for (int x = left.getWidth(null); x < d.width - right.getWidth(null); x++) {
            g.drawImage(background, x, 0, 1, height, null);
        }
        g.drawImage(right, d.width - right.getWidth(null), 0, right.getWidth(null), height, null);
        g.dispose();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Paint background
        Rectangle r = g.getClipBounds();
        // Copies just the clipped region at matching coordinates, then lets JLabel draw any text
        // or icon on top.
        g.drawImage(buffer, r.x, r.y, r.x + r.width, r.y + r.height,
                r.x, r.y, r.x + r.width, r.y + r.height, null);
        super.paintComponent(g);
    }
}
