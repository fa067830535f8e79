package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ButtonContinue;

import javax.swing.JButton;

/*
 * Permet d'afficher le message theme sombre qui s'affiche lorsque le cd-key usb
 * n'est pas reconnu
 */
public class SecurityCDKeyNotValid extends SecurityBase {

	/**
	 * Dialog with only a continue button.
	 */
	public SecurityCDKeyNotValid() {
		super(getContinueButton(), null, false, "<html><body>" +

				"<br>" + "<div id=\"toptext\">L’identification a échoué. Veuillez vérifier que la clé USB Zensanex L’ULTIME ÉDITION est branchée.</div>" + "</body></html>");
	}

	/**
	 * 
	 * @return True si bouton Oui et false si bouton Non
	 */
	public static boolean showDialog() {
		SecurityCDKeyNotValid me = new SecurityCDKeyNotValid();
		me.setVisible(true);

		return me.getPerformedAction();
	}

	/**
	 * Definir le boutton (YES)
	 * 
	 * @return JButton
	 */
	private static JButton getContinueButton() {
		return new ButtonContinue();
	}

}
