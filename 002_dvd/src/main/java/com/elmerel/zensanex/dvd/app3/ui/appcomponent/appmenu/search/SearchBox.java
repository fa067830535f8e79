/*
 * Builds the editable part of the menu search: a history arrow button beside a text field, inside
 * the owning MenuSearchBox. The literal "rechercher un mot..." serves as both the placeholder and
 * the marker of an empty field. setDefaultStyle writes it in italic light blue when the field is
 * empty or already holds it, and setEditStyle removes it, so getSearchTerm returns the placeholder
 * while it is shown. setHistoryStyle and dropHistoryStyle switch the arrow, background and
 * search-button icons between the history look and the normal look.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search;

import com.elmerel.zensanex.dvd.app3.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.history.SearchHistoryPopUp;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JTextField;

import org.jsoup.Jsoup;

public class SearchBox extends EuPanel {

	private Vector<String> historyItems = new Vector<String>();
	private EuButton historyButton;
	private JTextField searchField;
	private SearchHistoryPopUp searchHistoryPopUp;
	private MenuSearchBox menuSearchBox;

	public SearchBox(MenuSearchBox menuSearchBox) {
		historyButton = new EuButton("MenuBar/down-arrow.png");
		searchField = new JTextField();
		// menuSearchBox is assigned before init because init calls setDefaultStyle, which sets the
		// owner's background.
		this.menuSearchBox = menuSearchBox;
		LayoutUtilities.setFixedSize(this, getFieldWidth(), 32);
		init();
		searchHistoryPopUp = new SearchHistoryPopUp(this);

		historyButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				searchHistoryPopUp.showHistory();
			}
		});
		searchField.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent mouseEvent) {
				searchField.requestFocusInWindow();
			}
		});
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(historyButton);
		add(searchField);
	}

	private int getFieldWidth() {
		if (AppFrameManager.getFrameType() == AppFrameManager.FrameType.SMALL) {
			return 216;
		}
		return 240;
	}

	private void init() {
		searchField.setEditable(true);
		searchField.setOpaque(false);
		searchField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		setOpaque(false);
		setDefaultStyle();
	}

	public void addToHistory(String searchTerm) {
		// The newest term goes first; MenuSearchBox filters out duplicates before calling this.
		historyItems.insertElementAt(searchTerm, 0);
	}

	public Vector<String> getHistoryItems() {
		// Returns the vector itself, not a copy, so anyone holding it sees later additions.
		return historyItems;
	}

	public void setSearchTerm(String searchTerm) {
		// HTML markup in the term is reduced to its text before it is displayed.
		String plainText = Jsoup.parse(searchTerm).text();
		searchField.setText(plainText);
	}

	public String getSearchTerm() {
		return searchField.getText();
	}

	public JTextField getEditor() {
		return searchField;
	}

	public void setHistoryStyle() {
		historyButton.setIcons("MenuBar/up-arrow.png");
		menuSearchBox.setBackground(new Color(0x207BB8));
		searchField.setForeground(Color.WHITE);
		menuSearchBox.getSearchButton().setIcons("MenuBar/search2-button.png");
	}

	public void dropHistoryStyle() {
		historyButton.setIcons("MenuBar/down-arrow.png");
		menuSearchBox.getSearchButton().setIcons("MenuBar/search-button.png");
		// Comparisons with the placeholder ignore case, so typing those same words in any case
		// counts as an empty field.
		if (searchField.getText().equalsIgnoreCase("rechercher un mot...")) {
			setDefaultStyle();
		} else {
			setEditStyle();
		}
	}

	public void setDefaultStyle() {
		if (searchField.getText().isEmpty() || searchField.getText().equalsIgnoreCase("rechercher un mot...")) {
			menuSearchBox.setBackground(new Color(0xF2F2F2));
			searchField.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 16));
			searchField.setForeground(new Color(0x5EACE0));
			searchField.setText("rechercher un mot...");
		}
	}

	public void setEditStyle() {
		menuSearchBox.setBackground(new Color(0xffffff));
		searchField.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_REGULAR, 16));
		searchField.setForeground(new Color(0x2F383F));
		if (searchField.getText().equalsIgnoreCase("rechercher un mot...")) {
			searchField.setText("");
		}
	}

}
