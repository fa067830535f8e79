/*
 * A fixed-height strip drawn with a down-arrow background image that separates the lists. When
 * built with docs true it also holds a left, bottom-aligned dark blue label that setResult fills
 * with a document count.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.Constants;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Panneau présentant une flèche, utilisé entre les listes.
 * Ce panneau doit pouvoir disparaitre ou réapparaitre à la demande.
 */
public class ArrowPanel extends EuPanel {

	/**
	 * Created only when the constructor gets docs true; otherwise it stays null, so setResult is
	 * meant for panels built with docs true.
	 */
	public JLabel result;

	public ArrowPanel(boolean docs) {
		if (docs) {
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			result = new JLabel();
			result.setFont(EuFont.getFont("EU Normal", Font.PLAIN, 12));
			result.setForeground(Constants.COLOR_DARKBLUE);
			result.setHorizontalAlignment(SwingConstants.LEFT);
			result.setVerticalAlignment(SwingConstants.BOTTOM);
			add(result);
		}
		setBackgroundImage(EuImage.getImage("shared/arrow_down.png"), false);
		setWidth(230);
	}

	public void setResult(int count) {
		// Picks the plural only above one: 1 gives "1 document", 0 gives "0 document", 3 gives "3
		// documents".
		result.setText(count + " " + (count > 1 ? "documents" : "document"));
	}

	public void setWidth(int w) {
		// Height is pinned to 30 while the maximum width of 1000 lets a box layout stretch the
		// strip sideways.
		setPreferredSize(new Dimension(w, 30));
		setMinimumSize(new Dimension(w, 30));
		setMaximumSize(new Dimension(1000, 30));
	}
	
}
