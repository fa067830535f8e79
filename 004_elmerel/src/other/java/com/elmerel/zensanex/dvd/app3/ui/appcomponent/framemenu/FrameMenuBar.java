/*
 * Assembles the frame's menu bar from the File, Edit and Help menus, adding the test menu only
 * when the Debug system property is set.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.ApplicationFrame;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class FrameMenuBar extends JMenuBar
{
	public FrameMenuBar(ApplicationFrame appFrame)
    {
		
    	JMenu fileMenu = new FileMenu(StringConstants.FILE);
    	// Heavyweight popups keep the menu from being drawn beneath heavyweight components in the
    	// frame, which lightweight popups cannot overlap.
    	fileMenu.getPopupMenu().setLightWeightPopupEnabled (false);
    	fileMenu.setMnemonic(KeyEvent.VK_F);
		
                
		JMenu editMenu = new EditMenu(StringConstants.EDIT);
		editMenu.getPopupMenu().setLightWeightPopupEnabled(false);
		editMenu.setMnemonic(KeyEvent.VK_E);
		
                
		JMenu aboutMenu = new AboutMenu(StringConstants.HELP, appFrame);
		aboutMenu.getPopupMenu().setLightWeightPopupEnabled(false);
		
		JMenu tempMenu = null;
		// Any value, even an empty one, counts; only an absent property hides the test menu.
		if(System.getProperty("Debug")!= null) {
			tempMenu = new TempMenu(StringConstants.TEMP);
			tempMenu.getPopupMenu().setLightWeightPopupEnabled(false);
		}
		
		add (fileMenu);
		add (editMenu);
		add (aboutMenu);
		if(System.getProperty("Debug")!= null)
			add (tempMenu);
		setFont (EuFont.getFont("EU Normal", Font.PLAIN, 12));
	}
}
