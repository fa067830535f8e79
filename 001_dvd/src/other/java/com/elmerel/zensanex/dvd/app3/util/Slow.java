package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.waitcursor.WaitCursor;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * This class is a tool that allow to execute a slow task in a separated thread.
 * While it runs, the wait cursor for the given MESSAGE_TYPE
 * is displayed.
 */
public class Slow {

	private static final Category _LOG = Category.getInstance(Slow.class);

	public static void doSomethingSlow(final ISlow function) {
		// Deferred to the event thread, so the cursor is shown and the polling below run there,
		// with the SEARCH message.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doSomethingSlow(function, WaitCursor.MESSAGE_TYPE.SEARCH);
			}
		});
	}

	public static void doSomethingSlow(final ISlow function, WaitCursor.MESSAGE_TYPE typeMsg) {
		Thread t = new Thread() {
			@Override
			public void run() {
				_LOG.debug("[SLOW THREAD STARTED] " + toString());
				function.doSomethingSlow();
				_LOG.debug("[SLOW THREAD FUNCTION TERMINATED]" + toString());
			}
		};

		if (typeMsg != null) {
			WaitCursor.getInstance().setVisible(true, typeMsg);
		}

		t.start();
		// Polling goes on until the worker has terminated, including while it blocks or waits.
		while (t.isAlive()) {
			try {
				WaitCursor.getInstance().forceRepaint();
				// The caller's thread is held here, repainting the wait cursor every 10 ms while
				// the task runs.
				Thread.sleep(10);
			} catch (Exception e1) {
			}
		}

		_LOG.debug("[SLOW THREAD FINISHED] " + t.toString());

		if (typeMsg != null) {
			// Hiding the cursor and repainting the frame are queued on the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					WaitCursor.getInstance().setVisible(false);
					ApplicationFrame.getInstance().update(ApplicationFrame.getInstance().getGraphics());
				}
			});

		}

	}

}
