package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;

/**
 * Menu item that paints its own text from t instead of the JMenuItem text, at a fixed 210x20.
 */
public class EuMenuItem extends JMenuItem {

    private String t;

    private boolean isRollOvered;
    private boolean isPressed;

    /**
     * drawBorder adds a 1 px bottom separator, inside 2 px padding on each side.
     */
    public EuMenuItem(String s, boolean drawBorder) {
        super();

        setText(s);

        LayoutUtilities.setFixedSize(this, 210, 20);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 2, 0, 2), BorderFactory.createMatteBorder(0, 0, (drawBorder) ? 1 : 0, 0, new Color(0xE4E4E4))));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        isRollOvered = false;
        isPressed = false;

        // Add a mouse listener to allow the customization
        // of the rolled over animations
        addMouseListener(new MouseAdapter() {
            @Override
			public void mouseEntered(MouseEvent e) {
                isRollOvered = true;
                repaint();
            }

            @Override
			public void mouseExited(MouseEvent e) {
                isRollOvered = false;
                repaint();
            }

            @Override
			public void mousePressed(MouseEvent e) {
                isPressed = true;
                repaint();
            }

            @Override
			public void mouseReleased(MouseEvent e) {
                // Releasing also clears roll-over, so after a click the item shows unhovered even
                // if the pointer stays on it.
                isPressed = false;
                isRollOvered = false;
                repaint();
            }
        });
    }

    public EuMenuItem(String s) {
        this(s, true);
    }

    public EuMenuItem() {
        this("", true);
    }

    /**
     * Stores the text in t, which paintComponent draws, and in the item.
     */
    @Override
    public void setText(String s) {
        t = s;
        super.setText(s);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setFont(EuFont.getFont("EU Normal", Font.BOLD, 12));

        // fill background with white
        Shape clip = g2.getClip();
        g2.setColor(Color.white);
        // The whole clip is filled and super.paintComponent is never called, so the look-and-feel
        // rendering is fully replaced.
        g2.fill(clip);

        // # if mouse is pressed, add a fill with #E4E4E4
        if (isPressed && isEnabled()) {
            g2.setColor(new Color(0xE4E4E4));

            // The pressed fill is inset 2 px on each side to match the border padding.
            Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
            r.x += 2;
            r.width -= 4;
            g2.fillRect(r.x, r.y, r.width, r.height);
        }

        // # compute the display, relative to the item rather than to the clip
        Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());

        // + If the menu item is disable, change the color
        // + otherwise, try to display roll-over effect
        if (isRollOvered && isEnabled()) {
            g2.setColor(Constants.COLOR_ORANGE);
        } else if (isEnabled()) {
            g2.setColor(Constants.COLOR_MENU_ITEMS);
        } else {
            g2.setColor(new Color(0x999999));
        }

        // # draw the menu item text
        g2.drawString(t, r.x + 5, r.y + 14);
    }

}
