/*
 * Shows a modal yes/no question on the shared dialog shell and reports which button closed it. The
 * constructor first attaches a listener that records the pressed button's command; addButton then
 * gives each button its command and the closing listener. showDialog blocks while the modal dialog
 * is shown and reads the recorded answer afterwards.
 */
package com.elmerel.zensanex.dvd.app3.swing.dialog;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.NoButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.ValidationButton;

import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class EuConfirmDialog extends EuDialogMain {

	public static enum TYPE {
		YES_NO,
	}

	public static final String YES = "YES";
	public static final String NO = "NO";

	/**
	 * True only when the last button pressed carried the YES command; it stays false if the dialog
	 * closes any other way.
	 */
	private boolean result;


	/**
	 * Constructor.
	 */
	public EuConfirmDialog(final Frame parent, final String title, final String message, final TYPE type) {
		super(parent, title, message);

		JButton btnYes = null;
		JButton btnNo = null;

		switch (type) {
			case YES_NO:
				btnYes = new ValidationButton();
				btnNo = new NoButton();
				break;
		}

		// Compares against the command that addButton assigns, so YES maps to true and NO maps to
		// false.
		final ActionListener listener = e -> this.result = e.getActionCommand().equals(YES);
		btnYes.addActionListener(listener);
		btnNo.addActionListener(listener);

		this.addButton(btnYes, YES);
		this.addButton(btnNo, NO);
	}


	/******************/
	/*** Static API ***/
	/******************/

	public static boolean showDialog(final Frame parent, final String title, final String message, final TYPE type) {
		final EuConfirmDialog d = new EuConfirmDialog(parent, title, message, type);
		d.setVisible(true);

		// Reached only after the modal setVisible call returns, that is, once the dialog has been
		// disposed.
		return d.result;
	}

}
