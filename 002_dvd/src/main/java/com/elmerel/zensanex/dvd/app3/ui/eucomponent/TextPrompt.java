package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Hint text drawn inside an empty text component; it disappears as soon as the component holds
 * text. The label is added over the component and takes its font and insets.
 */
public class TextPrompt extends JLabel implements FocusListener, DocumentListener {

	private final JTextComponent component;

	public TextPrompt(String text, JTextComponent component) {
		super(text);
		this.component = component;
		setFont(component.getFont());
		setForeground(component.getForeground());
		Insets insets = component.getInsets();
		setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
		setHorizontalAlignment(JLabel.LEADING);
		setVerticalAlignment(JLabel.TOP);

		component.addFocusListener(this);
		component.getDocument().addDocumentListener(this);
		// BorderLayout makes the label fill the component, so the copied insets put the hint where
		// typed text starts.
		component.setLayout(new BorderLayout());
		component.add(this);
		// Sets the first state for text the component already holds.
		checkForPrompt();
	}

	/**
	 * Changes the style (Font.BOLD, Font.ITALIC...) of the prompt font.
	 */
	public void changeStyle(int style) {
		setFont(getFont().deriveFont(style));
	}

	private void checkForPrompt() {
		// Visible only while the document is empty; focus changes alone never hide it.
		setVisible(component.getDocument().getLength() == 0);
	}

	public void focusGained(FocusEvent e) {
		checkForPrompt();
	}

	public void focusLost(FocusEvent e) {
		checkForPrompt();
	}

	public void insertUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	public void removeUpdate(DocumentEvent e) {
		checkForPrompt();
	}

	/**
	 * Attribute changes leave the length as it is, so there is nothing to check.
	 */
	public void changedUpdate(DocumentEvent e) {
	}
}
