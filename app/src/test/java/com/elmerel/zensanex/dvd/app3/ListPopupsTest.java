/*
 * Drives Swing popups of the running program, through beans from WebAppInitializer's Spring
 * context and a web server from WebServerTestBase. Components are located by find, a recursive
 * walk over a container's children. Actions that change them run on the event thread through
 * invokeAndWait, and results that arrive asynchronously are polled with waitFor. The key helper
 * sends synthetic key releases straight to a component's listeners.
 */
package com.elmerel.zensanex.dvd.app3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.WebServerTestBase;
import com.elmerel.zensanex.dvd.app3.controller.mydocuments.MyDocsController;
import com.elmerel.zensanex.dvd.app3.network.EuProtocolEvent;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.atlas.AtlasIndexPopup;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.authorpopup.renderers.AuthorListCellRenderer;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.HistoryBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.UEPanelWithIndex;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextFieldSearch;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeList;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euTreeList.EuTreeListCellContent;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuHtmlTable;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListEntity;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.eulist.EuListPanel;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.dvd.web.dataProviders.SearchContentProvider;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The list popups of the program's window on the sample data (run from the repository root, with a
 * display): an entry of the atlas index opens its article, the dictionary's search field picks
 * the word typed, the list's first one too, the list takes the signs typed as themselves, an entry
 * of the search box's list is shown, a tree's entry left for another loses the selected colour,
 * and the my-documents request ends once its popup is shown.
 */
public class ListPopupsTest extends WebServerTestBase {

	@Before
	public void joinServer() {
		// as the program's start joins it: the browser panels load from this server
		Application.server = server;
	}

	@Test
	public void atlasIndexEntryOpensItsArticle() throws Exception {
		// The request's reply has no body (204); its entries are then read from the popup bean's
		// first table in find's order.
		assertEquals(HttpURLConnection.HTTP_NO_CONTENT, get("/atlasIndex/1").getResponseCode());
		EuHtmlTable entries = find(WebAppInitializer.applicationContext.getBean(AtlasIndexPopup.class), EuHtmlTable.class).get(0);
		int bastille = entries.search("Bastille");
		String nref = ((EuListEntity) entries.getItem(bastille)).getId();
		// as a click on the entry selects it
		SwingUtilities.invokeAndWait(() -> entries.setSelectedIndex(bastille));
		// Polled because the article dialog opens asynchronously; both its existence and the
		// article id it shows must hold.
		waitFor(() -> ArticlePopupDialog.getInstance() != null && nref.equals(ArticlePopupDialog.getInstance().getCurrentArticleId()));
	}

	@Test
	public void dictionaryFieldPicksTheFirstWordToo() throws Exception {
		DictionaryPopupFrame dictionary = WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class);
		SwingUtilities.invokeAndWait(dictionary::display);
		EuListPanel words = find(dictionary, EuListPanel.class).get(0);
		// The word list fills asynchronously after display, so searching earlier could see an
		// empty list.
		waitFor(() -> words.getRowCount() > 0);
		EuTextFieldSearch field = find(dictionary, EuTextFieldSearch.class).get(0);
		// "bastille" is the first word of the sample dictionary: typed, then Enter
		SwingUtilities.invokeAndWait(() -> {
			// setText fires no key events; only the two synthetic releases below reach the field's
			// listeners, the E as the word's last letter.
			field.setText("bastille");
			release(field, KeyEvent.VK_E);
			release(field, KeyEvent.VK_ENTER);
		});
		assertEquals("bastille", words.getSelectedValue());
		// Any editor pane in the dictionary showing the entry's definition text satisfies this.
		assertTrue(find(dictionary, EuEditorPane.class).stream().anyMatch(p -> p.getText().contains("ouvrage de fortification")));
	}

	@Test
	public void dictionaryListTakesTypedSignsAsThemselves() throws Exception {
		DictionaryPopupFrame dictionary = WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class);
		SwingUtilities.invokeAndWait(dictionary::display);
		EuListPanel words = find(dictionary, EuListPanel.class).get(0);
		waitFor(() -> words.getRowCount() > 0);
		// a dot stands for no other letter, and a bracket left open is no error
		assertEquals(-1, words.search("b.stille"));
		assertEquals(-1, words.search("bastille ("));
	}

	@Test
	public void authorRowsAreSizedOnceNotOnEveryPaint() throws Exception {
		// A one-element array, so the anonymous subclass can increment a count it cannot reassign.
		int[] resized = { 0 };
		EuListEntity author = new EuListEntity("1", "AUTEUR", "Hugo (Victor)");
		JTable table = new JTable(new Object[][] { { author } }, new Object[] { "" }) {
			@Override
			public void setRowHeight(int row, int height) {
				// Counts only the per-row setRowHeight(row, height) calls.
				resized[0]++;
				super.setRowHeight(row, height);
			}
		};
		// the author popup's renderer paints the same row twice
		SwingUtilities.invokeAndWait(() -> {
			AuthorListCellRenderer renderer = new AuthorListCellRenderer();
			renderer.getTableCellRendererComponent(table, author, false, false, 0, 0);
			renderer.getTableCellRendererComponent(table, author, false, false, 0, 0);
		});
		// Two renders of the same row must resize it once.
		assertEquals(1, resized[0]);
	}

	@Test
	public void searchBoxEntryIsShownAfterAFullTextOnlySearch() throws Exception {
		SearchControlPanel panel = WebAppInitializer.applicationContext.getBean(SearchControlPanel.class);
		// "Bastille" is in the articles only, so its search hides the row of index entries
		assertTrue(panel.loadIndexedResults("Bastille").isEmpty());
		SwingUtilities.invokeAndWait(() -> panel.doSearch("Bastille"));
		// then "Napo" typed in the search box, and its first entry picked in the list
		IndexEntry entry = WebAppInitializer.applicationContext.getBean(SearchContentProvider.class).getSearchEngineProgressiveSearchResults("Napo", 15).get(0);
		SwingUtilities.invokeAndWait(() -> panel.doProgressiveSearch("Napo", entry));
		// Two parents up from the index panel is the TableLayout whose row 0 holds it.
		TableLayout rows = (TableLayout) WebAppInitializer.applicationContext.getBean(UEPanelWithIndex.class).getParent().getParent().getLayout();
		// A row size of 0 would leave the index row collapsed after the earlier search hid it.
		assertTrue(rows.getRow(0) != 0);
	}

	@Test
	public void treeEntryLeftForAnotherGetsItsNormalColourBack() throws Exception {
		EuTreeList tree = new EuTreeList();
		// the themes' tree: one entry picked, then another
		SwingUtilities.invokeAndWait(() -> {
			tree.setListData(new Vector<>(Arrays.asList(new EuTreeListCellContent(EuTreeListCellContent.TYPE.ROOT, "Histoire", 0),
					new EuTreeListCellContent(EuTreeListCellContent.TYPE.ROOT, "Sciences", 0))));
			tree.setSelectedIndex(0);
			tree.setSelectedIndex(1);
		});
		List<EuEditorPane> entries = find(tree, EuEditorPane.class);
		// Both entries start with the same content type; after the selection moves, entry 0 has
		// the first colour and the selected entry 1 the second.
		assertEquals(new Color(0x363C41), entries.get(0).getForeground());
		assertEquals(new Color(0x3888ca), entries.get(1).getForeground());
	}

	@Test
	public void historyEntryOfAPageWithoutQueryOpensThatPage() throws Exception {
		HistoryBrowserPanel history = WebAppInitializer.applicationContext.getBean(HistoryBrowserPanel.class);
		EuListPanel entries = find(history, EuListPanel.class).get(0);
		// a dossier page, listed as the history panel lists a URL with no query of its own, then clicked
		SwingUtilities.invokeAndWait(() -> {
			// The entry's id is the URL with "?loadhistory=yes"; the main browser must end on the
			// same path without that query.
			entries.setListData(new Vector<>(Arrays.asList(new EuListEntity(
					"/history/dossiers/nochangeControlPanel/dossiers/froide/mur.html?loadhistory=yes", "ARTICLE", "Le mur de Berlin"))));
			entries.setSelectedIndex(0);
			entries.doSelectionAction();
		});
		BrowserPanel main = ContentPanel.getInstance().getBrowserPanel(ContentPanel.BROWSER.MAIN);
		waitFor(() -> String.valueOf(main.getCurrentUrl()).endsWith("/dossiers/nochangeControlPanel/dossiers/froide/mur.html"));
	}

	@Test
	public void historyListIsFilledOnTheEventThread() throws Exception {
		HistoryBrowserPanel history = WebAppInitializer.applicationContext.getBean(HistoryBrowserPanel.class);
		// A Vector, since the listener adds from whichever thread changes the model.
		List<Boolean> onEventThread = new Vector<>();
		find(history, EuListPanel.class).get(0).getList().addPropertyChangeListener("model", e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
		// Called from the test thread, not the event thread.
		history.loadDataLater();
		waitFor(() -> !onEventThread.isEmpty());
		// Exactly one model change, and it ran on the event thread.
		assertEquals(Arrays.asList(true), onEventThread);
	}

	@Test
	public void printWindowClosesFromItsCloseButton() throws Exception {
		SwingUtilities.invokeAndWait(() -> PrintDialog.openPrintDialog("/dossiers/nochangeControlPanel/?id=T1"));
		// get() throws NoSuchElementException if no visible PrintDialog exists.
		PrintDialog print = (PrintDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof PrintDialog && w.isVisible()).findFirst().get();
		// The close button is found by its action command "close".
		EuButton close = find(print, EuButton.class).stream().filter(b -> "close".equals(b.getActionCommand())).findFirst().get();
		SwingUtilities.invokeAndWait(close::doClick);
		assertFalse(print.isVisible());
	}

	@Test
	public void myDocumentsRequestEndsWithItsPopupShown() throws Exception {
		EuProtocolEvent open = new EuProtocolEvent(new EuURL("/mydocuments/"));
		// onOpen runs on the test thread with a null constructor argument.
		new MyDocsController(null).onOpen(open);
		// The empty task runs only after the tasks onOpen queued on the event thread, so the popup
		// is shown before the checks.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(MyDocumentsPopupFrame.getInstance().isVisible());
		assertEquals(EuProtocolEvent.REQUEST_RESULT.NO_CONTENT, open.getRequestResult());
	}

	private static void release(Component c, int key) {
		// A KEY_RELEASED event with no character and no modifiers.
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : c.getKeyListeners()) {
			// Listeners are called directly, bypassing the event queue, so they run at once on the
			// caller's thread; the tests call this from the event thread.
			l.keyReleased(e);
		}
	}

	private static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth-first, pre-order: a match comes before its own descendants. Only child components
		// are walked, so separate windows such as dialogs opened from them are not reached.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 checks 100 ms apart, about ten seconds, ending early once the condition holds.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		// The condition is evaluated once more, so a change after the last sleep still passes;
		// otherwise the test fails here.
		assertTrue(condition.getAsBoolean());
	}
}
