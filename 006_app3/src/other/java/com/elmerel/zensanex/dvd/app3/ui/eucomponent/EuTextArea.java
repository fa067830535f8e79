/*
 * A transparent text area with word wrapping and a fixed selection colour. It can be made
 * read-only with its highlighter removed. An optional icon is painted inside padding that an empty
 * border reserves, sized from the icon width and the gap values. One constructor also mirrors
 * focus changes into a EuHighlightPanel's isFocused flag and repaints that panel.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuHighlightPanel;

import java.awt.Color;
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

@SuppressWarnings("serial")
public class EuTextArea extends JTextArea {
	private Image _icon;
	private int _iconGapX = 0;
	private int _iconGapY = 0;
	private boolean _iconLeft = true;
	private int _gapTop = 0;
	private int _gapRight = 0;
	private int _gapBottom = 0;
	private int _gapLeft = 0;
	private Insets insets;

	public EuTextArea() {
		this(false);
	}

	/**
	 * For a non-editable area the highlighter is also removed, so no selection is painted. Passing
	 * true leaves the default editable state.
	 */
	public EuTextArea(boolean editable) {
		super();
		setSelectionColor(new Color(0xCFE09B));
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		if (!editable) {
			setEditable( editable );
			setHighlighter(null);
		}
	}
	
	/**
	 * parent must be non-null, because both focus callbacks dereference it.
	 */
	public EuTextArea(boolean editable, final EuHighlightPanel parent) {
		super();
		setSelectionColor(new Color(0xCFE09B));
		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		if (!editable) {
			setEditable( editable );
			setHighlighter(null);
		}
		
		addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				parent.isFocused = true;
				parent.repaint();
			}

			@Override
			public void focusLost(FocusEvent e) {
				parent.isFocused = false;
				parent.repaint();
			}
		});
		
	}
	
	/**
	 * Deferred with invokeLater, so the request runs after events already queued on the event
	 * thread, such as the component becoming visible.
	 */
	public void setFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				EuTextArea.this.requestFocusInWindow();
				EuTextArea.this.requestFocus();
				
			}
		});
	}

	/**
	 * A null icon removes the border entirely, which also drops the gaps set through setTextGap.
	 */
	public void setIcon (ImageIcon icon) {
		if (icon == null) {
			setBorder(null);
			_icon = null;
		} else {
			_icon = icon.getImage();
			setInnerBorder();
		}
	}

	public void setIconGap (int gx, int gy) {
		_iconGapX = gx;
		_iconGapY = gy;
		setInnerBorder();
	}

	public void setTextGap (int top, int left, int bottom, int right) {
		_gapTop = top;
		_gapRight = right;
		_gapBottom = bottom;
		_gapLeft = left;
		setInnerBorder();
	}

	/**
	 * Example with the icon on the left: a 16 px icon, an icon gap x of 4 and a left gap of 2 give
	 * a left inset of 16 + 8 + 2 = 26.
	 */
	private void setInnerBorder() {
		int wIcon = (_icon == null) ? 0 : _icon.getWidth(null);
		if (_iconLeft)
			setBorder(BorderFactory.createEmptyBorder(
						_gapTop, wIcon + _iconGapX*2 + _gapLeft, _gapBottom, _gapRight));
		else
			setBorder(BorderFactory.createEmptyBorder(
						_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX*2 + _gapRight));
		if (this.insets != null )
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(
					insets.top, insets.left, insets.bottom, insets.right), getBorder()));
	}

	/**
	 * An opaque area fills its background here and is then marked non-opaque, so the superclass
	 * does not paint the background again. The flag is restored afterwards. The icon is drawn
	 * before the text, so the text paints over it.
	 */
	@Override
	protected void paintComponent (Graphics graphics) {
		Rectangle clip = graphics.getClipBounds();
		boolean sOpaque = isOpaque();
		if (sOpaque) {
			graphics.setColor(getBackground());
			graphics.fillRect(clip.x, clip.y, clip.x + clip.width, clip.y + clip.height);
			setOpaque(false);
		}
		if (_icon != null) {
			int x, y = _iconGapY;
			if (this.insets != null ) y = y+ insets.top;
			if (_iconLeft) {
				x = _iconGapX;	
				if (this.insets != null )x = x+ insets.left;
			} else {
				x = clip.width - _iconGapX;
				if (this.insets != null )x = x-insets.right;
			}
			graphics.drawImage(_icon, x, y, null);
		}
		super.paintComponent(graphics);
		setOpaque(sOpaque);
	}
	

	
}
