/*
 * Transparent, word-wrapping text area that can draw an icon in a margin beside the text. The icon
 * and gap setters rebuild an empty border whose left (or right) side reserves room for the icon.
 * paintComponent draws the icon into that margin before the normal text painting. By default it is
 * read-only with no selection highlight.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * EuTextArea :
 * Application's Text Area class
 * 
 * 
 */
@SuppressWarnings("serial")
public class EuTextArea extends JTextArea
{
	
	private Image _icon;
	/**
	 * Horizontal space on each side of the icon; setInnerBorder counts it twice.
	 */
	private int _iconGapX = 2;
	private int _iconGapY = 1;
	private boolean _iconLeft = true;
	
	private int _gapTop = 0;
	private int _gapRight = 0;
	private int _gapBottom = 0;
	private int _gapLeft = 0;
	
	/**
	 * Optional outer insets: when non-null they are wrapped around the inner border and shift the
	 * icon by the same amount.
	 */
	private Insets insets;
	
	public EuTextArea()
	{
		this(false);
	}
	
	public EuTextArea(boolean editable)
	{
		super();
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		
		if (!editable)
		{
			setEditable(false);
			// With no highlighter, selected text is not highlighted.
			setHighlighter(null);
		}
	}
	
	public void setFocus()
	{
		// Deferred to the event queue, so both focus requests run after events already queued.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				requestFocusInWindow();
				requestFocus();
			}
		});
	}
	
	public void setIcon(ImageIcon icon)
	{
		if (icon == null)
		{
			// Clearing the icon also drops the text gaps set by setTextGap, since the whole border
			// is removed.
			setBorder(null);
			_icon = null;
		}
		else
		{
			_icon = icon.getImage();
			setInnerBorder();
		}
	}

	public void setIconGap(int gx, int gy)
	{
		_iconGapX = gx;
		_iconGapY = gy;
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
		int wIcon = _icon == null ? 0 : _icon.getWidth(null);
		
		if (_iconLeft)
		{
			// Example: a 16-pixel icon with the default gap of 2 and no left gap gives a left
			// inset of 16 + 4 + 0 = 20.
			setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX * 2 + _gapLeft, _gapBottom, _gapRight));
		}
		else
		{
			setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX * 2 + _gapRight));
		}
		
		if (insets != null)
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right), getBorder()));
	}
	
	protected void paintComponent(Graphics g)
	{
		Rectangle r = g.getClipBounds();
		
		// Clear text component but preserve opacity value
		boolean sOpaque = isOpaque();
		// The background is filled here, then opacity is switched off so super.paintComponent does
		// not paint over the icon; the original value is restored at the end.
		if (sOpaque)
		{
			g.setColor(getBackground());
			g.fillRect(r.x, r.y, r.x + r.width, r.y + r.height);
			setOpaque(false);
		}
		
		if (_icon != null)
		{
			int y = _iconGapY;
			if (insets != null)
				y += insets.top;
			// On the left side the icon sits one gap in from the edge, plus the left inset when
			// insets is set.
			int x;
			if (_iconLeft)
			{
				x = _iconGapX;
				if (insets != null)
					x += insets.left;
			}
			else
			{
				// On the right side x is the icon's left edge, measured from the component width
				// less the icon width.
				x = getWidth() - _iconGapX - _icon.getWidth(null);
				// Example: a 200-pixel-wide area, a 16-pixel icon and a gap of 2 give x = 182.
				if (insets != null)
					x -= insets.right;
			}
			
			g.drawImage(_icon, x, y, null);
		}
		
		super.paintComponent(g);
		
		setOpaque(sOpaque);
	}
}
