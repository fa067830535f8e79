/*
 * Toolbar search field built from an editable combo box plus a button; Enter in the editor clicks
 * the button, and the button runs the search. A search trims the typed text, needs at least two
 * characters, and refuses a * or ? that stands alone as a word by showing an error dialog.
 * Otherwise it records the term, URL-encodes it and loads a search address into the main browser.
 * The last instance built is held statically, so setSearchTerm works without a reference but needs
 * one box to have been constructed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog.EuMessageDialog;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.euComboBox.EuComboBox;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

public class MenuSearchBox extends JPanel {
	private EuComboBox searchComboBox;

	/**
	 * Terms already offered in the drop-down, so a repeated search does not add a second entry.
	 */
	private HashSet<String> _dataStore; // memory persistance
	private EuButton searchButton;
	/**
	 * Last term recorded by addSearchTerm, shared across all instances.
	 */
	private static String _SEARCH_TERM = "";

	private static MenuSearchBox _this;

	public MenuSearchBox() {
		_this = this;
		this.searchButton = new EuButton("MenuBar/search.gif");
		this.searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				searchArticle();
			}
		});
		this.searchComboBox = new EuComboBox();
		this.searchComboBox.getEditor().getEditorComponent()
				.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						// Enter is routed through doClick so keyboard and mouse searches follow
						// the same path.
						if (e.getKeyChar() == '\n') {
							searchButton.doClick();
						}
					}
				});

		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setOpaque(false);
		this.add(searchComboBox);
		this.add(Box.createHorizontalStrut(6));
		this.add(searchButton);
		_dataStore = new HashSet<String>();
	}

	/**
	 * Always updates the current term but inserts into the list only when the term is new, at the
	 * top; searching "paris" twice leaves one entry.
	 */
	public void addSearchTerm(String searchTerm) {
		_SEARCH_TERM = searchTerm;
		boolean isNewSearchTerm = _dataStore.add(searchTerm);
		if (isNewSearchTerm) {
			((DefaultComboBoxModel) searchComboBox.getModel()).insertElementAt(
					searchTerm, 0);
		}
	}

	public static String getSearchTerm() {
		return _SEARCH_TERM;
	}

	/**
	 * Fills the editor and clicks, so the term goes through the same checks as a typed one.
	 */
	public static void setSearchTerm(String s) {
		_this.searchComboBox.getEditor().setItem(s);
		_this.searchButton.doClick();
	}

	private void searchArticle() {
		String searchTerm = (String) searchComboBox.getEditor().getItem();
		if (searchTerm == null)
			return;

		searchTerm = searchTerm.trim();
		// After trimming, input such as "a " becomes "a" and is dropped silently, with no dialog.
		if (searchTerm.length() < 2)
			return;

             // A * or ? counts as a word only with a space beside it: "* art" and "art ? x" are
             // refused, while "art*" passes.
             if(!(searchTerm.startsWith("* ") || searchTerm.startsWith("? ") || 
            	searchTerm.endsWith(" *")   || searchTerm.endsWith(" ?")   ||
            	searchTerm.contains(" * ")  || searchTerm.contains(" ? "))) {   
		// Store
		addSearchTerm(searchTerm);
		// The editor is reset to the trimmed text before encoding, so the field shows exactly what
		// was searched.
		searchComboBox.getEditor().setItem(searchTerm);

		searchTerm = UriHelper.encode(searchTerm);
		String url = "search://"+ AbstractControlPanel.CARD_NOCHANGE + "/?searchTerm=" + searchTerm;
		MainBrowser.loadDocument(url);
                } else {
                EuMessageDialog.showDialog(
				GlobalResources.getApplicationFrame(),
				StringConstants.SEARCH_TERM_ERROR_TITLE,
				StringConstants.SEARCH_TERM_ERROR);
                        // Focus returns to the field so the term can be corrected straight away.
                        searchComboBox.requestFocusInWindow();
                        searchComboBox.requestFocus(); 
                        }
	}

}
