/*
 * Non-editable HTML pane that renders message text in the component's own font and color, with an
 * optional icon drawn beside it. setText wraps the text in a styled span and applies it on the
 * event thread. It keeps the raw text and the centering flag so setForeground can re-render in the
 * new color. The icon, gaps and insets all feed setInnerBorder, which reserves room for the icon;
 * paintComponent then draws the icon in that room.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent;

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
 * Read-only HTML editor pane with an optional icon and configurable text gaps.
 */
public class EuEditorPane extends JEditorPane {

	private Image _icon;
	private int _iconGapX = 2;
	private int _iconGapY = 1;
	private boolean _iconLeft = true;
	/**
	 * Raw text last given to setText or setCustomText, before any wrapping.
	 */
	private String text;
	private boolean isCentered;

	private int _gapTop = 0;
	private int _gapRight = 0;
	private int _gapBottom = 0;
	private int _gapLeft = 0;
	private Insets insets;
	private boolean drawSelectionBorder = false;

	public EuEditorPane() {
		this.setContentType("text/html; charset=UTF-8");
		this.setSelectionColor(new Color(0xcfe09b));
		this.setEditable(false);
		// With no highlighter, selections are not painted.
		this.setHighlightable(false);
		this.setOpaque(false);
	}

	public void setHighlightable(final boolean highlightable) {
		this.setHighlighter(highlightable ? new DefaultHighlighter() : null);
	}

	public void setCssFile(final String relativePath) {
		final HTMLEditorKit kit = new HTMLEditorKit();
		final URL css = ResourceLoader.getResourceURL(relativePath);

		// The stylesheet goes into a fresh kit. setEditorKit then replaces the document, so any
		// text set earlier is dropped and setText should follow this call.
		kit.getStyleSheet().importStyleSheet(css);

		this.setEditorKit(kit);
	}

	public void setText(String txt, final boolean centered) {
		this.text = txt;
		this.isCentered = centered;

		String fnt = centered ? "<center>" : "";
		final boolean bold = getFont().isBold();
		final boolean isItalic = getFont().isItalic();

		// Example: an italic 12-point font gives "font-size:12px;font-style:italic; " followed by
		// the converted foreground color. The HTML therefore follows the Swing font rather than
		// the kit's default style.
		fnt += "<span style=\"font-family:" + getFont().getFamily() + "; font-size:"
				+ getFont().getSize() + "px;"
				+ (isItalic ? "font-style:italic;" : "")
				+ (bold ? "font-weight:bold; " : " ")
				+ "color:" + Utils.convertToHtmlColor(getForeground())
				+ ";\">";

		txt = fnt + RevertEntity.revertEntityHtml(txt) + "</span>";
		txt = txt + (centered ? "</center>" : "");

		final String htmlText = txt;

		// Queued on the event thread. The inner invokeLater scrolls back to the top once the new
		// document is in place.
		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				EuEditorPane.super.setText("<html>" + htmlText + "</html>");

				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						// A rectangle near the origin scrolls the view to the start of the
						// content.
						EuEditorPane.this.scrollRectToVisible(new Rectangle(1, 1, 1, 1));
					}

				});
			}

		});

	}

	public String getInnerText() {
		return this.text;
	}

	public void setCustomText(final String txt) {
		this.text = txt;

		EventQueue.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Sets the text as given, without the font span or entity conversion.
				EuEditorPane.super.setText(txt);
			}

		});

	}

	@Override
	public void setForeground(final Color fg) {
		super.setForeground(fg);

		// Re-renders only once text has been stored, so earlier calls just set the color.
		if (this.text != null) {
			this.setText(this.text, this.isCentered);
		}
	}

	public void setHTML(final String txt) {
		// Applied immediately and not stored, so a later setForeground does not re-render it.
		super.setText(RevertEntity.revertEntityHtml(txt));
	}

	@Override
	public void setText(final String txt) {
		this.setText(txt, false);
	}

	public void setIcon(final ImageIcon icon) {
		if (icon == null) {
			// Removing the icon also removes the gap and insets border until setInnerBorder runs
			// again.
			this.setBorder(null);
			this._icon = null;
		}
		else {
			this._icon = icon.getImage();
			this.setInnerBorder();
		}
	}

	public void setIconGap(final int iconGapX, final int iconGapY) {
		this._iconGapX = iconGapX;
		this._iconGapY = iconGapY;
		this.setInnerBorder();
	}

	public void setInsets(final Insets insets) {
		this.insets = insets;
		this.setInnerBorder();
	}

	public void setTextGap(final int top, final int left, final int bottom, final int right) {
		this._gapTop = top;
		this._gapRight = right;
		this._gapBottom = bottom;
		this._gapLeft = left;
		this.setInnerBorder();
	}

	private void setInnerBorder() {
		final int wIcon = this._icon == null ? 0 : this._icon.getWidth(null);

		if (this._icon != null) {
			if (this._iconLeft) {
				// Example: a 16-pixel icon with _iconGapX 2 and _gapLeft 4 gives a left border of
				// 16 + 4 + 4 = 24.
				this.setBorder(BorderFactory.createEmptyBorder(this._gapTop, wIcon + this._iconGapX * 2 + this._gapLeft, this._gapBottom, this._gapRight));
			}
			else {
				this.setBorder(BorderFactory.createEmptyBorder(this._gapTop, this._gapLeft, this._gapBottom, wIcon + this._iconGapX * 2 + this._gapRight));
			}

			if (this.insets != null) {
				// The insets border sits outside the gap border in the compound.
				this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(this.insets.top, this.insets.left, this.insets.bottom, this.insets.right), this.getBorder()));
			}
		}
		else {
			this.setBorder(BorderFactory.createEmptyBorder(this._gapTop, this._gapLeft, this._gapBottom, this._gapRight));

			if (this.insets != null) {
				this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(this.insets.top, this.insets.left, this.insets.bottom, this.insets.right), this.getBorder()));
			}
		}
	}

	@Override
	protected void paintComponent(final Graphics g) {
		final Rectangle clip = g.getClipBounds();

		final boolean sOpaque = this.isOpaque();
		// When the pane is opaque, this method fills the background itself and switches opacity
		// off, so super.paintComponent does not paint over the icon drawn below. The original flag
		// is restored at the end.
		if (sOpaque) {
			g.setColor(this.getBackground());
			g.fillRect(clip.x, clip.y, clip.x + clip.width, clip.y + clip.height);
			this.setOpaque(false);
		}

		if (this._icon != null) {
			int y = this._iconGapY;
			if (this.insets != null) {
				y += this.insets.top;
			}

			int x;
			if (this._iconLeft) {
				x = this._iconGapX;
				if (this.insets != null) {
					x += this.insets.left;
				}
			}
			else {
				// A right-side icon is placed from the clip width minus the gap and right inset.
				x = clip.width - this._iconGapX;
				if (this.insets != null) {
					x -= this.insets.right;
				}
			}
			g.drawImage(this._icon, x, y, null);
		}

		super.paintComponent(g);
		this.setOpaque(sOpaque);
	}

}
