package com.elmerel.zensanex.dvd.app3.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dvd.config.DaoTestContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The history of visited pages: kept in the user's folder from one run to the next, walked with
 * back and next, and holding only the pages that are to be remembered.
 */
public class HistoryManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String userHome;

	@BeforeClass
	public static void context() throws Exception {
		DaoTestContext.init();
	}

	@Before
	public void home() {
		// user.home is redirected so the history file is read and written in the temp folder. It
		// is put back after each test, because the property is shared by the whole JVM.
		userHome = System.getProperty("user.home");
		System.setProperty("user.home", tmp.getRoot().getPath());
	}

	@After
	public void restore() {
		System.setProperty("user.home", userHome);
	}

	/** Two pages saved at the close of an earlier run, loaded as the program loads them. */
	private HistoryManager savedHistory() throws Exception {
		// The file the program reads under user.home: lines alternate url then description, one
		// pair per page.
		File file = new File(tmp.newFolder(".Zensanex"), "historiqueV19.txt");
		Files.write(file.toPath(), Arrays.asList("/article/nochangeControlPanel/?nref=A1", "Berlin",
				"/dossiers/nochangeControlPanel/?id=T1", "La guerre froide"), StandardCharsets.UTF_8);
		HistoryManager history = new HistoryManager();
		history.loadHistory();
		return history;
	}

	@Test
	public void historySavedAtCloseIsWalkedBackAndForthInTheNextRun() throws Exception {
		HistoryManager history = savedHistory();
		// back() walks the saved pages one at a time and gives null past the first. Urls recalled
		// this way carry &bookmark=no.
		assertEquals("Berlin", history.back().getDesc());
		assertEquals("/dossiers/nochangeControlPanel/?id=T1&bookmark=no", history.back().getBookMarkedUrl());
		assertNull(history.back());
		assertEquals("Berlin", history.next().getDesc());
		assertNull(history.next());

		history.saveHistory();
		HistoryManager nextRun = new HistoryManager();
		nextRun.loadHistory();
		// Saving then loading in a fresh manager must give the same list, compared through
		// toString.
		assertEquals(history.getHistoryList().toString(), nextRun.getHistoryList().toString());
	}

	@Test
	public void historyClearedAfterGoingBackHasNothingToWalk() throws Exception {
		HistoryManager history = savedHistory();
		history.back();
		history.back();
		// Clearing after going back leaves no forward entry.
		history.clearHistoryList();
		assertFalse(history.hasNext());
		assertNull(history.next());
	}

	@Test
	public void pagesNotToBeRememberedStayOutOfHistory() {
		HistoryManager history = new HistoryManager();
		// a page recalled from history, one marked history=no, a popup, an article with no title
		history.add(new BookMark("/article/nochangeControlPanel/?nref=A1", "Berlin", null).getBookMarkedUrl());
		history.add("/article/nochangeControlPanel/?nref=A1&history=no");
		history.add("/showarticlepopup/nochangeControlPanel/?nref=A1");
		// A404 has no row in article_entry, so it has no title and is left out.
		history.add("/article/nochangeControlPanel/?nref=A404");

		assertTrue(history.getHistoryList().isEmpty());
		assertFalse(history.hasBack());
		assertNull(history.back());
		assertNull(history.next());
	}
}
