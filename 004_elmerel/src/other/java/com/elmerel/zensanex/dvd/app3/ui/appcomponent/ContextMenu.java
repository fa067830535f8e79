/*
 * Replaces the web renderer's own context menu with a Swing popup offering four actions on the
 * text selected in a browser panel. A mouse listener on the browser canvas hides the popup on any
 * click other than a right click; on a right click with a non-blank selection it stores the
 * trimmed text and shows the popup at the pointer. ContextMenuListener then picks the action by
 * which item fired, using the text stored at the last right click: dictionary lookup, search in
 * the text, encyclopedia search or copy.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.appmenu.MenuSearchBox;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.BrowserPanel;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.dictionary.DictionaryPopupFrame;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuMenuItem;
import com.webrenderer.IBrowserCanvas;
import com.webrenderer.event.MouseAdapter;
import com.webrenderer.event.MouseEvent;
import com.webrenderer.event.MouseListener;

import java.awt.Color;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Affiche un menu contextuel lie a une selection de texte dans
 * le navigateur web.
 */
public class ContextMenu
{
	IBrowserCanvas _webrenderer;
	BrowserPanel _browserPanel;
	String _selectedText;
	JPopupMenu menu;
	JMenuItem menuItem1, menuItem2, menuItem3, menuItem4;


	/**
	 * Creates the context menu
	 * @param browserPanel
	 */
	public ContextMenu(BrowserPanel browserPanel)
	{
		_browserPanel = browserPanel;
		_webrenderer = browserPanel.getBrowser();
		// Turning off the renderer's default menu leaves this popup as the only one shown on right
		// click.
		_webrenderer.enableDefaultContextMenu(false);

		menu = new JPopupMenu();
		menu.setBorder(BorderFactory.createMatteBorder(1, 1, 2, 2, new Color(
				0x9A9A9A)));
		menu.setBackground(Color.white);
		menuItem1 = new EuMenuItem(StringConstants.DEFINITION);
		menuItem2 = new EuMenuItem(StringConstants.SEARCH_IN_TEXT);
		menuItem3 = new EuMenuItem(StringConstants.SEARCH_IN_ENCYCLOPEDIA);
		menuItem4 = new EuMenuItem(StringConstants.COPY);
		menu.add(menuItem1);
		menu.add(menuItem2);
		menu.add(menuItem3);
		menu.add(menuItem4);
		// Makes Swing use a heavyweight window for the popup rather than drawing it inside the
		// frame.
		menu.setLightWeightPopupEnabled(false);

		MouseListener mouseListener = new MouseAdapter()
		{
			public void onClick(MouseEvent e)
			{
				// 4 = right mouse button
				if (e.getModifiers() != 4)
				{
					menu.setVisible(false);
				} 
				else
				{
					// A null or blank selection returns without showing the menu.
					_selectedText = _webrenderer.getSelectedText();
					if (_selectedText == null
							|| _selectedText.trim().length() == 0)
					{
						return;
					}
					
					_selectedText = _selectedText.trim();
					// The pointer is read in screen coordinates and converted, because menu.show
					// expects coordinates relative to _browserPanel.
					Point p = MouseInfo.getPointerInfo().getLocation();
					SwingUtilities.convertPointFromScreen(p, _browserPanel);
					menu.show(_browserPanel, p.x, p.y);
					menu.repaint();
				}
			}
		};
		_webrenderer.addMouseListener(mouseListener);
		ContextMenuListener menuListener = new ContextMenuListener();
		menuItem1.addActionListener(menuListener);
		menuItem2.addActionListener(menuListener);
		menuItem3.addActionListener(menuListener);
		menuItem4.addActionListener(menuListener);
	}

	/**
	 * Listen for menu item selection.
	 */
	class ContextMenuListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			((EuMenuItem) e.getSource()).setSelected(false);
			if (e.getSource().equals(menuItem1))
			{
				DictionaryPopupFrame.display(_selectedText);
			}
			if (e.getSource().equals(menuItem2))
			{
				GlobalResources.getToolboxSearchBox().setSearch(_selectedText);
			}
			if (e.getSource().equals(menuItem3))
			{
				MenuSearchBox.setSearchTerm(_selectedText);
			}
			if (e.getSource().equals(menuItem4))
			{
				// Copy goes through the renderer's own selection rather than the stored trimmed
				// text.
				_webrenderer.copy();
			}
		}
	}
}
