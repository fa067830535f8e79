/*
 * Displays read-only HTML and can reserve room for an icon beside the text. setText wraps plain
 * text in a span styled with the component's own font and foreground colour, then hands it to the
 * superclass on the event thread. It remembers the raw text so setForeground can rebuild it in the
 * new colour. setInnerBorder turns the icon, text gaps and insets into one empty border.
 * paintComponent draws the background and the icon into that border space before JEditorPane
 * paints the text.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;

import java.awt.Color;
import java.awt.EventQueue;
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

/**
 * A text component used for displaying HTML contents. Additionally, an icon can be drawn beside
 * the text, and the background color is painted when the component is opaque.
 *
 *
 */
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
        setHighlightable(false);

        setOpaque(false);
    }

    public void setHighlightable(boolean highlightable) {
        setHighlighter(highlightable ? new DefaultHighlighter() : null);
    }

    /**
     * Installing a new editor kit replaces the document, so text set before this call is lost.
     */
    public void setCssFile(String relativePath) {
        HTMLEditorKit kit = new HTMLEditorKit();

        URL css = ResourceLoader.getResourceURL(relativePath);

        kit.getStyleSheet().importStyleSheet(css);

        setEditorKit(kit);
    }
    
    /**
     * Produces, for example, <center><span style="font-family:NAME;
     * font-size:14px;font-weight:bold; color:C;">converted text</span></center>. NAME, size and
     * boldness come from getFont(), and C comes from Utils.convertToHtmlColor(getForeground()).
     * The superclass update is queued with invokeLater, so it takes effect on the event thread
     * after this call returns.
     */
    public void setText(String txt, boolean centered) {
        text = txt;
        isCentered = centered;
        String fnt = centered ? "<center>" : "";
        boolean bold = getFont().isBold();
        String colorHtml = Utils.convertToHtmlColor(getForeground());
        fnt += "<span style=\"font-family:" + getFont().getName() + "; font-size:" + getFont().getSize() + "px;" + (bold ? "font-weight:bold; " : " ") + "color:" + colorHtml + ";\">";
        txt = fnt + RevertEntity.revertEntityHtml(txt) + "</span>";
        txt += centered ? "</center>" : "";

        final String htmlText = txt;

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                EuEditorPane.super.setText(htmlText);
            }
        });

    }

     /**
      * Passes the string through with no span and no entity conversion, but it is still stored in
      * text, so a later setForeground rewraps it through setText(text, isCentered).
      */
     public void setCustomText(String txt) {
        text = txt;

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                EuEditorPane.super.setText(txt);
            }
        });
    }
     
    @Override
    public void setForeground(Color fg){
        super.setForeground(fg);
        // text stays null until the first setText or setCustomText, so a colour change before then
        // only updates the foreground.
        if(text != null)
            setText(text, isCentered);
        
    }
    
    /**
     * Sets the given text to the control 
     */
    public void setHTML(String txt) {
        // Unlike setText, this applies the converted markup at once on the calling thread and does
        // not record it for later restyling.
        super.setText(RevertEntity.revertEntityHtml(txt));
    }

    /**
     * Overrides the normal setText method to ensure text input with entities get
     * converted back to html
     */
    @Override
    public void setText(String txt) {
        setText(txt, false);
    }

    public void setIcon(ImageIcon icon) {
        if (icon == null) {
            // Clearing the border also drops any text gaps and insets until another setter
            // rebuilds it.
            setBorder(null);
            _icon = null;
        } else {
            _icon = icon.getImage();
            setInnerBorder();
        }
    }

    public void setIconGap(int x, int y) {
        _iconGapX = x;
        _iconGapY = y;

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
     * Reserves the icon's width plus _iconGapX on each side of it, on the icon's side. For
     * example, a 16 px icon on the left with gap 2 and _gapLeft 3 gives a left border of 16 + 4 +
     * 3 = 23. Insets, when set, become the outer part of a compound border, so they sit outside
     * the gaps.
     */
    private void setInnerBorder() {
        int wIcon = _icon == null ? 0 : _icon.getWidth(null);

        if (_icon != null) {
            if (_iconLeft) {
                setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX * 2 + _gapLeft, _gapBottom, _gapRight));
            } else {
                setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX * 2 + _gapRight));
            }
            if(insets != null)
                setBorder(
                    BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right),getBorder()));
        } else {
            // Without an icon, the text gaps apply, inside the insets.
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, _gapRight));
            if(insets != null)
                setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right), getBorder()));
        }
    }

    // overriding paintComponent to take over the background painting of
    // JEditorPane; in order to draw the background color, you have to
    // manipulate the opaque field
    @Override
    protected void paintComponent(Graphics g) {
        Rectangle r = g.getClipBounds();
        // The background is filled here, and opaque is cleared for the superclass call so
        // JEditorPane does not paint over the icon; the flag is restored at the end.
        boolean sOpaque = isOpaque();
        if (sOpaque) {
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.x + r.width, r.y + r.height); /*
             * paint the
             * background
             */
            setOpaque(false);
        }
        
        
        // Draw the Image -- we must compute the coordinates of _icon before !!!
        if (_icon != null) {
            // Mirrors setInnerBorder: the icon starts _iconGapX inside the insets, so insets.left
            // 5 and gap 2 put a left icon at x = 7. A right icon is placed from the clip width.
            int y = _iconGapY;
            if(insets != null)
                y += insets.top;
            int x = 0;
            if (_iconLeft) {
                x = _iconGapX;
                if(insets != null)
                    x += insets.left;
            } else {
                x = r.width - _iconGapX;
                if(insets != null)
                    x -= insets.right;
            }

            g.drawImage(_icon, x, y, null);
        }

        super.paintComponent(g);

        setOpaque(sOpaque);
    }
} // EuEditorPane
