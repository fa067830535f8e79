/*
 * Shows one informational message at a time with a single OK button. showDialog queues a task on
 * the event thread. That task hides and disposes the dialog kept in lastInstance, then builds and
 * shows the new one. Pressing Enter or the OK button closes it.
 */
package com.elmerel.zensanex.dvd.app3.swing.dialog;

import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.OkButton;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.KeyStroke;

public class EuMessageDialog extends EuDialogMain {

	/**
	 * Read and written only inside the event-thread task in showDialog.
	 */
	private static EuMessageDialog lastInstance;


	/**
	 * Constructor.
	 */
	private EuMessageDialog(final Frame parent, final String title, final String message) {
		super(parent, title, message);

		final OkButton okButton = new OkButton();

		// WHEN_IN_FOCUSED_WINDOW lets Enter act even though the OK button may not have focus; the
		// message pane cannot take focus.
		okButton.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");

		okButton.getActionMap().put("enter", new AbstractAction() {

			@Override
			public synchronized void actionPerformed(final ActionEvent e) {
				EventQueue.invokeLater(() -> {
					EuMessageDialog.this.setVisible(false);
					EuMessageDialog.this.dispose();
				});
			}

		});

		this.addButton(okButton, "OK");

		// This also makes Enter activate OK through the root pane, while the binding above hides
		// and disposes the dialog on its own.
		this.getRootPane().setDefaultButton(okButton);
	}


	/******************/
	/*** Static API ***/
	/******************/

	public static void showDialog(final String message) {
		// Uses the application frame as parent and shows no title.
		showDialog(ApplicationFrame.getInstance(), null, message);
	}

	public static void showDialog(final Frame parent, final String title, final String message) {
		// Returns at once; the modal display runs inside the queued task rather than blocking the
		// caller.
		EventQueue.invokeLater(() -> {
			if (lastInstance != null) {
				lastInstance.setVisible(false);
				lastInstance.dispose();
			}

			final EuMessageDialog dialog = new EuMessageDialog(parent, title, message);
			lastInstance = dialog;
			dialog.setVisible(true);
		});
	}

}
