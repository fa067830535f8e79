/*
 * Builds a small toolbar with a find button and a my-documents button that share one ToolAction,
 * which picks its branch from the event's action command. The find branch shows the search box
 * given to the constructor. The my-documents branch places a popup relative to the my-documents
 * button and passes it the asset id and protocol of the URL currently open in the content panel.
 * The constructor stores the newest instance in a static field, which getInstance returns and the
 * popup uses as its invoker.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.almanac;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.protocols.Protocols;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.ContentPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTools;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articletitle.ArticleTools.TOOLS;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;

import org.apache.log4j.Category;

public class AlmanacTools extends EuPanel {
	private static final 		String 		ACTION_KEY 		= "theAction";
	/**
	 * Filled by createButton in the constructor; ToolAction later reads the my-documents button's
	 * position from it.
	 */
	private 					HashMap<ArticleTools.TOOLS, EuButton> _buttons;
	private 					ToolAction 	_action;
	private 					ToolbarSearchBox _searchBox;
	private						MyDocumentsPopupMenu _myDocumentsPopupMenu;
	/**
	 * Set in the constructor, so it stays null until the first instance is built and then points
	 * to the latest one.
	 */
	private						static AlmanacTools _me;

    EuPanel buttonPanel = new EuPanel();
	
	private static final Category _LOG = Category.getInstance(ArticleTools.class);
	
	public AlmanacTools(MyDocumentsDAO dao,ToolbarSearchBox searchBox) {
		_me=this;
		_myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);
		_action = new ToolAction("action");
		ActionMap actionMap = getActionMap();
		actionMap.put(ACTION_KEY, _action);
		_searchBox = searchBox;
		_buttons = new HashMap<ArticleTools.TOOLS, EuButton>();
		// Both buttons must be created here before the lookups below read them from the map.
		createButton(TOOLS.MY_DOCUMENTS, "perso-icon.png", null);
		createButton(TOOLS.FIND, "find-icon.png", null);
    	EuPanel container = new EuPanel();      		
    	container.setLayout(new BorderLayout());
		// Buttons are added in this order, find first, then my documents.
		buttonPanel.add(_buttons.get(TOOLS.FIND));
		buttonPanel.add(_buttons.get(TOOLS.MY_DOCUMENTS));
		container.add(buttonPanel);
		
		add(container,BorderLayout.LINE_END);
	}
	
	public static AlmanacTools getInstance() {
		return _me;
	}
	
	public void setAlmanacTools(boolean show) {
        buttonPanel.repaint();
	}

	class ToolAction extends AbstractAction {
		public ToolAction(String s) {
			super(s);
		}

		public void actionPerformed(ActionEvent e) {
			String actionCmd = e.getActionCommand();
			// The command must be the name of a TOOLS constant, since valueOf throws
			// IllegalArgumentException for any other string.
			TOOLS action = TOOLS.valueOf(actionCmd);
			switch (action) {
			case FIND:
				_searchBox.setVisible(true,false);
				break;
			case MY_DOCUMENTS:
			    // The popup is offset 225 px left of and 5 px below the button's origin, e.g. a
			    // button at (400, 10) gives (175, 15).
			    int x = _buttons.get(TOOLS.MY_DOCUMENTS).getX() -225;
			    int y = _buttons.get(TOOLS.MY_DOCUMENTS).getY() + 5;
			    String currentContentUrl = ContentPanel.getInstance().getCurrentBrowserPanel().getCurrentUrl();
			    currentContentUrl =  EuURL.removeServer(currentContentUrl);
				String  protocol = Protocols.getProtocol(currentContentUrl);
				String assetId = Protocols.getIdFromUrl(currentContentUrl);
				// Drops any fragment, so an id of "123#sec2" becomes "123".
				if (assetId.contains("#")) {
				    String[] arrassetId = assetId.split("#");
				    if (arrassetId != null)
					    assetId = arrassetId[0];
				}
				_myDocumentsPopupMenu.show(_me, x,y , assetId,protocol);		
				break;
			}
		}
	}
	
	private void createButton(TOOLS tool, String imageName, String toolTip) {
		// Each icon path is prefixed with "article/", e.g. "article/find-icon.png". Every button
		// is bound to the same shared action.
		_buttons.put(tool, new EuButton("article/" + imageName, tool.toString(), "", _action));
	}

	public void goSearch() {
		   _searchBox.setVisible(true,false);

	}
}
