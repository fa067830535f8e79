package com.elmerel.zensanex.dvd.app3.ui.eucomponent.label;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Read-only text of several lines on a transparent background, wrapped at word boundaries.
 */
public class EuTextNote extends JTextArea {

	public EuTextNote() {
		setOpaque(false);
		setEditable(false);
		// Not focusable, so it takes no tab stop and shows no caret.
		setFocusable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setBorder(BorderFactory.createEmptyBorder());
	}
}
