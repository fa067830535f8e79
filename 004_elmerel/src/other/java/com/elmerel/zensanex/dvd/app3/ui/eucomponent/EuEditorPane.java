/*
 * A read-only, transparent HTML pane that wraps plain text in a span carrying its current font,
 * optionally centered, and can paint an icon beside the text. Room for the icon and the text gaps
 * comes from empty borders built by setInnerBorder. Optional insets become an outer border around
 * them. paintComponent draws the icon into that reserved space before the HTML is painted. Every
 * setter for the gaps, position or insets rebuilds the border from all current values, as does
 * setting a non-null icon.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.util.RevertEntity;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

public class EuEditorPane extends JEditorPane {

    // default values
    private Image _icon;
    /**
     * The horizontal gap is reserved on both sides of the icon. The vertical gap is only the
     * icon's top offset when painted.
     */
    private int _iconGapX = 2;
    private int _iconGapY = 1;
    private boolean _iconLeft = true;
    private int _gapTop = 0;
    private int _gapRight = 0;
    private int _gapBottom = 0;
    private int _gapLeft = 0;
    private Insets insets;

    public EuEditorPane() {
        super();

        setContentType("text/html");
        setEditable(false);

        // Without a highlighter, selected text is not highlighted.
        setHighlighter(null);

        setOpaque(false);
    }

    /**
     * Font name, pixel size and bold flag are read from getFont() at call time. A later setFont
     * does not restyle text already set. A bold 12-point Dialog font yields a span with
     * font-family:Dialog; font-size:12px;font-weight:bold;.
     */
    public void setText(String txt, boolean centered) {
        String fnt = (centered) ? "<center>" : "";

        boolean bold = getFont().isBold();

        fnt += "<span style=\"font-family:" + getFont().getName()
                + "; font-size:" + getFont().getSize() + "px;"
                + ((bold) ? "font-weight:bold;" : "") + "\">";

        txt = fnt + RevertEntity.revertEntityHtml(txt) + "</span>";

        super.setText(txt);
    }

    /**
     * The markup is used as given, with no font span or centering added.
     */
    public void setHTML(String txt) {
        super.setText(RevertEntity.revertEntityHtml(txt));
    }

    /**
     * Text set through the plain JEditorPane method also passes through the font-wrapping path.
     */
    @Override
    public void setText(String txt) {
        setText(txt, false);
    }

    public void setIcon(ImageIcon icon) {
        // A null icon removes the whole border, including text gaps and insets, until another
        // setter rebuilds it.
        if (icon == null) {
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

    public void setIconPosition(boolean left) {
        _iconLeft = left;
        setInnerBorder();
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
        setInnerBorder();
    }

    public void setTextGap(int top, int left, int bottom, int right) {
        _gapTop = top;
        _gapRight = right;
        _gapBottom = bottom;
        _gapLeft = left;

        setInnerBorder();
    }

    /**
     * The icon side gets padding of icon width plus the icon gap twice plus the text gap. For
     * example, a 16 px icon with gap 2 and text gap 0 gives 20. Insets, when set, become an outer
     * empty border around that. With no icon, only the text gaps and insets apply.
     */
    private void setInnerBorder() {

        int wIcon = (_icon == null) ? 0 : _icon.getWidth(null);

        // The icon border is built first. The compound border below reads it back through
        // getBorder() as its inner part.
        if (_icon != null) {
            if (_iconLeft) {
                setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon
                        + _iconGapX * 2 + _gapLeft, _gapBottom, _gapRight));
            } else {
                setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft,
                        _gapBottom, wIcon + _iconGapX * 2 + _gapRight));
            }
            if (insets != null) {
                setBorder(BorderFactory.createCompoundBorder(BorderFactory
                        .createEmptyBorder(insets.top, insets.left,
                                insets.bottom, insets.right),
                        getBorder()));
            }
        } else {
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft,
                    _gapBottom, _gapRight));
            if (insets != null) {
                setBorder(BorderFactory.createCompoundBorder(BorderFactory
                        .createEmptyBorder(insets.top, insets.left,
                                insets.bottom, insets.right),
                        getBorder()));
            }
        }

    }

    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();
        // Opaque is turned off while the icon and HTML paint, because the superclass would
        // otherwise fill the background over the icon. The original flag is restored at the end.
        boolean sOpaque = isOpaque();
        if (sOpaque) {
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.x + r.width, r.y + r.height);
            setOpaque(false);
        }

        // draw the icon
        if (_icon != null) {
            int x, y;

            // The icon's top offset includes the icon gap and insets but not the top text gap.
            y = _iconGapY;
            if (insets != null) {
                y += insets.top;
            }

            if (_iconLeft) {
                x = _iconGapX;
                if (insets != null) {
                    x += insets.left;
                }
            } else {
                // Right-aligned example: width 200, gap 2 and icon width 16 give x = 182, less the
                // right inset if one is set.
                x = getWidth() - _iconGapX - _icon.getWidth(null);
                if (insets != null) {
                    x -= insets.right;
                }
            }

            // The icon is drawn before the superclass paints, so the HTML text paints over it.
            g.drawImage(_icon, x, y, null);
        }

        // paint the component
        super.paintComponent(g);

        setOpaque(sOpaque);
    }
}
