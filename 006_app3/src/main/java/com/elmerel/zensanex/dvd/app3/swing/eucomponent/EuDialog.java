/*
 * Modal dialog that centers itself on its parent, or on the application frame when the parent is
 * null, the first time it is shown. Every visibility change is made on the event thread.
 */
package com.elmerel.zensanex.dvd.app3.swing.eucomponent;

import com.elmerel.zensanex.dvd.app3.swing.ApplicationFrame;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class EuDialog extends JDialog {

	/**
	 * Cleared after the first show, so later shows keep whatever position the dialog has.
	 */
	private boolean firstDisplay;
	private final JFrame parent;


	public EuDialog(final JFrame parent) {
		super(parent);

		this.parent = parent;
		this.firstDisplay = true;

		this.setModal(true);
	}

	@Override
	public void setVisible(final boolean v) {
		if (v && this.firstDisplay) {
			final Component c = this.parent != null
					? this.parent
					: ApplicationFrame.getInstance();
			// Uses the dialog's current size, so the dialog must be sized before its first show.
			// For example, a 200-wide dialog over an 800-wide frame at x=0 lands at x=300.
			final int x = (c.getWidth() / 2) - (this.getWidth() / 2) + c.getX();
			final int y = (c.getHeight() / 2) - (this.getHeight() / 2) + c.getY();

			this.setLocation(x, y);

			this.firstDisplay = false;
		}

		// Showing runs on the event thread; since the dialog is modal, the caller is
		// blocked by this method until the dialog is closed.
		if (EventQueue.isDispatchThread()) {
			this.setSuperVisible(v);
			return;
		}
		try {
			EventQueue.invokeAndWait(new Runnable() {

				@Override
				public void run() {
					EuDialog.this.setSuperVisible(v);
				}

			});
		} catch (final InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		} catch (final InvocationTargetException e) {
			// Rethrows the failure from the event thread as an unchecked exception.
			throw new RuntimeException(e.getCause());
		}

	}

	/**
	 * Lets the anonymous runnable reach JDialog's setVisible instead of this override, which would
	 * recurse.
	 */
	private void setSuperVisible(final boolean visible) {
		super.setVisible(visible);
	}

}
