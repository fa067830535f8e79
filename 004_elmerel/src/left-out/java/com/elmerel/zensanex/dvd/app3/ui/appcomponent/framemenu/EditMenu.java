/*
 * Builds the Edit menu with copy, paste and select-all items that all share one
 * EditActionListener. Each item is tagged with that listener's command string and bound to the
 * platform menu shortcut key plus C, V or A.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.framemenu;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;

public class EditMenu extends JMenu {
	private JMenuItem _copy;
	private JMenuItem _paste;
	private JMenuItem _selectAll;

	EditMenu(String title) {
		super(title);
		init();
	}

	private void init() {
		EditActionListener editActionListener = new EditActionListener();

		// Because the item is built from a DefaultEditorKit action, it also runs the Swing copy on
		// the focused text component, alongside the browser copy from the listener; setText
		// replaces the action's own name.
		_copy = new JMenuItem(new DefaultEditorKit.CopyAction());
		_copy.setText(StringConstants.COPY);
		_copy.addActionListener(editActionListener);
		// Without an explicit command the button would report its label, Copier, which the
		// listener would not match.
		_copy.setActionCommand(EditActionListener.COPY);
		_copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask(), false));
		add(_copy);

		_paste = new JMenuItem(new DefaultEditorKit.PasteAction());
		_paste.setText(StringConstants.PASTE);
		_paste.addActionListener(editActionListener);
		_paste.setActionCommand(EditActionListener.PASTE);
		_paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask(), false));

		add(_paste);

		_selectAll = new JMenuItem(StringConstants.SELECT_ALL);
		_selectAll.addActionListener(editActionListener);
		_selectAll.setActionCommand(EditActionListener.SELECT_ALL);
		_selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask(), false));
		add(_selectAll);

	}

	public JMenuItem getCopyMenuItem() {
		return _copy;
	}

	public JMenuItem getPasteMenuItem() {
		return _paste;
	}

	public JMenuItem getSelectAllMenuItem() {
		return _selectAll;
	}

}
