/*
 * Read-only, transparent HTML pane that formats text with its own font and color and can draw an
 * icon beside the text. setText wraps the text in a styled span built from the current font and
 * foreground, and remembers the raw text so setForeground can rebuild it. Icon, icon gap, insets
 * and text gaps are all turned into an empty border by setInnerBorder, which each setter calls to
 * push the text aside; paintComponent then draws the icon into that space before the HTML.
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

    // for graphicPainter
    private Image _icon;
    /**
     * Horizontal gap on each side of the icon; the border reserves twice this value.
     */
    private int  _iconGapX = 2;
    private int  _iconGapY = 1;
    /**
     * No method changes this, so the icon is always placed on the left.
     */
    private boolean _iconLeft = true;
    // For the reset of the text
    private String text;
    /**
     * Centering from the last setText, reused by setForeground to rebuild the span.
     */
    private boolean isCentered;
    // Text insets
    private int  _gapTop = 0;
    private int  _gapRight = 0;
    private int  _gapBottom = 0;
    private int  _gapLeft = 0;

    /**
     * Outer margin wrapped around the gap border; null means none.
     */
    private Insets insets;

    public EuEditorPane() {
        setContentType("text/html; charset=UTF-8");
        setEditable(false);
        // With no highlighter, selected text is not painted as highlighted.
        setHighlightable(false);
        setOpaque(false);
    }
    
    public void setHighlightable(boolean h) {
        setHighlighter(h? new DefaultHighlighter() : null);
    }


    /**
     * Installs an HTML editor kit whose style sheet imports the given CSS resource.
     **/
    public void setCssFile(String relativePath) {
        HTMLEditorKit kit=new HTMLEditorKit();
        URL css = ResourceLoader.getResourceURL(relativePath);

        // The style sheet is imported before the kit is installed, so documents loaded afterwards
        // use it.
        kit.getStyleSheet().importStyleSheet(css);
        setEditorKit(kit);

    }


    /**
     * Wraps the text in a span using the current font and foreground color.
     *
     * @param centered : true to wrap the text in &lt;center&gt;
     */
    public void setText(String txt, boolean centered) {
        text = txt;
        isCentered = centered;
        String fnt = centered ? "<center>" : "";
        boolean bold = getFont().isBold();


        // Example: a bold 12-point Arial font gives a span with "font-family:Arial;
        // font-size:12px;font-weight:bold; color:" followed by the converted foreground color.
        fnt += "<span style=\"font-family:" + getFont()
                           .getName() +
                "; font-size:" + getFont().getSize() +
                "px;" +
                (bold ? "font-weight:bold; " : " ") +
                "color:" + Utils.convertToHtmlColor(getForeground()) +
                ";\">";




        //revert entity
        txt = fnt + RevertEntity.revertEntityHtml(txt) + "</span>";
        //maintain html
        txt += centered ? "</center>" : "";
        super.setText(txt);


    }


    // Sets the text as is, without the font span
    public void setCustomText(String txt) {
        // Stores the raw text, so a later setForeground wraps it in the font span and replaces
        // this custom HTML.
        text = txt;
        super.setText(txt);
    }

    public void setForeground(Color fg) {
        super.setForeground(fg);
        // Rebuilding keeps the span's color in step with the foreground; nothing is rebuilt before
        // any text is set.
        if (text != null) setText(text, isCentered);

    }

    // Sets the HTML with its entities reverted, without the font span
    public void setHTML(String txt) {
        // Leaves the stored text alone, so a later setForeground restores the last setText or
        // setCustomText content.
        super.setText(RevertEntity.revertEntityHtml(txt));
    }

    /**
     * Same as setText(txt, false).
     */
    public void setText(String txt) {
        setText(txt, false);
    }
    


    public void setIcon(ImageIcon icon)
    {        
        // Removing the icon clears the whole border, dropping text gaps and insets until another
        // setter calls setInnerBorder.
        if (icon == null) {
            setBorder(null);
            _icon = null;
        }
        else {
            _icon = icon.getImage();
            setInnerBorder();
        }                
    }

    public void setIconGap(int gx, int gy) {
        _iconGapX = gx;
        _iconGapY = gy;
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

    // text gaps + room for the icon and its gap, wrapped in the user insets
    private void setInnerBorder()
    {
        // Example: a 16-pixel-wide icon with gap 2 and left text gap 3 gives a left border of 16 +
        // 4 + 3 = 23.
        int wIcon = _icon == null? 0 : _icon.getWidth(null);
        if (_icon != null) {        
            if (_iconLeft)
                setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX*2 + _gapLeft, _gapBottom, _gapRight));
            else
                setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX*2 + _gapRight));
            if (insets != null) {
                // Insets go outermost, so the gap border sits inside them.
                setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right),
                    getBorder()
                ));
            }     
        }
        else {
            // With no icon, the text gaps apply, inside the insets.
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, _gapRight));
            if (insets != null) {
                setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right),
                    getBorder()
                ));
            }
        }
    }


    protected void paintComponent(Graphics g)
    {
        Rectangle r = g.getClipBounds();
        // An opaque pane fills its background itself, then is marked non-opaque while the
        // superclass paints so it is not filled twice; the flag is restored afterwards.
        boolean sOpaque = isOpaque();
        if (sOpaque) {
            g.setColor(getBackground());
            g.fillRect(r.x, r.y,  r.x + r.width,  r.y + r.height);
            setOpaque(false);
        }

        if (_icon != null) {
            // The icon is placed at the icon gap plus the insets, matching the space the border
            // reserves.
            int y=_iconGapY;
            if (insets != null)
                y += insets.top;
            int x;
            if (_iconLeft) {
                x=_iconGapX;
                if (insets != null)
                    x += insets.left;
            }
            else {
                // A right-side icon's x is taken from the clip width, minus the gap and right
                // inset.
                x=r.width - _iconGapX;
                if (insets != null)
                    x -= insets.right;
            }
            g.drawImage(_icon, x, y, null);
        }
        super.paintComponent(g);
        setOpaque(sOpaque);
    }



}
