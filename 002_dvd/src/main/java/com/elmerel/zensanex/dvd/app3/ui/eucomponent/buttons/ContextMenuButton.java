/*
 * Flat menu-entry button that paints its own background and left-aligned white text instead of the
 * standard look. A mouse listener moves a three-value state between NORMAL, HOVER and CLICKED and
 * repaints, and paintComponent picks the fill colour from that state.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class ContextMenuButton extends JButton {
    enum ButtonState {
        HOVER,
        CLICKED,
        NORMAL
    }

    /**
     * Written only by the mouse listener on the event thread and read by paintComponent; it stays
     * NORMAL until the pointer enters.
     */
    private ButtonState buttonState = ButtonState.NORMAL;
    private String buttonText;
    private int leftMargin;

    public ContextMenuButton(String text, int leftMargin) {
        super();
        // With no border, the painted fill covers the whole button.
        setBorder(null);
        buttonText = text;
        this.leftMargin = leftMargin;

        this.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                buttonState = ButtonState.CLICKED;
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Release returns to HOVER, not NORMAL, because the pointer is taken to still be
                // over the button; only mouseExited restores NORMAL.
                buttonState = ButtonState.HOVER;
                repaint();
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                buttonState = ButtonState.HOVER;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                buttonState = ButtonState.NORMAL;
                repaint();
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D graphics2D = (Graphics2D) g;

        graphics2D.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // This starting value is always replaced, because the switch covers all three states.
        Color buttonBgColor = new Color(4278865);

        switch (buttonState) {
            case HOVER:
                buttonBgColor = new Color(1398917);
                break;
            case CLICKED:
                buttonBgColor = new Color(6204640);
                break;
            case NORMAL:
                buttonBgColor = new Color(2128824);
                break;
        }

        graphics2D.setColor(buttonBgColor);
        graphics2D.fillRect(0, 0, getWidth(), getHeight());

        graphics2D.setColor(Color.WHITE);

        Font textFont = EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 12);
        FontMetrics textMetrics = graphics2D.getFontMetrics(textFont);
        graphics2D.setFont(textFont);

        // x is always leftMargin, so the text stays left aligned whatever the width.
        int textX = leftMargin;
        // The baseline sits a third of the line height below the middle: a 30-pixel button with a
        // 15-pixel line height gives 15 + 5 = 20.
        int centeredY = (getHeight() / 2) + (textMetrics.getHeight() / 3);
        graphics2D.drawString(buttonText, textX, centeredY);
    }
}
