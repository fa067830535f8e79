/*
 * Builds the tool strip of the article popup, a Spring prototype bean with Find, Export and My
 * Documents buttons. Every button shares one ToolAction, and each button's action command is its
 * TOOLS name. The handler turns that name back into a TOOLS value and dispatches on it. The
 * handlers read the current URL from ArticlePopupDialog's static browser. My Documents strips the
 * server, the protocol and any "#" fragment from that URL and opens a popup menu next to its
 * button.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.articlepopuptitle;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.network.EuURL;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.exportDocument.ExportDocumentFileChooser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments.MyDocumentsPopupMenu;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.print.PrintDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.web.protocols.Protocols;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ArticlePopupTools extends EuPanel
{

	/**
	 * Constants are passed as action commands through toString, and actionPerformed maps them back
	 * with valueOf, so renaming a constant changes the command string.
	 */
	public static enum TOOLS {
		FAVOURITES,
		FIND, // button devoted to the find tool toolbar
		EXPORT,
		PRINT,
		MY_DOCUMENTS,
		MY_DOCUMENTS_POPUP;
	}

	private final static Logger	logger	= Logger.getLogger(ArticlePopupTools.class);

	/**
	 * Holds only the tools created in the constructor; lookups for other keys return null.
	 */
	private HashMap<TOOLS, EuButton>	 _buttons;

	/**
	 * One action instance serves every button and is also registered in the panel's ActionMap.
	 */
	private ToolAction _action;

	private ToolbarSearchBox _searchBox;
	
	private static final String ACTION_KEY = "theAction";
	private MyDocumentsPopupMenu _myDocumentsPopupMenu;

	@Inject
	public ArticlePopupTools(MyDocumentsDAO dao, ToolbarSearchBox searchBox)
	{
		// The menu is built once per panel with the injected DAO and reused on each My Documents
		// click.
		_myDocumentsPopupMenu = new MyDocumentsPopupMenu(dao);
		_action = new ToolAction("action");
		ActionMap actionMap = getActionMap();
		actionMap.put(ACTION_KEY, _action); // you can get the action binded to your button with that

		_searchBox = searchBox;

		// The map must exist before createButton runs.
		_buttons = new HashMap<TOOLS, EuButton>();

		createButton(TOOLS.MY_DOCUMENTS, "perso-icon.png", null);
		createButton(TOOLS.FIND, "find-icon.png", null);
		createButton(TOOLS.EXPORT, "export-icon.png", null);

		EuPanel buttonPanel = new EuPanel();
		EuPanel container = new EuPanel();
		container.setLayout(new BorderLayout());
		// Zero horizontal gap keeps the icons touching; they are added in the order Find, Export,
		// My Documents.
		FlowLayout buttonPanelLayout = new FlowLayout();
		buttonPanelLayout.setHgap(0);
		buttonPanel.setLayout(buttonPanelLayout);
		buttonPanel.add(_buttons.get(TOOLS.FIND));
		buttonPanel.add(_buttons.get(TOOLS.EXPORT));
		buttonPanel.add(_buttons.get(TOOLS.MY_DOCUMENTS));
		container.add(buttonPanel);
		add(container, BorderLayout.LINE_END);
	}

	private void createButton(TOOLS tool, String imageName, String toolTip)
	{
		// The icon path is prefixed with "article/", and the enum name becomes the command the
		// handler resolves.
		_buttons.put(tool, new EuButton("article/" + imageName, tool.toString(), "", _action));
	}

	public void goSearch()
	{
		_searchBox.setVisible(true, true);
	}

	class ToolAction extends AbstractAction
	{
		public ToolAction(String s)
		{
			super(s);
		}

		public void actionPerformed(ActionEvent e)
		{
			final String actionCmd = e.getActionCommand();
			// A command that is not a TOOLS name makes valueOf throw IllegalArgumentException
			// before any branch runs.
			TOOLS action = TOOLS.valueOf(actionCmd);
			// The chooser is created on each click and bound to the popup's browser; only the
			// EXPORT branch shows it.
			ExportDocumentFileChooser fc = new ExportDocumentFileChooser(ArticlePopupDialog.getBrowser(), true);
			switch (action)
			{
				case FAVOURITES:
					String uri = ArticlePopupDialog.getBrowser().getURL();
					uri = uri.substring(uri.indexOf("/", uri.indexOf("localhost:")));
					HistoryManager.getInstance().add(uri);

					break;

				case FIND: // button of the search tool within the popup
					goSearch();
					break;
					
				case EXPORT:
				{
						// The save dialog is parented to the popup dialog.
						fc.showSaveDialog(ArticlePopupDialog.getInstance());
					break;
				}
				case PRINT:
				{
							String url = ArticlePopupDialog.getBrowser().getURL();
							_buttons.get(TOOLS.PRINT).setEnabled(true);
							PrintDialog.openPrintDialog(url);
				}
				case MY_DOCUMENTS:
				{
					// The menu is placed 225 pixels left of and 5 pixels below the button's
					// position in its parent, and shown relative to this panel.
					int x = _buttons.get(TOOLS.MY_DOCUMENTS).getX()-225;
					int y = _buttons.get(TOOLS.MY_DOCUMENTS).getY() + 5;
					String currentContentUrl = ArticlePopupDialog.getBrowser().getURL();
					// The server part is removed before Protocols reads the protocol and the id
					// from what remains.
					currentContentUrl = EuURL.removeServer(currentContentUrl);
					String protocol = Protocols.getProtocol(currentContentUrl);
					String assetId = Protocols.getIdFromUrl(currentContentUrl);
					
					// Only the part before the first "#" is kept, so "12#sec3" becomes "12".
					if(assetId.contains("#")){
						String parts[] = assetId.split("#");
						if(parts != null){
							assetId = parts[0];
						}
					}
					
					_myDocumentsPopupMenu.show(ArticlePopupTools.this, x, y, assetId, protocol);
					break;
				}
				default:
					break;
			}
		}
	}
}
