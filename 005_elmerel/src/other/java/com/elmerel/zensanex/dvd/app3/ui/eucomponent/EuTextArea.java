package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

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

/**
 * Custom text area for the EncyclopaediaZensanex frame.
 * 
 *  
 */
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

	/** Create a new text area.
	 * 
	 *  
	 */
	public EuTextArea() {

		// Read-only by default.
		this(false);
	}

	/**
	 * @param editable
	 */
	public EuTextArea(boolean editable) {

		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);

		if (!editable) {

			setEditable(false);
			// Removing the highlighter means read-only text shows no selection.
			setHighlighter(null);
		}
	}

	/**
	 * @param editable
	 * @param parent highlight panel repainted when the focus changes
	 */
	public EuTextArea(boolean editable, final EuHighlightPanel parent) {

		setOpaque(false);
		setLineWrap(true);
		setWrapStyleWord(true);

		if (!editable) {

			setEditable(false);
			setHighlighter(null);
		}

		// Focus toggles the parent's active background image; parent must not be null.
		addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {

				parent.isFocused = true;
				parent.repaint();
			}

			public void focusLost(FocusEvent e) {

				parent.isFocused = false;
				parent.repaint();

			}

		});
	}

	/** Set the focus into this area.
	 * 
	 *  
	 */
	public void setFocus() {

		// Deferred to the event thread so the request runs after pending layout and showing.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				EuTextArea.this.requestFocusInWindow();
				EuTextArea.this.requestFocus();
			}
		});
	}

	/** Sets the specified image to be the "icon" to use at the right or left side of the text area
	 * 
	 * @param icon
	 *            The icon to set or null to remove an icon or border
	 */
	public void setIcon(ImageIcon icon) {

		if (icon == null) {
			this.setBorder(null);
			_icon = null;
		} else {

			_icon = icon.getImage();

			setInnerBorder();
		}
	}

	/** Set the icon x-gap and y-gap.
	 * 
	 * @param gx Horizontal gap
	 * @param gy Vertical gap
	 */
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

		int wIcon = (_icon == null) ? 0 : _icon.getWidth(null);

		// The icon side reserves its width plus the gap on both sides; e.g. a 16px icon with gap 3
		// and text gap 2 gives 24px.
		if (_iconLeft)
			setBorder(BorderFactory.createEmptyBorder(_gapTop, wIcon + _iconGapX * 2 + _gapLeft, _gapBottom, _gapRight));
		else
			setBorder(BorderFactory.createEmptyBorder(_gapTop, _gapLeft, _gapBottom, wIcon + _iconGapX * 2 + _gapRight));

		// insets is never assigned here, so this outer border is not added.
		if (insets != null)
			setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right), getBorder()));
	}

	/** Display the text area
	 * 
	 * @param g
	 */
	protected void paintComponent(Graphics g) {

		Rectangle r = g.getClipBounds();

		boolean sOpaque = isOpaque();

		if (sOpaque) {

			g.setColor(getBackground());
			g.fillRect(r.x, r.y, r.x + r.width, r.y + r.height);
			// Opacity is turned off while the parent class paints so it does not repaint the
			// background over the icon; it is restored below.
			setOpaque(false);
		}

		if (_icon != null) {

			int y = _iconGapY;
			if (insets != null)
				y += insets.top;
			int x;
			if (_iconLeft) {

				x = _iconGapX;
				if (insets != null)
					x += insets.left;
			} else {

				// For a right icon, x is measured from the component width, less the icon width.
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
