/*
 * Shows a title and a message in white text over the gradient background, with one OK button
 * underneath. The dialog is modal through EuDialogMain, so the setVisible call in showDialog
 * returns only after the dialog closes. The OK button and the Enter key both just dispose it;
 * there is no result to read.
 */
package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 *
 * Cette classe définit une jolie dialogue de type message
 */
public class EuMessageDialog extends EuDialogMain
implements ActionListener {

	private JTextArea _titleArea;
	private JTextArea _messageArea;


	/**
	 * Affiche la boite de dialogue et attend que l'utilisateur la ferme
	 * @param parent
	 * @param title
	 * @param message
	 */
	public static void showDialog(Frame parent, String title, String message) {
		EuMessageDialog d = new EuMessageDialog(parent, title, message);
		// Blocks here until OK or Enter disposes the dialog.
		d.setVisible(true);
	}


	/**
	 * Constructeur
	 * @param parent
	 * @param title
	 * @param message
	 */
	public EuMessageDialog(Frame parent, String title, String message) {
		super(parent, title);

		EuButton btnYes = new EuButton("dialog/bouton-OK.png");
		btnYes.addActionListener(this);
		
		// The title uses bold 14 and the message plain 13, both through the same helper.
		_titleArea = getTextArea(title, EuFont.getFont("EU Normal", Font.BOLD, 14));
		_messageArea = getTextArea(message, EuFont.getFont("EU Normal", Font.PLAIN, 13));

		EUDialogBackground contentPane = new EUDialogBackground();

		JPanel textPane = new JPanel();
		textPane.setOpaque(false);
		textPane.setLayout(new BoxLayout(textPane, BoxLayout.Y_AXIS));

		textPane.add(getTitlePanel());
		textPane.add(getMessagePanel());
		contentPane.add(textPane, BorderLayout.CENTER);
		// Because the button is added directly at SOUTH, BorderLayout stretches it across the full
		// panel width.
		contentPane.add(btnYes, BorderLayout.SOUTH);

		setContentPane(contentPane);
		// Captured because, inside the anonymous action, this refers to the action and not the
		// dialog.
		final EuMessageDialog dialog = this;
	    // WHEN_IN_FOCUSED_WINDOW makes Enter work wherever focus is in the dialog, not only on the
	    // button.
	    InputMap inputMap = btnYes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
	    KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	    inputMap.put(enterStroke, "enter");
	    ActionMap actionMap = btnYes.getActionMap();
	    actionMap.put("enter", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		// pack uses the preferred size set in EuDialogMain, so the dialog is 310×120 whatever the
		// length of the text.
		pack();
	}


	private EuTextArea getTextArea(String msg, Font font){
		EuTextArea dataBox = new EuTextArea();
		dataBox.setText(msg);
		dataBox.setFont(font);
		dataBox.setForeground(Color.WHITE);

		return dataBox;
	}


	/**
	 *
	 * Action
	 */
	public void actionPerformed(ActionEvent event) {
		dispose();
	}


	/**
	 * Préparation du panel contenant le titre
	 * @return un JPanel
	 */
	private JPanel getTitlePanel() {
		// The wrapper is non-opaque, so it paints no background of its own, and its BorderLayout
		// makes the text area fill its width.
		JPanel titlePane = new JPanel();
		titlePane.setOpaque(false);
		titlePane.setLayout(new BorderLayout());

		titlePane.add(_titleArea);
		return titlePane;
	}


	/**
	 * Préparation du panel contenant le message
	 * @return un JPanel
	 */
	private JPanel getMessagePanel() {
		// Same wrapping as the title panel, applied to the message area.
		JPanel messagePane = new JPanel();
		messagePane.setOpaque(false);
		messagePane.setLayout(new BorderLayout());
		messagePane.add(_messageArea);
		return messagePane;
	}
}
