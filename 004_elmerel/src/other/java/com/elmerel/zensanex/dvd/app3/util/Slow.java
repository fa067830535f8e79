package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.GlobalResources;

import javax.swing.SwingUtilities;

import org.apache.log4j.Category;

/**
 * Execute something slow in separate thread, updating the hourglass in response.
 */
public class Slow
{
	/**
	 * Runs a slow task on a worker thread while the calling thread waits for it.
	 */
	private static final Category _LOG = Category.getInstance(Slow.class);
	
	/**
	 * Execute the given function in a separate thread.
	 */
	public static void doSomethingSlow (final ISlow function)
	{
		// The work is run from a separate thread, and the wait cursor always uses type 0.
		new Thread(new Runnable() {
			public void run()
			{
				doSomethingSlow(function, 0);
			}
		}).start();
	}
	
	/**
	 * Execute the given function in a separate thread. Type of waiting cursor will
	 * be chosen based on the second argument. If it is null, no cursor used at all
	 * @param function
	 * @param typeMsg - Some integer specifying which cursor to use. Arbitrary values.
	 * If null, no cursor used at all
	 */
	public static void doSomethingSlow (final ISlow function, Integer typeMsg)
	{
		// The calling thread stays blocked until the task has finished, checking
		// every 500 ms.
		Thread t = (new Thread() {
			public void run() {
				_LOG.debug("[SLOW THREAD STARTED] " + this.toString());
				function.doSomethingSlow();
				_LOG.debug("[SLOW THREAD FUNCTION TERMINATED]" + this.toString());
			}
		});
		
		// The cursor is shown before the thread starts, so it is visible for the whole task.
		if (typeMsg != null) {
			// show the wait cursor.
			GlobalResources.getWaitCursor().setVisible(true, typeMsg);
		}
		
		t.start();

		// OK, so this is kludgy, but basically we're spawning a new thread to handle
		// the calculation while this thread just waits until it's done.
		while (t.isAlive()) {
			try {
				Thread.currentThread().sleep(500);
			} catch (Exception e) {
				//TODO We could benefit from investigation here.
			}
		}

		Debug.debug("[SLOW THREAD FINISHED] " + t.toString());
		
		// hide the wait cursor and repaint the frame on the event thread
		if (typeMsg != null) {
			// Hiding the cursor and repainting are queued on the event thread rather than run
			// here.
			SwingUtilities.invokeLater(new Runnable() {
			    public void run()
			    {
					GlobalResources.getWaitCursor().setVisible(false);
					GlobalResources.getApplicationFrame().update(GlobalResources.getApplicationFrame().getGraphics());
			    }
			});
		}
	}
}
