/*
 * Shows an undecorated dialog just below the search box, holding either the history list or a
 * single italic label saying the list is empty. showHistory rebuilds the content from
 * searchBox.getHistoryItems(), applies the box's history style, positions and packs the dialog,
 * and then shows it. When the window loses activation it hides and calls dropHistoryStyle.
 * Choosing a term in SearchHistoryPanel calls onSelectSearchTerm, which passes a non-blank term to
 * the box and hides the dialog.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.history;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.SearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.label.EuLabel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.border.EmptyBorder;

public class SearchHistoryPopUp extends JDialog {

	private SearchBox searchBox;

	private EuPanel contentsPanel = new EuPanel();
	private EuLabel singleHistoryItem = new EuLabel();

	/**
	 * The panel's constructor only stores this reference, and it calls back later only when a row
	 * is selected, so it is never used before this dialog is fully built.
	 */
	private SearchHistoryPanel searchHistoryPanel = new SearchHistoryPanel(this);

	public SearchHistoryPopUp(SearchBox _searchBox) {
		super(ApplicationFrame.getInstance());
		setUndecorated(true);
		searchBox = _searchBox;
		contentsPanel.setLayout(new BoxLayout(contentsPanel, BoxLayout.Y_AXIS));
		// set JDialog property to show the dialog for a fixed point on the screen
		getRootPane().putClientProperty("apple.awt.draggableWindowBackground", Boolean.FALSE);

		setContentPane(contentsPanel);
		getRootPane().setBorder(null);

		// A fully transparent background gives a non-opaque window.
		if (Platform.isMacOS) {
			setBackground(new Color(0, true));
		} else {
			setBackground(new Color(0, true));
		}

		singleHistoryItem.setForeground(Color.WHITE);
		singleHistoryItem.setBackground(new Color(0x207BB8));

		singleHistoryItem.setBorder(new EmptyBorder(0, 10, 0, 0));
		singleHistoryItem.setOpaque(true);

		LayoutUtilities.setFixedSize(singleHistoryItem, 265, 29);

		singleHistoryItem.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});

		// Deactivation, for example a click elsewhere, closes the popup and restores the box's
		// normal style.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowDeactivated(WindowEvent e) {
				setVisible(false);
				searchBox.dropHistoryStyle();
			}
		});

	}

	public void showHistory() {
		searchBox.setHistoryStyle();
		// The dialog is hidden before its content is swapped, and pack() below resizes it to
		// whichever child was added.
		setVisible(false);
		contentsPanel.removeAll();
		singleHistoryItem.setText("");
		Vector<String> historyItems = searchBox.getHistoryItems();
		if (!historyItems.isEmpty()) {
			searchHistoryPanel.setHistoryItemsData(historyItems);
			contentsPanel.add(searchHistoryPanel);
		} else {
			singleHistoryItem.setText(AppConstants.getValue("searchHistoryPopUp.listIsEmpty"));
			singleHistoryItem.setFont(EuFont.getUbuntuFont(EuFont.Ubuntu.UBUNTU_ITALIC, 12));
			contentsPanel.add(singleHistoryItem);
		}
		// The left edge lines up with the box and the top meets the box's bottom edge. For
		// example, a box at (100, 40) with height 30 puts the dialog at (100, 70).
		// getLocationOnScreen throws if the box is not showing.
		setLocation(searchBox.getLocationOnScreen().x, searchBox.getLocationOnScreen().y + searchBox.getHeight());
		pack();
		toFront();
		setVisible(true);
		requestFocusInWindow();
	}

	public void onSelectSearchTerm(String searchTerm) {
		// A term that is blank or only whitespace is not sent to the box, but the popup still
		// hides.
		if (!searchTerm.trim().isEmpty()) {
			searchBox.setSearchTerm(searchTerm);
		}
		setVisible(false);
	}

}
