/*
 * Builds the File menu with one quit item whose exit command makes FileActionListener dispose the
 * application frame and end the process with status 0.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * <code>FileMenu.java</code> is the File menu inside the ApplicationFrame's
 * menu bar
 * 
 * <pre>
 *        _exit:					File-&gt;Exit
 * </pre>
 * 
 * 
 * @see com.elmerel.zensanex.dvd.app3.ApplicationFrame
 * @see com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu.FileActionListener
 * 
 * 
 */
public class FileMenu extends JMenu {

	private static final long serialVersionUID = 7416087182691091598L;
	private JMenuItem _exit;

	FileMenu(String title) {
		super(title);
		init();
	}

	private void init() {
		_exit = new JMenuItem(StringConstants.QUIT);
		_exit.addActionListener(new FileActionListener());
		_exit.setActionCommand(FileActionListener.EXIT);
		// The shortcut is the platform menu key plus Q (Ctrl on most systems, Command on macOS),
		// firing on key press rather than release.
		_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask(), false));
		add(_exit);
	}

	public JMenuItem getExitMenuItem() {
		return _exit;
	}
}
