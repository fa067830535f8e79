/*
 * Provides the menu-bar search field: an editable combo box that remembers distinct past terms,
 * plus a search button that Enter and setSearchTerm both trigger. Every path ends in
 * searchArticle, which trims and checks the editor text, records it in the history and the static
 * last-term field, then hands the search to the SearchControlPanel through Slow. Static access
 * goes through _this, the most recently built instance.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch.SearchControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.util.ISlow;
import com.elmerel.zensanex.dvd.app3.util.Slow;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;

public class MenuSearchBox extends EuPanel {
	private SearchComboBox searchComboBox;
	private HashSet<String> _dataStore;
	private EuButton searchButton;
	private static String _SEARCH_TERM = "";
	private static MenuSearchBox _this;
	private SearchControlPanel _controlPanel;

	public MenuSearchBox(SearchControlPanel controlPanel) {
		_this = this;
		_controlPanel = controlPanel;
		searchButton = new EuButton("MenuBar/search-button.png");
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchArticle();
			}
		});
		searchComboBox = new SearchComboBox();
		searchComboBox.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Enter is routed through doClick so the keyboard and the button run the same
				// listener; VK_ENTER is 10, the same value as the '\n' key char.
				if (e.getKeyChar() == KeyEvent.VK_ENTER) {
					searchButton.doClick();
				}
			}
		});
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setBorder(BorderFactory.createEmptyBorder(3, 0, 4, 0));
		add(searchComboBox);
		add(Box.createHorizontalStrut(1));
		add(searchButton);
		_dataStore = new HashSet<String>();
	}

	/**
	 * add the searchTerm to the storage if it is not yet in
	 * 
	 * @param searchTerm
	 */
	public void addSearchTerm(String searchTerm) {
		// The last term is recorded even when it repeats; new terms are inserted at index 0, so
		// the history lists newest first, while a repeated term keeps its old position.
		_SEARCH_TERM = searchTerm;
		boolean isNewSearchTerm = _dataStore.add(searchTerm);
		if (isNewSearchTerm) {
			((DefaultComboBoxModel) searchComboBox.getModel()).insertElementAt(searchTerm, 0);
		}
	}

	public static String getSearchTerm() {
		return _SEARCH_TERM;
	}

	/**
	 * Needs an instance to exist, since _this is null until a constructor runs; the text goes into
	 * the editor and the click runs a full searchArticle.
	 */
	public static void setSearchTerm(String s) {
		_this.searchComboBox.getEditor().setItem(s);
		_this.searchButton.doClick();
	}

	/**
	 * Look for an article
	 */
	private void searchArticle() {
		String searchTerm = (String) searchComboBox.getEditor().getItem();
		if (searchTerm == null)
			return;
		searchTerm = searchTerm.trim();
		// Terms under two characters after trimming, such as " a ", are ignored without a message.
		if (searchTerm.length() < 2)
			return;
		// Rejects a lone * or ? used as a whole word: "* foo", "foo ?" and "foo * bar" fail, while
		// "foo*" passes because the wildcard touches a word.
		if (searchTerm.startsWith("* ") || searchTerm.startsWith("? ") || searchTerm.endsWith(" *") || searchTerm.endsWith(" ?") || searchTerm.contains(" * ") || searchTerm.contains(" ? ")) {
			EuMessageDialog.showDialog(StringConstants.SEARCH_TERM_ERROR);
			searchComboBox.requestFocusInWindow();
			searchComboBox.requestFocus();
		} else {
			addSearchTerm(searchTerm);
			searchComboBox.getEditor().setItem(searchTerm);
			final String s = searchTerm;
			Slow.doSomethingSlow(new ISlow() {
				@Override
				public void doSomethingSlow() {
					_controlPanel.doSearch(UriHelper.decode(s));
				}
			});
		}
	}

	public void setFocusSearchBox() {
		searchComboBox.requestFocusInWindow();
	}
}
