package com.elmerel.zensanex.dvd.app3.ui.eucomponent.dialog;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuTextArea;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuFont;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Cette classe définit une jolie dialogue de confirmation
 *
 */
public class EuConfirmDialog extends EuDialogMain
implements ActionListener {
	
	/**
	 * Stays false unless the yes button is clicked, so closing the dialog any other way counts as
	 * a refusal.
	 */
	private boolean _value = false;
	private EuButton _btnYes = null;
	private EuButton _btnNo = null;
	private JTextArea _titleArea;
	private JTextArea _messageArea;
	
	public static final int TYPE_YES_NO = 0;
	public static final int TYPE_OK_CANCEL = 1;
	public static final int TYPE_CONFIRM_CANCEL = 2;


	/**
	 * Affiche la boite de dialogue et attend la réponse de l'utilisateur : OK ou Annuler
	 * @param parent
	 * @param title
	 * @param message
	 * @return
	 */
	public static boolean showDialog(Frame parent, String title, String message) {
		// The OK and Cancel buttons are the default.
		return showDialog(parent, title, message, TYPE_OK_CANCEL);
	}


	/**
	 * Affiche la boite de dialogue et attend la réponse de l'utilisateur, avec les boutons du type donné
	 * @param parent
	 * @param title
	 * @param message
	 * @return
	 */
	public static boolean showDialog(Frame parent, String title, String message, int type) {
		// setVisible blocks because the dialog is modal, so the answer can be read as soon as it
		// returns.
		EuConfirmDialog d = new EuConfirmDialog(parent, title, message, type);
		d.setVisible(true);
		return d.getPerformedAction();
	}



	/**
	 * Constructeur
	 * @param parent
	 * @param title
	 * @param message
	 * @param type_boutons
	 */
	public EuConfirmDialog(Frame parent, String title, String message, int type_boutons) {
		super(parent, title);

		// The type chooses only the button images; the first button always means yes.
		switch(type_boutons){
			case TYPE_YES_NO :  					
							_btnYes = new EuButton("dialog/bouton-oui.png");
							_btnNo = new EuButton("dialog/bouton-non.png");
							break;
			case TYPE_OK_CANCEL: 
							_btnYes = new EuButton("dialog/bouton-OK.png");
							_btnNo = new EuButton("dialog/bouton-annuler.png");
							break;
			case TYPE_CONFIRM_CANCEL: 
							_btnYes = new EuButton("dialog/bouton-valider.png");
							_btnNo = new EuButton("dialog/bouton-annuler.png");
							break;
		}
		
		_btnYes.addActionListener(this);
		_btnNo.addActionListener(this);

		// The title is shown both as the window title and as bold text inside the dialog.
		_titleArea = getTextArea(title, EuFont.getFont("EU Normal", Font.BOLD, 14));
		_messageArea = getTextArea(message, EuFont.getFont("EU Normal", Font.PLAIN, 13));

		//Fond de la boite de dialogue
		EUDialogBackground contentPane = new EUDialogBackground();

		JPanel textPane = new JPanel();
		textPane.setOpaque(false);
		textPane.setLayout(new BoxLayout(textPane, BoxLayout.Y_AXIS));

		textPane.add(getTitlePanel());
		textPane.add(getMessagePanel());

		contentPane.add(textPane, BorderLayout.CENTER);
		contentPane.add(getButtonPanel(), BorderLayout.SOUTH);

		setContentPane(contentPane);

		// pack uses the 310x120 preferred size set by the parent class.
		pack();
	}


	private EuTextArea getTextArea(String msg, Font font){
		EuTextArea dataBox = new EuTextArea();
		dataBox.setText(msg);
		dataBox.setFont(font);
		dataBox.setForeground(Color.WHITE);

		return dataBox;
	}


	public boolean getPerformedAction() {
		return _value;
	}

	/**
	 *
	 * Action
	 */
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// True only when the source is the first button.
		_value = source == _btnYes;
		// Disposing the dialog ends the modal wait in showDialog.
		dispose();
	}


	/**
	 * Préparation du panel contenant le titre
	 * @return un JPanel
	 */
	private JPanel getTitlePanel() {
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
		JPanel messagePane = new JPanel();
		messagePane.setOpaque(false);
		messagePane.setLayout(new BorderLayout());
		messagePane.add(_messageArea);
		return messagePane;
	}


	/**
	 * Préparation du panel contenant les boutons
	 * @return un JPanel
	 */
	private JPanel getButtonPanel() {
		JPanel buttonPane = new JPanel();
		// WIDTH is the dialog width of 310; only the 20 px height affects the layout here.
		buttonPane.setPreferredSize(new Dimension(WIDTH, 20));
		buttonPane.setOpaque(false);
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));

		// The glue pushes both buttons to the right, with 8 px between them.
		buttonPane.add(Box.createGlue());
		buttonPane.add(_btnYes);
		buttonPane.add(Box.createRigidArea(new Dimension(8, 0)));
		buttonPane.add(_btnNo);
		return buttonPane;
	}
}
