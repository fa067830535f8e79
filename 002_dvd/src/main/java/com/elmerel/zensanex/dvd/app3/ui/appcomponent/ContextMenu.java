/*
 * An undecorated, transparent pop-up window that acts on the text selected in an EuBrowser. It
 * offers four actions: dictionary, search in text, search in the encyclopedia, and copy.
 * showContextMenu takes the selection, or the word under the cursor when nothing is selected, and
 * opens the window just above and left of the click. Choosing an item runs its action through
 * ContextMenuAction and hides the window. Losing focus hides it too, and hiding always drops the
 * stored browser.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.network.EuBrowser;
import com.elmerel.zensanex.dvd.app3.network.IEuBrowserContextMenuListener;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.search.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.articlepopup.ArticlePopupDialog;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.toolbarsearchbox.ToolbarSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ContextMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.dvd.config.WebAppInitializer;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;

public class ContextMenu extends EuFrame implements IEuBrowserContextMenuListener
{
	
	/**
	 * Browser that opened the menu; setVisible(false) resets it to null.
	 */
	private EuBrowser _browser;
	/**
	 * The trimmed selection; it survives hiding, so the actions can still read it.
	 */
	private String _selectedText ;
	/**
	 * Chooses whether search-in-text and copy target the article popup or the main content
	 * browser.
	 */
	private boolean _isArticlePopup;
	
	/**
	 * Constant names double as button action commands and are turned back into constants with
	 * valueOf.
	 */
	private enum ACTION {DEFINITION, SEARCH_IN_TEXT, SEARCH_IN_ENCYCLOPEDIA, COPY}
	
	private EuPanel contentsPanel = new EuPanel();
	
	public ContextMenu()
	{
		super();
		
		setUndecorated(true);
		
		contentsPanel.setLayout(new BoxLayout(contentsPanel, BoxLayout.Y_AXIS));
		contentsPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.WHITE));
		// 116 pixels fits exactly four 29-pixel items stacked vertically.
		LayoutUtilities.setFixedSize(contentsPanel, 200, 116);
		add(contentsPanel);		
		
		// Transparent window: a zero-alpha background.
		if (Platform.isMacOS) {
            // A colour with zero alpha makes the window background fully transparent.
            setBackground(new Color(0, true));
        } else
        {
	        setBackground(new Color(0, true));
        }
		
		// Add context menu items
		ContextMenuAction actionListener = new ContextMenuAction();
		
		contentsPanel.add(new ContextMenuItem(AppConstants.getValue("articlePage.menu.dictionary"), ACTION.DEFINITION, actionListener));
		contentsPanel.add(new ContextMenuItem(AppConstants.getValue("articlePage.menu.searchInText"), ACTION.SEARCH_IN_TEXT, actionListener));
		contentsPanel.add(new ContextMenuItem(AppConstants.getValue("articlePage.menu.search"), ACTION.SEARCH_IN_ENCYCLOPEDIA, actionListener));
		contentsPanel.add(new ContextMenuItem(AppConstants.getValue("articlePage.menu.copy"), ACTION.COPY, actionListener));
		
		// Clicking anywhere outside the menu deactivates the window, which hides it.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent e)
			{
				super.windowDeactivated(e);
				
				setVisible(false);
			}
		});
	}
	
	public void showContextMenu(EuBrowser browser, Point position)
	{
		// Hiding first also nulls _browser, so the browser must be assigned after this call.
		setVisible(false);
		_isArticlePopup = false;
		_browser = browser;
		_selectedText = _browser.getSelectedText();
		_selectedText = _browser.getSelectedText() ;
		// With no selection, the word under the cursor is used instead.
		if ((_selectedText == null) || (_selectedText.isEmpty()))
		{
			_selectedText = _browser.getSelectedWord();
		}
		
		// With neither a selection nor a word, the method returns and the menu stays hidden.
		if ((_selectedText == null) || (_selectedText.isEmpty()))
			return;
		
		_selectedText = _selectedText.trim();
		
		setLocationRelativeTo(ApplicationFrame.getInstance());
		// Converts the caller's Point in place to screen coordinates, so the caller's object is
		// changed.
		SwingUtilities.convertPointToScreen(position, _browser.getComponent());
		pack();
		setVisible(true);
		
		// Positioned after showing, 15 pixels up and left of the click. For example, a click at
		// screen (300, 200) puts the window at (285, 185), just under the pointer.
		setLocation(position.x - 15, position.y - 15);				
		
		// Focus is requested so that a later focus loss triggers the hide listener.
		contentsPanel.requestFocus();
		requestFocusInWindow();
	}
	
	/**
	 * Same as the two-argument form, but it also re-enables the window and keeps the given popup
	 * flag.
	 */
	public void showContextMenu(EuBrowser browser, Point position, boolean isArticlePopup)
	{
		setVisible(false);
		setEnabled(true);
		
		_isArticlePopup = isArticlePopup;
		
		_browser = browser;
		_selectedText = _browser.getSelectedText();
		if ((_selectedText == null) || (_selectedText.isEmpty()))
		{
			_selectedText = _browser.getSelectedWord();
		}
		
		if ((_selectedText == null) || (_selectedText.isEmpty()))
			return;
		
		_selectedText = _selectedText.trim();
		
		setLocationRelativeTo(ApplicationFrame.getInstance());
		SwingUtilities.convertPointToScreen(position, _browser.getComponent());
		pack();
		setVisible(true);
		
		setLocation(position.x - 15, position.y - 15);				
		
		contentsPanel.requestFocus();
		requestFocusInWindow();
	}
	
	@Override
	public void setVisible(boolean b)
	{
		// The superclass runs before the reset, so the window is already hidden when _browser is
		// cleared.
		super.setVisible(b);
		
		if (!b)
		{
			_browser = null;
		}
	}
	
	class ContextMenuItem extends ContextMenuButton 
	{
		public ContextMenuItem(String txt, ACTION action, ContextMenuAction actionListener)
		{
			super(txt, 10);
			
			// Each item is 200 by 29 pixels, matching the panel's width.
			LayoutUtilities.setFixedSize(this, 200, 29);
			setActionCommand(action.toString());
			addActionListener(actionListener);
		}
	}
	
	class ContextMenuAction implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			String actionCmd = e.getActionCommand();
			
			// valueOf accepts only exact constant names; each item's command comes from
			// ACTION.toString, so it always matches.
			ACTION action = ACTION.valueOf(actionCmd);
			
			switch (action)
			{
			case DEFINITION:
				// The dictionary frame is taken from the application context, not built here.
				WebAppInitializer.applicationContext.getBean(DictionaryPopupFrame.class).display(_selectedText);
				break;
			case SEARCH_IN_TEXT:
				ToolbarSearchBox.getInstance().setSearch(_selectedText, _isArticlePopup);
				break;
			case SEARCH_IN_ENCYCLOPEDIA:
				MenuSearchBox.setSearchTerm(_selectedText, true);
				ApplicationFrame.getInstance().toFront();
				break;
			case COPY:
				if (_isArticlePopup)
				{
					// Copy looks up the target browser again rather than reusing _browser.
					_browser = ArticlePopupDialog.getBrowser();
				}
				else
				{
					_browser = ContentPanel.getInstance().getCurrentBrowserPanel().getEuBrowser();
				}
				_browser.clipboardCopy();
				break;
			}
			// Every action ends by hiding the menu, which also clears _browser.
			setVisible(false);
		}		
	}
}
