/*
 * Shows a small borderless menu of three actions for one asset. show() stores the asset id and
 * protocol, places the dialog at the invoker-relative point converted to screen coordinates, and
 * makes it visible. Each item's click reaches actionPerformed, which turns the action command back
 * into an ACTION. It then opens the folder list popup, in note mode or document mode, or shows the
 * My Documents frame, and finally hides the menu. The menu also hides itself when it loses
 * activation.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.mydocuments;

import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ContextMenuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;
import com.elmerel.zensanex.util.Platform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * My Documents popup menu
 */
public class MyDocumentsPopupMenu extends JDialog implements ActionListener {
	
	/**
	 * Each item's action command is its constant's toString(), and actionPerformed maps it back
	 * with valueOf, so the two always agree.
	 */
	private enum ACTION { 
		ADD_DOCUMENT_TO_FOLDER, 
		ADD_NOTE_IN_DOCUMENT, 
		DISPLAY_MY_DOCUMENTS 
	} 
	
	/**
	 * Created once in the constructor and shared by both add actions; only the boolean passed to
	 * showPopup tells note mode from document mode.
	 */
	private MyDocumentsFoldersListPopup _myDocumentsFoldersList = null;

	/**
	 * Set by show() and read by actionPerformed, so show() must run before any item is clicked, or
	 * the folder popup receives null.
	 */
	private String currentAssetId;
	private String currentProtocol;

	/**
	 * Constructor
	 * @param dao
	 */
	public MyDocumentsPopupMenu(MyDocumentsDAO dao) {

		setUndecorated(true);
		EuPanel contentsPanel = new EuPanel();
		contentsPanel.setLayout(new BoxLayout(contentsPanel, BoxLayout.Y_AXIS));
		contentsPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.WHITE));
		setContentPane(contentsPanel);
		LayoutUtilities.setFixedSize(contentsPanel, 236, 87);
        getRootPane().setBorder(null);

        // On macOS the menu does not take focus; on every platform transparency comes from a fully
        // transparent background colour.
        if (Platform.isMacOS) {
        	this.setFocusableWindowState(false);
        }
        if (Platform.isMacOS) {
        	this.setBackground(new Color(0x0, true));
        } else {
        	setBackground(new Color(0, true));
        }
		_myDocumentsFoldersList = new MyDocumentsFoldersListPopup(dao);

		// Add items
		contentsPanel.add(new MyDocumentsPopupMenuItem(AppConstants.getValue("articlePage.menu.documents.addDocumentToFolder"), ACTION.ADD_DOCUMENT_TO_FOLDER));
		contentsPanel.add(new MyDocumentsPopupMenuItem(AppConstants.getValue("articlePage.menu.documents.addNoteInDocument"), ACTION.ADD_NOTE_IN_DOCUMENT));
		contentsPanel.add(new MyDocumentsPopupMenuItem(AppConstants.getValue("articlePage.menu.documents.displayMyDocuments"), ACTION.DISPLAY_MY_DOCUMENTS));

		// Window listener
		addWindowListener(new WindowAdapter() {
			// A click outside the menu deactivates the dialog, which hides it like a popup.
			public void windowDeactivated(WindowEvent e) {
				setVisible(false);
			}
		});
	}
	
	/**
	 * Action
	 */
	public void actionPerformed(ActionEvent e) {
		ACTION action = ACTION.valueOf(e.getActionCommand());

		switch (action) {
		
			case ADD_DOCUMENT_TO_FOLDER:
				_myDocumentsFoldersList.showPopup(false, currentAssetId, currentProtocol);
				break;
				
			case ADD_NOTE_IN_DOCUMENT:
				_myDocumentsFoldersList.showPopup(true, currentAssetId, currentProtocol);
				break;
			
			case DISPLAY_MY_DOCUMENTS:
				// getInstance returns the static reference set in the frame's constructor, so the
				// frame must already have been built.
				MyDocumentsPopupFrame.getInstance().setVisible(true);
				break;
		}
		
		// Hide popup
		this.setVisible(false);
	}

	/**
	 * Show popup
	 * @param invoker
	 * @param x
	 * @param y
	 * @param assetId
	 * @param protocol
	 */
	public void show(Component invoker, int x, int y, String assetId, String protocol) {
		
		// Save the current asset and protocol
		currentAssetId = assetId;
		currentProtocol = protocol;
		
		// Popup location
		setLocationRelativeTo(invoker);
		Point position = new Point(x, y);

		// Turns x,y from invoker coordinates into screen coordinates; for example, an invoker at
		// screen (100,200) and a click at (10,5) give (110,205). The setLocation that follows
		// replaces the earlier setLocationRelativeTo placement.
		SwingUtilities.convertPointToScreen(position, invoker);
		setLocation(position.x, position.y);
		
		pack();
		toFront();
		setVisible(true);
		requestFocusInWindow();
	}
	
	/**
	 * Menu Item
	 */
	class MyDocumentsPopupMenuItem extends ContextMenuButton {
		public MyDocumentsPopupMenuItem(String txt, ACTION action) {
			super(txt, 10);
			// Three items of height 29 fill the 87-pixel height fixed on the contents panel.
			LayoutUtilities.setFixedSize(this, 236, 29);
			setActionCommand(action.toString());
			addActionListener(MyDocumentsPopupMenu.this);
		}
	}
}
