/*
 * Forwards Edit menu commands to the browser of the current browser panel: copy, paste and
 * select-all each call the matching method on that browser, and any other command does nothing.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.GlobalResources;
import com.webrenderer.IBrowserCanvas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>EditActionListener.java</code> is an object invoked when an action
 * occurs on the EditMenu object
 * 
 * 
 */
public class EditActionListener implements ActionListener {

	public static final String CUT = "cut";
	public static final String COPY = "copy";
	public static final String PASTE = "paste";
	public static final String SELECT_ALL = "selectAll";

	/**
	 * Standard actionPerformed method
	 */
	public void actionPerformed(ActionEvent e) {

		String actionCmd = e.getActionCommand();
		// The browser is looked up anew on every event, so the command goes to whichever panel is
		// current when the item fires.
		IBrowserCanvas browser = GlobalResources.getCurrentBrowserPanel().getBrowser();
		if (actionCmd.equalsIgnoreCase(COPY)) {
			browser.copy();
		}
		else if (actionCmd.equalsIgnoreCase(PASTE)) {
			browser.paste();
		}
		else if (actionCmd.equals(SELECT_ALL)) {
			browser.selectAll();
		}

	}
}
