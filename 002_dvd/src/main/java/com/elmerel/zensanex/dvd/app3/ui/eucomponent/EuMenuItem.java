/*
 * Paints a menu bar item in one of two modes. The image constructor sets useImage and paints one
 * of three images, chosen by the rollover and pressed flags. The text constructors leave useImage
 * false; those items paint a white background, a pressed fill, an optional separator line, and
 * text in a colour picked by state. Mouse listeners set the flags and call repaint, and
 * paintComponent reads them each time, so listener and paint logic must agree on the flags.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * An element in the menu at the top of the screen. A separator can be added between elements
 * depending on the design.
 *
 *
 */
public class EuMenuItem extends JMenuItem {

    private String text;
    private boolean isRollOvered;
    private boolean isPressed;
    private boolean drawBorder;
    private boolean comboPresent;
    private boolean useImage;
    /**
     * Loaded once when the class initialises and shared by every item that shows the submenu
     * arrow.
     */
    private static Image ComboArrowImage = EuImage.getImage("MenuBar/arrow-to-submenu.png").getImage();
    private int point;
    private Image _imageOver;
    private Image _imageSelected;
    private Image _imageNormal;

    public EuMenuItem(Image imageNormal, Image imageSelected, Image imageOver) {
        setOpaque(false);
        text = "";
        useImage = true;
        drawBorder = false;
        comboPresent = false;
        isRollOvered = false;
        isPressed = false;
        _imageOver = imageOver;
        _imageNormal = imageNormal;
        _imageSelected = imageSelected;
        // The item takes the normal image's size; every image is drawn from the top-left corner at
        // its own size.
        LayoutUtilities.setFixedSize(this, imageNormal.getWidth(null), imageNormal.getHeight(null));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                isRollOvered = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                isRollOvered = false;
                isPressed = false;
                repaint();
            }

            // Clearing rollover on press matters because paintComponent checks rollover first;
            // this lets the selected image show while the button is held.
            @Override
            public void mousePressed(MouseEvent e) {
                isRollOvered = false;
                isPressed = true;
                repaint();
            }

            // After release both flags are false, so the normal image shows until the pointer
            // leaves and enters again.
            @Override
            public void mouseReleased(MouseEvent e) {
                isPressed = false;
                isRollOvered = false;
                repaint();
            }
        });
    }

    public EuMenuItem() {
        this("", true);
    }

    public EuMenuItem(String text) {
        this(text, true);
    }

    /**
     * Sets no listener, cursor or images, and useImage stays false, so this item paints in text
     * mode with the arrow at x = point and its flags never change.
     */
    public EuMenuItem(boolean comboPresent, int point) {
        setOpaque(false);
        this.comboPresent = comboPresent;
        this.point = point;
        this.text = "";
        this.drawBorder = false; //by default, no border to draw
        isRollOvered = false;
        isPressed = false;
    }

    public EuMenuItem(String text, boolean drawBorder) {
        setOpaque(false);
        setText(text);
        this.drawBorder = drawBorder;
        isRollOvered = false;
        isPressed = false;
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                isRollOvered = true;
                repaint();
            }

            // Unlike image mode, leaving does not clear isPressed, so the clicked background stays
            // until the button is released.
            @Override
            public void mouseExited(MouseEvent e) {
                isRollOvered = false;
                repaint();
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Rollover is left as it is, so a pressed item under the pointer gets both the
                // clicked background and the hover text colour.
                isPressed = true;
                repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                isPressed = false;
                isRollOvered = false;
                repaint();
            }
        });
    }

    @Override
    public void setText(String text) {
        // Stored here because paintComponent draws the text itself; the field can be null, which
        // paintComponent checks.
        this.text = text;
        super.setText(text);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 13));

        Shape clip = g2.getClip();
        // Only the clip is cleared, but the offsets below are relative to the item.
        Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());

        // The text-mode steps run in this order: white fill, arrow, pressed fill, separator, then
        // the text colour.
        if (!useImage) {
            g2.setColor(Color.white);
            g2.fill(clip);
        }

        if (comboPresent) {
            g2.drawImage(ComboArrowImage, point, r.y, null);
        }

        if (isPressed && isEnabled() && !useImage) {
            g2.setColor(Constants.COLOR_EU_BACKGROUND_MENU_CLICKED_ITEM);
            g2.fillRect(r.x, r.y, r.width, r.height);
        }
        if (drawBorder && !useImage) {
            g2.setColor(Constants.COLOR_EU_MENU_SEPARATOR);
            g2.drawLine(r.x + 2, r.y + r.height - 1, r.x + r.width - 4, r.y + r.height - 1);
        }
        // Hover beats enabled, which beats disabled, so a disabled item never shows the hover
        // colour even when rolled over.
        if (isRollOvered && isEnabled() && !useImage) {
            g2.setColor(Constants.COLOR_EU_HOVER);
        } else if (isEnabled() && !useImage) {
            g2.setColor(Constants.COLOR_EU_MENU_ITEM);
        } else if (!useImage) {
            g2.setColor(Constants.COLOR_EU_DISABLED_MENU_ITEM);
        }

        if (useImage) {
            // Rollover beats pressed, which beats normal.
            Image img = isRollOvered ? _imageOver : (isPressed ? _imageSelected : _imageNormal);
            g2.drawImage(img, 0, 0, img.getWidth(null), img.getHeight(null), null);
        }

        if (text != null && !text.isEmpty()) {
            if (useImage) {
                Image img = isRollOvered ? _imageOver : (isPressed ? _imageSelected : _imageNormal);
                // The text baseline is fixed 13 px below the item top, matching the 13 pt font.
                g2.drawString(text, r.x + 5, r.y + 13);
            } else {
                g2.drawString(text, r.x + 5, r.y + 13);
            }
        }
    }
} // EuMenuItem
