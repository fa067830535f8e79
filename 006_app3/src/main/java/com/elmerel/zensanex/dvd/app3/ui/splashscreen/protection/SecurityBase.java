package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.AppFrameManager;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.EuEditorPane;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.borders.ShadowBorder;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPackedPanel;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.panel.EuPanel;
import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;
import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Modal, undecorated, always-on-top message dialog with optional yes and no buttons. The result is
 * read with getPerformedAction after setVisible(true) returns.
 */
public abstract class SecurityBase extends JDialog implements ActionListener {

	/**
	 * A hidden shared owner frame, so the modal dialog needs no visible application window.
	 */
	protected static JFrame DUMMY_PARENT = new JFrame();

	protected boolean _value = false;
	protected JButton _btnYes = null;
	protected JButton _btnNo = null;
	protected EuEditorPane _messageArea = null;

	/**
	 * Either button may be null. firstNoButton puts the no button on the left, with a scaled
	 * 10-pixel gap before the yes button; otherwise yes comes first.
	 */
	public SecurityBase(JButton yesButton, JButton noButton, boolean firstNoButton, String message) {
		super(DUMMY_PARENT, true);
		DUMMY_PARENT.setVisible(false);
		getContentPane().setBackground(Color.white);

		setAlwaysOnTop(true);

		// Constructeur pour le design de la fenetre dialog split screen
		setUndecorated(true);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if (Platform.isMacOS) {
			setBounds(0, 0, 560, 190);
			setBackground(new Color(0, true));
		} else {
			setBounds(0, 0, 574, 204);
			getRootPane().setBorder(new ShadowBorder(7));
			setBackground(new Color(1f, 1f, 1f, 0f));
		}
		EuPanel euPanel = new EuPanel(EuImage.getImage("splashscreen/background-protect" + AppFrameManager.uhdExtV2() + ".png"));
		euPanel.setOpaque(false);


		// design de la dialog split screen avec Table Layout (une ligne qui chaque
		// element est à une position x et y sur la Dialog)
		euPanel.setLayout(new TableLayout(new double[][]{{TableLayoutConstraints.FILL, AppFrameManager.getScaledIntValue(15) },
				{AppFrameManager.getScaledIntValue(15), TableLayoutConstraints.FILL, AppFrameManager.getScaledIntValue(31), AppFrameManager.getScaledIntValue(10)}}));

		// panel pour le message (texte) du ProtectDialog
		EuPanel messagePanel = new EuPanel();
		// The 180-pixel scaled left inset keeps the text to the right of the artwork in the
		// background image.
		messagePanel.setBorder(BorderFactory.createEmptyBorder(0, AppFrameManager.getScaledIntValue(180), 0, 0));
		messagePanel.setOpaque(false);

		// design en box layout (d'abords un panel pour la "box" puis le texte
		// (EuEditotPane))
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.X_AXIS));

		_messageArea = new EuEditorPane();
		_messageArea.setCssFile("/resource/files/HTMLEditorKit"+ AppFrameManager.uhdExtV2() +".css");
		_messageArea.setOpaque(false);
		_messageArea.setForeground(new Color(255, 255, 255));
		_messageArea.setBorder(BorderFactory.createEmptyBorder());
		_messageArea.setEditable(false);
		_messageArea.setHTML(message);
		messagePanel.add(_messageArea);

		// Panel des bouttons boxlayout
		EuPackedPanel btnPanel = new EuPackedPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.setOpaque(false);

		btnPanel.add(Box.createHorizontalGlue());

		if (noButton != null) {
			this._btnNo = noButton;
			_btnNo.addActionListener(this);
		}

		if (yesButton != null) {
			_btnYes = yesButton;
			_btnYes.addActionListener(this);
			// The yes button is added here and again in the ordering below. Swing removes a
			// component from its old position when it is added a second time, so only the later
			// position counts.
			btnPanel.add(_btnYes);
		}

		if (firstNoButton) {
			if (_btnNo != null)
				btnPanel.add(_btnNo);

			if (_btnYes != null) {
				btnPanel.add(Box.createHorizontalStrut(AppFrameManager.getScaledIntValue(10)));
				btnPanel.add(_btnYes);
			}
		} else {
			if (_btnYes != null)
				btnPanel.add(_btnYes);
			if (_btnNo != null) {
				btnPanel.add(Box.createHorizontalStrut(AppFrameManager.getScaledIntValue(10)));
				btnPanel.add(_btnNo);
			}
		}

		euPanel.add(messagePanel, new TableLayoutConstraints(0, 1));
		euPanel.add(btnPanel, new TableLayoutConstraints(0, 2));

		getContentPane().add(euPanel);
	}

	/**
	 * Changer le contenu du message
	 * 
	 * @param text
	 *            nouveau message HTML
	 */
	public void setText(String text) {
		_messageArea.setHTML(text);
	}

	/**
	 * Action listener pour le boutton
	 * 
	 * @param event
	 *            evenement du bouton
	 */
	public void actionPerformed(ActionEvent event) {
		// Any source other than the yes button, including the no button, gives false. Closing the
		// dialog without a button keeps the previous value, which is false at first.
		Object source = event.getSource();
		_value = source == _btnYes;

		dispose();
	}

	/**
	 * Identification du boutton qui a ete appuyer par l'utilisateur
	 * 
	 * @return True si bouton Oui et false si bouton Non
	 */
	public boolean getPerformedAction() {
		return _value;
	}

	/**
	 * Permet d'afficher le dialog au centre de l'écran
	 * 
	 * @param v : True pour l'affichage du dialog
	 */
	public void setVisible(boolean v) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		super.setVisible(v);
	}

}
