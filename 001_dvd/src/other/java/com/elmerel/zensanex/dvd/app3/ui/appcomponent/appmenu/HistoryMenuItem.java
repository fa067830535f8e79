/*
 * Non-editable HTML editor pane used as one history menu entry. It wraps its text in a styled span
 * whose colour switches between the menu and hover colours on mouse enter and exit. It also paints
 * an optional icon at its left edge. The plain text is kept in a field so the span can be rebuilt
 * with a new colour. Its parent must be an EuPackedPanel, because the rollover handlers cast
 * getParent() to that type.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.util.Utils;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

public class HistoryMenuItem extends JEditorPane {

    private Image icon;
    private String text;
    /**
     * Tracks the hover state so repeated enter or exit events do not rebuild the text again.
     */
    private boolean in;
    private static final String COLOR_TEXT = Utils.convertToHtmlColor(Constants.COLOR_EU_MENU_ITEM);
    private static final String COLOR_ROLLOVER = Utils.convertToHtmlColor(Constants.COLOR_EU_HOVER);

    public HistoryMenuItem() {
        this(true);
    }

    public HistoryMenuItem(boolean drawBorder) {

        setOpaque(true);
        setContentType("text/html; charset=UTF-8");
        setEditable(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // A 1 px bottom separator appears only when drawBorder is true; the 20 px left inner
        // padding leaves room for the icon drawn at x=0.
        setBorder( BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(0, 0, drawBorder ? 1 : 0, 0, Constants.COLOR_EU_MENU_SEPARATOR),
            BorderFactory.createEmptyBorder(2, 20, 2, 20))
        );

        this.in = false;

        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                if (in)
                    return;
                in = true;

                ((EuPackedPanel) getParent()).setPackType(0);
                setText(text, COLOR_ROLLOVER);
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (! in)
                    return;
                in = false;

                ((EuPackedPanel) getParent()).setPackType(0);
                setText(text, COLOR_TEXT);
                repaint();
            }
        });
    }

    @Override
    public void setText(String t) {
        setText(t, COLOR_TEXT);
    }

    /**
     * Stores the raw text so rollover can wrap it again in another colour. For example,
     * setText("Accueil") shows "Accueil" in the menu colour.
     */
    public void setText(String t, String color) {
        this.text = t;

        t = "<span style=\"font-family:EU Normal; font-size:9px; color:" + color + "; \">" + t + "</span>";
        super.setText(t);
    }

    /**
     * A null icon clears the stored image; otherwise only the Image is kept.
     */
    public void setIcon(ImageIcon icon) {
        if (icon == null)
            this.icon = null;
        else
            this.icon = icon.getImage();
    }

    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);

        if (icon != null) {
            // Drawn after the normal painting so it sits on top, at (0,2) inside the left padding.
            g.drawImage(icon, 0, 2, null);
        }
    }
}
