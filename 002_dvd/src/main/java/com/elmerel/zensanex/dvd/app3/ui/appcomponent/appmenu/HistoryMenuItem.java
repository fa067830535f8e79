/*
 * Shows a read-only HTML pane with its text in a fixed font and colour, an optional icon at its
 * left edge, and a different text colour while the mouse is over it. setText wraps the plain text
 * in a styled span and keeps the unwrapped text, so the mouse handlers can rebuild the HTML in the
 * hover or normal colour. The pane must sit directly inside an EuPackedPanel, because both hover
 * handlers cast its parent to that type.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.util.Utils;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;

/**
 * Classe générique pour les menu items
 */
public class HistoryMenuItem extends JEditorPane {

	private Image icon;
	/**
	 * Text before HTML wrapping; the hover handlers reuse it to rebuild the markup in another
	 * colour.
	 */
	private String text;
	/**
	 * True while the pointer is over the pane, so a repeated enter or exit event does not
	 * re-render the same state.
	 */
	private boolean in;

	private static final String COLOR_TEXT = Utils.convertToHtmlColor(Constants.COLOR_EU_MENU_ITEM);
	private static final String COLOR_ROLLOVER = Utils.convertToHtmlColor(Constants.COLOR_EU_HOVER);

	public HistoryMenuItem() {
		this(true);
	}

	/**
	 * Construit un menu item qui se compose d'une icône et du texte en html
	 */
	public HistoryMenuItem(boolean drawBorder) {
		super();
		setOpaque(true);
		setContentType("text/html; charset=UTF-8");
		setEditable(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, drawBorder ? 1 : 0, 0, Constants.COLOR_EU_MENU_SEPARATOR),
				BorderFactory.createEmptyBorder(2, 20, 2, 20)));

		in = false;

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				if (in) {
					return;
				}
				in = true;
				((EuPackedPanel) getParent()).setPackType(EuPackedPanel.PACK_NONE);
				setText(text, COLOR_ROLLOVER);
				repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!in) {
					return;
				}
				in = false;
				((EuPackedPanel) getParent()).setPackType(EuPackedPanel.PACK_NONE);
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
		text = t;
		// For example, setText("Home") produces a span holding Home in the menu-item colour, and
		// the pane shows that markup.
		t = "<span style=\"font-family:EU Normal; font-size:9px; color:" + color + "; \">" + t + "</span>";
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
			// Painted after the HTML so the icon lies over the 20-pixel left padding; the y of 2
			// matches the 2-pixel top inset.
			g.drawImage(icon, 0, 2, null);
		}
	}
}
