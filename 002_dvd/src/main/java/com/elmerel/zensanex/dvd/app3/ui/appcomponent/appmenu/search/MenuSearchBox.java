/*
 * Combines the search text box and search button into the menu-bar search field. It runs full
 * searches through the control panel and shows progressive suggestions while the user types. Enter
 * clicks the button, which hides the suggestions and calls searchArticle. Other key releases with
 * at least three non-blank characters run the progressive lookup and place a PSPopUp under the
 * field. The static methods act on the most recently constructed instance, held in _this, so one
 * must exist before they are called.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search;

import com.elmerel.zensanex.dao.IndexEntry;
import com.elmerel.zensanex.dvd.app3.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.StringConstants;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.progressiveSearch.PSPopUp;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.ui.utils.StringUtils;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.jsoup.Jsoup;

public class MenuSearchBox extends EuPanel {

	private final static Logger logger = Logger.getLogger(MenuSearchBox.class);
	/**
	 * Holds the terms already placed in the history; add returns false for a repeat, so the same
	 * term never gets a second history entry.
	 */
	private HashSet<String> storedData;
	private SearchBox searchBox;
	private EuButton searchButton;
	private static String lastSearchTerm = "";
	private static MenuSearchBox _this;
	private SearchControlPanel _controlPanel;
	private PSPopUp psPopUp;
	private SearchWorker currentSearchWorker;

	public MenuSearchBox(SearchControlPanel controlPanel) {
		_this = this;
		_controlPanel = controlPanel;
		searchButton = new EuButton("MenuBar/search-button.png");
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideProgressiveResults();
				searchArticle();
			}
		});
		searchBox = new SearchBox(this);
		searchBox.getEditor().addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyChar() == ('\n')) {
					hideProgressiveResults();
					searchButton.doClick();
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				String term = searchBox.getSearchTerm();
				// Example: "ab" or "  ab " hides the suggestions, while "abc" starts a lookup;
				// releasing Enter also hides them.
				if (e.getKeyChar() != '\n' && term.trim().length() > 2) {
					doProgressiveSearch();
				} else {
					hideProgressiveResults();
				}
			}
		});
		searchBox.getEditor().addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				hideProgressiveResults();
				searchBox.setDefaultStyle();
			}

			@Override
			public void focusGained(FocusEvent e) {
				searchBox.setEditStyle();
			}
		});
		setBackground(new Color(0xF2F2F2));
		setOpaque(true);
		// The width is 25 pixels more than the inner SearchBox in both frame types (241 against
		// 216, 265 against 240); the search button takes the rest in the horizontal BoxLayout.
		LayoutUtilities.setFixedSize(this, getFieldWidth(), 32);
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		add(searchBox);
		add(searchButton);
		storedData = new HashSet<String>();
	}

	private int getFieldWidth() {
		if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
			return 241;
		}
		return 265;
	}

	private void hideProgressiveResults() {
		if (psPopUp != null) {
			psPopUp.hide();
		}
	}

	public static void addSearchTerm(String searchTerm) {
		// Jsoup drops the tags before the term is stored, so "<b>chat</b>" is kept as "chat".
		String plainText = Jsoup.parse(searchTerm).text();
		lastSearchTerm = plainText;
		boolean isNewSearchTerm = _this.storedData.add(plainText);
		if (isNewSearchTerm)
			_this.searchBox.addToHistory(plainText);
	}

	public static String getSearchTerm() {
		return lastSearchTerm;
	}

	public static void setSearchTerm(String s, boolean doSearch) {
		_this.searchBox.setSearchTerm(s);
		if (doSearch) {
			_this.searchButton.doClick();
		}
	}

	private void searchArticle() {
		String searchTerm = searchBox.getSearchTerm();
		if (searchTerm == null)
			return;
		searchTerm = searchTerm.trim();
		// A term shorter than two characters after trimming, such as "a", is ignored without a
		// message.
		if (searchTerm.length() < 2)
			return;
		// "* chat" and "chat ?" are rejected, while "chat*" passes because the wildcard is
		// attached to a word.
		if (searchTerm.startsWith("* ") || searchTerm.startsWith("? ") || searchTerm.endsWith(" *") || searchTerm.endsWith(" ?")
				|| searchTerm.contains(" * ") || searchTerm.contains(" ? ")) {
			EuMessageDialog.showDialog(StringConstants.SEARCH_TERM_ERROR);
			searchBox.requestFocusInWindow();
			searchBox.requestFocus();
			return;
		}
		addSearchTerm(searchTerm);
		searchBox.setSearchTerm(searchTerm);
		final String s = searchTerm;
		// The control panel search runs inside a Slow callback, which calls slowFinished once
		// doSearch returns.
		Slow.doSomethingSlow(new Slow() {
			@Override
			public void doSomethingSlow() {
				_controlPanel.doSearch(UriHelper.decode(s));
				slowFinished();
			}
		});
	}

	/**
	 * Only one worker is ever created, and later calls cancel it and then reuse it. doInBackground
	 * is called directly, so the lookup runs on the thread delivering the key event rather than
	 * through execute.
	 */
	private void doProgressiveSearch() {
		if (currentSearchWorker != null) {
			currentSearchWorker.cancel(true);
		} else {
			currentSearchWorker = new SearchWorker();
		}
		try {
			currentSearchWorker.doInBackground();
		} catch (Exception e) {
			logger.error(e);
		}

	}

	private class SearchWorker extends SwingWorker<Void, Void> {

		@Override
		protected Void doInBackground() throws Exception {
			// The popup is created on the first lookup, so hideProgressiveResults does nothing
			// before that.
			if (psPopUp == null)
				psPopUp = new PSPopUp(_controlPanel);
			String searchTerm = searchBox.getSearchTerm();
			Date begin = new Date();
			if (searchTerm == null)
				return null;
			searchTerm = searchTerm.trim();
			if (searchTerm.length() < 2)
				return null;
			// This is the same wildcard rule as in searchArticle, but an offending term only hides
			// the suggestions and shows no dialog.
			if (searchTerm.startsWith("* ") || searchTerm.startsWith("? ") || searchTerm.endsWith(" *") || searchTerm.endsWith(" ?")
					|| searchTerm.contains(" * ") || searchTerm.contains(" ? ")) {
				hideProgressiveResults();
				return null;
			}
			searchTerm = StringUtils.fullNormalization(searchTerm);
			List<IndexEntry> indexEntryList = _controlPanel.getProgressiveResults(UriHelper.decode(searchTerm));
			if (!indexEntryList.isEmpty()) {
				psPopUp.setResults(indexEntryList, UriHelper.decode(searchTerm));
				// The x value lines the popup's right edge up one pixel left of this panel's right
				// edge. For example, with a popup width of 400 and a panel width of 265, x is the
				// search box's screen x minus 136.
				psPopUp.show(ApplicationFrame.getInstance(), searchBox.getLocationOnScreen().x - (psPopUp.getWidth() - getWidth()) - 1, searchBox
						.getLocationOnScreen().y + searchBox.getHeight());
			} else {
				hideProgressiveResults();
			}
			return null;
		}

	}

	public void setFocusSearchBox() {
		searchBox.requestFocusInWindow();
	}

	public EuButton getSearchButton() {
		return searchButton;
	}
}
