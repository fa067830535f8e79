/*
 * Shows one history entry as a clickable, read-only HTML pane that changes its text colour on
 * hover and can paint an icon at its left edge. setText wraps the plain text in a styled span and
 * keeps the unwrapped text, so the mouse handlers can rebuild the markup in the rollover or normal
 * colour. The in flag stops repeated enter or exit events from redoing that work. The parent must
 * be an EuPackedPanel, since each hover change casts it and resets its pack type to 0.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

/**
 * Un menu de history (pour articles chronologies recherche...)
 * 
 */
@SuppressWarnings("serial")
public class HistoryMenuItem extends JEditorPane {
	private Image icon;
	private String text;
	private boolean in;
	private static final String COLOR_TEXT = "7A89A4";
	private static final String COLOR_ROLLOVER = "FF6600";

	public HistoryMenuItem() {
		this(true);
	}

	public HistoryMenuItem(boolean drawBorder) {
		// ----Style du text

		this.setOpaque(true);
		this.setContentType("text/html");
		this.setEditable(false);
		this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// A 1-pixel bottom rule is drawn only when drawBorder is true; the 20-pixel left padding
		// sits beside the icon painted at x 0.
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createMatteBorder(0, 0, drawBorder ? 1 : 0, 0,
						Constants.COLOR_GRAYLINE), BorderFactory
				.createEmptyBorder(2, 20, 2, 20)));

		in = false;

		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (in)	return;
				in = true;
				((EuPackedPanel) getParent()).setPackType(0);
				setText(text, COLOR_ROLLOVER);
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!in) return;
				in = false;
				((EuPackedPanel) getParent()).setPackType(0);
				setText(text, COLOR_TEXT);
				repaint();
			}
		});

	}

	@Override
	public void setText(String t) {
		setText(t, COLOR_TEXT);
	}

	public void setText(String t, String color) {
		// The raw text is stored before wrapping, so the hover handlers wrap the plain text again
		// instead of wrapping existing markup.
		this.text = t;
		t = "<span style=\"font-family:EU Normal; font-weight:bold; font-size:9px; color:#"
				+ color + "; \">" + t + "</span>";
		super.setText(t);
	}

	public void setIcon(ImageIcon icon) {
		if (icon == null) {
			this.icon = null;
		} else {
			this.icon = icon.getImage();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (icon != null) {
			// Drawn after the HTML so the icon lies on top of it, at x 0, y 2.
			g.drawImage(icon, 0, 2, null);
		}
	}
}
