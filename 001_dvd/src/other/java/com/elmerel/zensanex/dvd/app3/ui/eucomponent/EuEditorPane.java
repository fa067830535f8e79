/*
 * Read-only, non-opaque HTML pane that renders plain text in its own font and foreground colour
 * and can reserve room for an icon drawn beside the text. Text given to setText is wrapped in a
 * styled span, and the raw text is kept so that a colour change can rebuild the markup. The icon,
 * icon gaps, text gaps and outer insets are kept in fields and combined into an empty border by
 * setInnerBorder, and paintComponent matches that border when it places the icon.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.html.HTMLEditorKit;

public class EuEditorPane extends JEditorPane {
    
    private Image _icon;
    private int _iconGapX = 2;
    private int _iconGapY = 1;
    private boolean _iconLeft = true;
    private String text;
    private boolean isCentered;
    private int _gapTop = 0;
    private int _gapRight = 0;
    private int _gapBottom = 0;
    private int _gapLeft = 0;
    private Insets insets;

    public EuEditorPane() {
        super();
        setContentType("text/html; charset=UTF-8");
        setEditable(false);
        // A null highlighter turns off selection highlighting.
        setHighlightable(false);
        setOpaque(false);
    }

    public void setHighlightable(boolean highlightable) {
        setHighlighter(highlightable? new DefaultHighlighter() : null);
       
    }

    public void setCssFile(String relativePath) {
        // A new HTMLEditorKit's style sheet is the default one shared by all such kits, so this
        // import affects them too. Replacing the kit also gives the pane a new document, so text
        // has to be set afterwards.
        HTMLEditorKit kit = new HTMLEditorKit();
        URL css = ResourceLoader.getResourceURL(relativePath);
        kit.getStyleSheet().importStyleSheet(css);
        setEditorKit(kit);
    }

   

    public void setText(String txt, boolean centered) {
        this.text = txt;
        this.isCentered = centered;
        String fnt = centered? "<center>" : "";
        boolean bold = getFont().isBold();
        // Example: a bold Arial font of size 12 gives font-family:Arial; font-size:12px;
        // font-weight:bold; followed by the foreground colour.
        fnt += "<span style=\"font-family:" + getFont().getName() + "; font-size:" + getFont().getSize() + "px;" + (bold? "font-weight:bold; ":" ")
                + "color:" + Utils.convertToHtmlColor(getForeground()) + ";\">";
        txt = fnt + RevertEntity.revertEntityHtml(txt) + "</span>";
        txt +=  (centered? "</center>" : "");
        super.setText(txt);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // Only text set through setText is rebuilt here; setHTML leaves the stored text unchanged.
        if (text != null) {
            setText(text, isCentered);
        }
    }


    public void setHTML(String txt) {
        super.setText(RevertEntity.revertEntityHtml(txt));
    }

    @Override
    public void setText(String txt) {
        setText(txt, false);
    }

    public void setIcon( ImageIcon icon ) {
        if( icon == null ) {
            // Removing the icon drops the whole border, including the text gaps and insets.
            setBorder(null);
            _icon = null;
        } else {
            _icon = icon.getImage();
            setInnerBorder();
        }
    }

    public void setIconGap(int iconGapX, int iconGapY) {
        _iconGapX = iconGapX;
        _iconGapY = iconGapY;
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

    private void setInnerBorder() {
        int wIcon = (_icon == null) ? 0:    _icon.getWidth( null );

        if (_icon != null) {
            if( _iconLeft ) {
                // Example: a 16-pixel icon with icon gap 2 and text gap 3 reserves 16 + 4 + 3 = 23
                // pixels on the left.
                setBorder( BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX * 2 + _gapLeft, _gapBottom, _gapRight ) );
            } else {
                setBorder( BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX * 2+ _gapRight ) );
            }

            if (insets != null) {
                // The insets become an outer empty border around the gap border.
                setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right), getBorder()));
            }
        } else {
            // Without an icon, the text gaps apply, inside the insets.
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, _gapRight));
            if (insets != null) {
                setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right), getBorder()));
            }
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();

        // fond de page
        boolean sOpaque = isOpaque();
        if( sOpaque ) {
            g.setColor( getBackground() );
            g.fillRect( r.x, r.y, r.x + r.width, r.y + r.height );
            // The background is painted here so the icon can be drawn on top of it. Opacity is
            // cleared so the superclass does not fill over the icon, and it is restored
            // afterwards.
            setOpaque( false );
        }

        if( _icon != null) {
            // Icon placement mirrors the border: the gap plus the outer inset, measured from the
            // top and from the icon's side.
            int y = _iconGapY;
            if (insets != null) {
                y += insets.top;
            }
            int x;
            if (_iconLeft) {
                x = _iconGapX;
                if (insets != null) {
                    x += insets.left;
                }
            } else {
                x = r.width - _iconGapX;
                if (insets != null) {
                    x -= insets.right;
                }
            }

            g.drawImage( _icon, x, y, null );
        }

        super.paintComponent(g);
        setOpaque( sOpaque );
    }
}
