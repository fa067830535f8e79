/*
 * Fixed-size text field that uses the basic look-and-feel UI, a 15-point regular Ubuntu font and
 * 10-pixel left and right padding; its height stays 32 and its width is 321 unless another width
 * is given.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * Text field
 */
@SuppressWarnings("serial")
public class EuTextField extends JTextField {

	private int defaultWidth = 321;
	private int HEIGHT = 32;

	public EuTextField(int width) {
		super();
		this.defaultWidth = width;
		setUI(new BasicTextFieldUI());
		init();
	}

	public EuTextField() {
		super();
		setUI(new BasicTextFieldUI());
		init();
	}

	/**
	 * Stores the new width and fixes the component to it at the constant height.
	 */
	public void setWidth(int width) {
		defaultWidth = width;
		LayoutUtilities.setFixedSize(this, width, HEIGHT);
	}

	/**
	 * The focus requests are queued so they run after the events already pending.
	 */
	public void setFocus() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				requestFocusInWindow();
				requestFocus();
			}
		});
	}

	private void init() {
		setWidth(defaultWidth);
		setEditable(true);
		setOpaque(true);
		this.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 15));
		this.setForeground(new Color(6120809));
		setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
	}

}
