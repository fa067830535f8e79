/*
 * Builds the search popup menu as a column of image entries. Each entry carries an ACTION name as
 * its action command, and one shared listener maps that name to a page loaded in the main,
 * thematic or result browser, or to the personal documents frame. The menu width is taken from the
 * advanced-search image so that it fits the item images.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.MainBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ThematicBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.controlpanel.AbstractControlPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class SearchMenu extends EuPopupMenu {

	private enum ACTION {EXPERT, ALPHA, THEMATIC, MEDIA, AUTHOR, HISTO, MYDOCUMENT};
	private ActionListener _listener;
	
	public SearchMenu() {
		super((EuImage.getImage("MenuBar/menu-advanced-search.png").getImage().getWidth(null)), 140);
		// Assigned before the items are added, since each SearchMenuItem registers this listener
		// when it is constructed.
		_listener = new SearchActionListener();
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		this.add(new SearchMenuItem(StringConstants.SEARCH_EXPERT, ACTION.EXPERT, false , "MenuBar/menu-advanced-search"));
		this.add(new SearchMenuItem(StringConstants.SEARCH_THEMATICS, ACTION.THEMATIC, false, "MenuBar/menu-thematic-search"));
		this.add(new SearchMenuItem(StringConstants.SEARCH_ALPHA, ACTION.ALPHA, false, "MenuBar/menu-alpha-search"));
		this.add(new SearchMenuItem(StringConstants.SEARCH_MEDIA, ACTION.MEDIA, false, "MenuBar/menu-media-search"));
		this.add(new SearchMenuItem(StringConstants.SEARCH_AUTHOR, ACTION.AUTHOR, false, "MenuBar/menu-author-search"));
		this.add(new SearchMenuItem(StringConstants.SEARCH_HISTO, ACTION.HISTO, false, "MenuBar/menu-histo-search"));
		this.add(new SearchMenuItem(StringConstants.SEARCH_MY_DOCUMENT, ACTION.MYDOCUMENT, false, "MenuBar/menu-personal-search"));
	}
	
	class SearchMenuItem extends EuMenuItem {
		
		/**
		 * Loads three images from one base name: for "MenuBar/menu-alpha-search" it reads
		 * menu-alpha-search.png, menu-alpha-search-clicked.png and menu-alpha-search-over.png, and
		 * passes them to EuMenuItem in that order.
		 */
		public SearchMenuItem(String txt, ACTION action, boolean drawBorder, String imageName) {
			super(EuImage.getImage(imageName + ".png").getImage(), EuImage.getImage(imageName+ "-clicked.png").getImage(), EuImage.getImage(imageName + "-over.png").getImage());
			addActionListener(_listener);
			this.setActionCommand(action.toString());
		}
	}
	
	class SearchActionListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			String actionCmd = event.getActionCommand();
			// Turns the command set in SearchMenuItem back into the enum; a name outside ACTION
			// would make valueOf throw IllegalArgumentException.
			ACTION action = ACTION.valueOf(actionCmd);
			switch (action) {
				// Expert search and history go through the ResultBrowser instance, while the other
				// page targets use static loadDocument calls on their browser classes.
				case EXPERT: ResultBrowser.getInstance().loadUrl("/expertsearch/"+ AbstractControlPanel.CARD_EXPERT_SEARCH);
				break;
				
				case ALPHA: MainBrowser.loadDocument("/alpha/"+ AbstractControlPanel.CARD_ALPHA_BROWSE);
				break;
				
				case THEMATIC: ThematicBrowser.loadDocument("/thematichome/"+ AbstractControlPanel.CARD_BLANK);
				break;
				
				case MEDIA: MainBrowser.loadDocument("/mediabrowse/"+ AbstractControlPanel.CARD_MEDIA_BROWSE );
				break;
				
				// Unlike the other paths, this one ends with a trailing slash after the card name.
				case HISTO: ResultBrowser.getInstance().loadUrl("/history/"+ AbstractControlPanel.CARD_BLANK +"/");
				break;
				
				case MYDOCUMENT: MyDocumentsPopupFrame.getInstance().setVisible(true);
				break;
				
				case AUTHOR: MainBrowser.loadDocument("/author/"+ AbstractControlPanel.CARD_AUTHOR_BROWSE );
				break;
				
				default:
				break;
			}
		}
	}
}
