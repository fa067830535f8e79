/*
 * Transparent, word-wrapping text area that can draw an icon beside its text and reserve room for
 * it with an empty border. setIcon, setIconGap and setTextGap each rebuild that border through
 * setInnerBorder, and paintComponent draws the icon at the same gaps before the text is painted. A
 * non-editable area also loses its highlighter, so selections are not shown; the panel constructor
 * reports focus changes to an EuHighlightPanel.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuHighlightPanel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class EuTextArea extends JTextArea {
    private Image _icon;
    private int _iconGapX = 0;
    private int _iconGapY = 0;
    /**
     * Side of the icon; true puts it at the left edge.
     */
    private boolean _iconLeft = true;
    private int _gapTop = 0;
    private int _gapRight = 0;
    private int _gapBottom = 0;
    private int _gapLeft = 0;
    /**
     * Extra outer margin wrapped around the inner border when non-null; it is also added to the
     * icon position in paintComponent.
     */
    private Insets insets;

    public EuTextArea() {
        this(false);
    }

    public EuTextArea(boolean editable) {
        super();
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        if (!editable) {
            setEditable(false);
            setHighlighter(null);
        }
    }

    public EuTextArea(boolean editable, final EuHighlightPanel parent) {
        super();
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        if (!editable) {
            setEditable(false);
            setHighlighter(null);
        }
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Sets the parent's flag and repaints the parent so the change shows.
                parent.isFocused = true;
                parent.repaint();
            }

            public void focusLost(FocusEvent e) {
                parent.isFocused = false;
                parent.repaint();
            }
        });
    }

    /**
     * The requests are queued so they run after the events already pending, such as showing the
     * component.
     */
    public void setFocus() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                requestFocusInWindow();
                requestFocus();
            }
        });
    }

    public void setIcon(ImageIcon icon) {
        if (icon == null) {
            // Removing the icon drops the whole border, including any text gaps and insets set
            // earlier.
            setBorder(null);
            _icon = null;
        } else {
            _icon = icon.getImage();
            setInnerBorder();
        }
    }

    public void setIconGap(int gx, int gy) {
        _iconGapX = gx;
        _iconGapY = gy;
        setInnerBorder();
    }

    public void setTextGap(int top, int left, int bottom, int right) {
        _gapTop = top;
        _gapRight = right;
        _gapBottom = bottom;
        _gapLeft = left;
        setInnerBorder();
    }

    private void setInnerBorder() {
        // Example: an icon 16 wide with _iconGapX 4 and _gapLeft 2 gives a left border of 16 + 8 +
        // 2 = 26, which leaves the icon gap on both sides of the icon.
        int wIcon = _icon == null ? 0 : _icon.getWidth(null);
        if (_iconLeft)
            setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX * 2 + _gapLeft, _gapBottom,
                    _gapRight));
        else
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX * 2 + _gapRight));
        if (insets != null)
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left,
                    insets.bottom, insets.right), this.getBorder()));
    }

    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();

        boolean sOpaque = isOpaque();
        if (sOpaque) {
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.x + r.width, r.y + r.height);
            // The background is filled here, and opacity is turned off for the super call so the
            // text UI does not fill it again over the icon; the flag is restored after painting.
            setOpaque(false);
        }
        if (_icon != null) {
            int x;
            int y = _iconGapY;
            if (insets != null)
                y += insets.top;
            if (_iconLeft) {
                x = _iconGapX;
                if (insets != null)
                    x += insets.left;
            } else {
                // A right-side icon is placed from the component width, less the icon width.
                x = getWidth() - _iconGapX - _icon.getWidth(null);
                if (insets != null)
                    x -= insets.right;
            }
            g.drawImage(_icon, x, y, null);
        }
        super.paintComponent(g);
        setOpaque(sOpaque);
    }
}
