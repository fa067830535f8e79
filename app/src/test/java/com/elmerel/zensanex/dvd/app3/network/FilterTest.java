package com.elmerel.zensanex.dvd.app3.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.config.DaoTestContext;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The browsers' protocol filter, as EuBrowser calls it with the event of a loaded page: pages of
 * no known protocol and print requests open as they are, with no panel switched and no history
 * kept.
 */
public class FilterTest {

	@BeforeClass
	public static void context() throws Exception {
		DaoTestContext.init();
	}

	@Test
	public void unknownPagesAndPrintRequestsOpenUntouched() throws Exception {
		HistoryManager history = new HistoryManager();
		for (String url : new String[] { "/docroot/css/UEArticle.css", "/article/nochangeControlPanel/?nref=A1&print=ok" }) {
			// One-slot array so the anonymous listener can hand its answer out. It stays null if
			// onResult is never called, which also fails the assertEquals.
			final Boolean[] result = new Boolean[1];
			new Filter().handleProtocolEvent(new EuProtocolEvent(new EuURL(url)), new HandleProtocolEventListener() {
				@Override
				public void onResult(boolean openUrl) {
					result[0] = openUrl;
				}
			});
			assertEquals(url, Boolean.TRUE, result[0]);
		}
		// Lets any work already queued on the Swing event thread run before the history is read,
		// so an entry the filter posted there would show up in the check below.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(history.getHistoryList().isEmpty());
	}
}
