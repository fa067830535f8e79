package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import com.elmerel.zensanex.dvd.app3.GlobalResources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <code>FileActionListener.java</code> is an object invoked when an action
 * occurs on the FileMenu objects
 * 
 * 
 */
public class FileActionListener implements ActionListener {

	public static final String EXIT = "exit";

	/**
	 * Standard actionPerformed method
	 */
	public void actionPerformed(ActionEvent e) {

		String actionCmd = e.getActionCommand();
		if (actionCmd.equalsIgnoreCase(EXIT)) {
			// The frame is disposed before the JVM exits with status 0.
			GlobalResources.getApplicationFrame().dispose();
			System.exit(0);
		}

	}
}
