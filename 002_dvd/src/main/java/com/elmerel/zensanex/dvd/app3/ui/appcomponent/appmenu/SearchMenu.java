/*
 * Builds a drop-down of seven text entries that open the application's search and browse views.
 * Each entry carries the name of an ACTION constant as its action command. One shared listener
 * turns that command back into the constant with valueOf and routes it to the matching browser
 * panel or to the personal-documents window. Entries appear in the order they are added, not in
 * enum order.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItemText;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class SearchMenu extends EuPopupMenu {

	private enum ACTION {
		EXPERT, ALPHA, THEMATIC, MEDIA, AUTHOR, HISTO, MYDOCUMENT
	}

	/**
	 * The three colours are field initialisers, so they are already set when the constructor body
	 * builds the items that read them.
	 */
	private Color baseBackgroundColor = new Color(0x207BB8);
	private Color overBackgroundColor = new Color(0x155885);
	private Color clickBackgroundColor = new Color(0x5EACE0);
	private ActionListener _listener;

	public SearchMenu() {
		super(204, 204);
		setOpaque(false);
		setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0xD0F2FF)));
		// Created before any item, since each SearchMenuItem constructor registers this listener
		// and would otherwise register null.
		_listener = new SearchActionListener();
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.expert"), ACTION.EXPERT));
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.thematics"), ACTION.THEMATIC));
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.alpha"), ACTION.ALPHA));
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.media"), ACTION.MEDIA));
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.author"), ACTION.AUTHOR));
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.histo"), ACTION.HISTO));
		add(new SearchMenuItem(AppConstants.getValue("appMenu.search.myDocument"), ACTION.MYDOCUMENT));
	}

	class SearchMenuItem extends EuMenuItemText {

		public SearchMenuItem(String txt, ACTION action) {
			super(txt, baseBackgroundColor, clickBackgroundColor, overBackgroundColor, 204, 29);
			addActionListener(_listener);
			// SearchActionListener parses this enum name back, so renaming a constant changes the
			// command and the lookup together.
			setActionCommand(action.toString());
		}
	}

	class SearchActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			String actionCmd = event.getActionCommand();
			// valueOf throws IllegalArgumentException for a command that is not a constant name;
			// only the items above set commands.
			ACTION action = ACTION.valueOf(actionCmd);
			switch (action) {
			case EXPERT:
				MainBrowserPanel.getInstance().loadUrl("/expertsearch/" + AbstractControlPanel.CARD_EXPERT_SEARCH);
				break;
			case ALPHA:
				MainBrowserPanel.loadDocument("/alpha/" + AbstractControlPanel.CARD_ALPHA_BROWSE);
				break;
			case THEMATIC:
				ThematicBrowserPanel.loadDocument("/thematichome/" + AbstractControlPanel.CARD_BLANK);
				break;
			case MEDIA:
				MainBrowserPanel.loadDocument("/mediabrowse/" + AbstractControlPanel.CARD_MEDIA_BROWSE);
				break;
			case HISTO:
				// Unlike the other paths, this one ends with a slash and goes through the result
				// panel instance.
				ResultBrowserPanel.getInstance().loadUrl("/history/" + AbstractControlPanel.CARD_HISTORY + "/");
				break;
			case MYDOCUMENT:
				MyDocumentsPopupFrame.getInstance().setVisible(true);
				break;
			case AUTHOR:
				MainBrowserPanel.loadDocument("/author/" + AbstractControlPanel.CARD_AUTHOR_BROWSE);
				break;
			// Every constant has a case, so this branch is not reached.
			default:
				break;
			}
		}
	}
}
