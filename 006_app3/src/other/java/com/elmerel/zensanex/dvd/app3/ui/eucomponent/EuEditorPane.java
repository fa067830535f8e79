/*
 * Read-only, transparent HTML pane that shows plain text in its own font and colour, with an
 * optional image painted in a margin beside the text. setText wraps the text in a styled span and
 * hands it to the pane later on the event thread. It keeps the raw text so a colour change can
 * rebuild the HTML. Gaps, insets and the icon width become empty borders in setInnerBorder, and
 * paintComponent draws the icon into the room those borders leave.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.util.ResourceLoader;
import com.elmerel.zensanex.dvd.app3.util.data.RevertEntity;
import com.elmerel.zensanex.dvd.app3.util.data.Utils;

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
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Un <code>JEditorPane</code> avec une image en bordure.
 *
 */
@SuppressWarnings("serial")
public class EuEditorPane extends JEditorPane
{
    /** Image en bordure */
    private Image _icon;
    /** Marges */
    private int _iconGapX = 2;
    /**
     * Sets the icon's offset from the top edge; paintComponent adds insets.top to it.
     */
    private int _iconGapY = 1;
    /** Positionnement de l'image dans le composant */
    private boolean _iconLeft = true;

    /**
     * Raw text and centring from the last setText, kept so setForeground can rebuild the HTML.
     */
    private String text;
    private boolean isCentered;

    // Other margins...
    private int _gapTop = 0;
    /**
     * Text gaps go into the empty border, on top of the width reserved for the icon on its side.
     */
    private int _gapRight = 0;
    private int _gapBottom = 0;
    private int _gapLeft = 0;

    /**
     * Optional outer margin, wrapped outside the gap border and also added to the icon's drawing
     * position.
     */
    private Insets insets;

    private boolean drawSelectionBorder = false;



    /* ****************************************************** */
    /* ****************** CONSTRUCTEURS ******************* */
    /* ****************************************************** */

    public EuEditorPane()
    {
        super();
        setContentType("text/html; charset=UTF-8");
        setSelectionColor(new Color(0xCFE09B));
        setEditable(false);

        setHighlightable(false);

        setOpaque(false);
    }

    public void setHighlightable(boolean h)
    {
        setHighlighter(h ? new DefaultHighlighter() : null);
    }

    public void setCssFile(String relativePath)
    {
        HTMLEditorKit kit= new HTMLEditorKit();
        URL css = ResourceLoader.getResourceURL(relativePath);
        kit.getStyleSheet().importStyleSheet(css);
        setEditorKit(kit);
    }

    
    public void setText(String txt, boolean centered) {
        this.text = txt;
        this.isCentered=centered;
        String fnt = "";
        // fnt has been added to center the text INSIDE the JEditorPane bounds
        fnt = centered ? "<center>" : "";
        // Example: a 12-point bold, non-italic font produces a span with font-size:12px;
        // font-weight:bold; and the foreground as an HTML colour. The point size is written as px.
        boolean bold = getFont().isBold();
        boolean isItalic = getFont().isItalic();
        fnt += "<span style=\"font-family:" + getFont().getFamily()+ "; " +
                "font-size:" + getFont().getSize() + "px;" +
                (isItalic ? "font-style:italic;" : "") +
                (bold ? "font-weight:bold; " : " " ) + "color:" + Utils.convertToHtmlColor(getForeground()) + ";" + "\">";
        txt = fnt + RevertEntity.revertEntityHtml(txt) + "</span>";
        txt += centered ? "</center>" : "";
        
        final String htmlText = txt;
        // Queued on the event thread, so setText may be called from any thread, and successive
        // calls are applied in call order.
        EventQueue.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                EuEditorPane.super.setText("<html>" + htmlText + "</html>");
                
                // A second queued step lets the new document be set first, then scrolls back to
                // the top-left corner.
                SwingUtilities.invokeLater(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        scrollRectToVisible(new Rectangle(1, 1, 1, 1));
                    }
                });
            }
        });

    }
    
    public String getInnerText() {
        return text;
    }
    
    /**
     * Shows txt as given, with no styling span, also on the event thread. A later setForeground
     * rebuilds it through setText(String, boolean) with the span added.
     */
    public void setCustomText(final String txt) {
        text = txt;
        EventQueue.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                EuEditorPane.super.setText(txt);
            }
        });
    }

    @Override
    public void setForeground(Color fg)
    {
        super.setForeground(fg);
        // text stays null until the first setText or setCustomText, so colour changes before then
        // only set the colour.
        if (text != null) {
            // update font inside html string
            setText(text, isCentered);
        }
    }

    public void setHTML(String txt)
    {
        // Applies at once and does not update the stored text, so a setText still queued would
        // overwrite it.
        super.setText(RevertEntity.revertEntityHtml(txt));
    }

    @Override
    public void setText(String txt)
    {
        // Routes plain setText calls through the styled path, uncentred.
        setText(txt, false);
    }

    /* ****************************************************** */
    /* ********************* METHODES ********************* */
    /* ****************************************************** */

    /**
     * Initialise l'icone a afficher dans ce composant.
     */
    public void setIcon(ImageIcon icon)
    {
        if (icon == null)
        {
            // Removing the icon drops the whole border, including any text gaps and insets.
            setBorder(null);
            _icon = null;
        } else
        {
            _icon = icon.getImage();
            setInnerBorder();
        }
    }

    /**
     * Initialise la marge entre l'icone et le texte.
     */
    public void setIconGap(int gx, int gy)
    {
        _iconGapX = gx;
        _iconGapY = gy;
        setInnerBorder();
    }

    public void setInsets(Insets insets)
    {
        this.insets = insets;
        setInnerBorder();
    }

    public void setTextGap(int top, int left, int bottom, int right)
    {
        _gapTop = top;
        _gapRight = right;
        _gapBottom = bottom;
        _gapLeft = left;
        setInnerBorder();
    }

    private void setInnerBorder()
    {
        // Example: a 16-pixel-wide icon on the left, with gap x 2 and left gap 3, reserves 16 + 4
        // + 3 = 23 pixels on the left.
        int wIcon = _icon == null ? 0 : _icon.getWidth(null);

        if (_icon != null) {
            if (_iconLeft) {
                setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX * 2 + _gapLeft, _gapBottom,
                        _gapRight));
            } else {
                setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom,
                        wIcon + _iconGapX * 2 + _gapRight));
            }

            if (insets != null)
            {
                // The insets become the outer part of a compound border around the gap border just
                // set.
                setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right),
                        getBorder()));
            }
        } else
        { 
            setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, _gapRight));
            if (insets != null)
            {
                setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right),
                        getBorder()));
            }
        }
    }
    
    
    @Override
    protected void paintComponent(Graphics g)
    {
        Rectangle r = g.getClipBounds();

        boolean sOpaque = isOpaque();
        if (sOpaque) {
            g.setColor(getBackground());
            g.fillRect(r.x, r.y, r.x+r.width, r.y+r.height);
            // The background is filled here and opacity is switched off, so the UI's own
            // background fill in super.paintComponent does not paint over the icon drawn next.
            setOpaque(false);
        }
        
        // draw the icon at its exact position, taking gaps and insets into account
        if (_icon != null)
        {
            int y = _iconGapY;
            if(insets != null)
                y += insets.top;
            
            int x; 
            if (_iconLeft) {
                // Example: gap x 2 and insets.left 5 draw the icon at x = 7.
                x = _iconGapX;
                if(insets != null) 
                    x += insets.left;
            } else {
                x = r.width - _iconGapX;
                if (insets != null)
                    x -= insets.right;
            }
            g.drawImage(_icon, x, y, null);
        }

        
        super.paintComponent(g);
        setOpaque(sOpaque);
    }

}
