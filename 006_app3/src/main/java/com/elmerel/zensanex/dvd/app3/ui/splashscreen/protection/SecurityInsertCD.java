/*
 * Shows the same insert-the-USB-key prompt as SecurityExpired, with an extra full stop in the
 * text, over SecurityBase with a validation button, a cancel button and the flag true.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ValidationButton;

import javax.swing.JButton;

/**
 * Boite de dialogue d'invitation à IdentifyUser, quand l'identification est OBLIGATOIRE
 *
 */
@SuppressWarnings("serial")
public class SecurityInsertCD extends SecurityBase {
	public SecurityInsertCD() {
		super(getOkButton(), getCancelButton(), true, "<html><body><br><div id=\"toptext\">"
				+ "Veuillez insérer la clé USB Zensanex L’ULTIME ÉDITION.<br>Attendez ensuite quelques secondes, puis cliquez sur le bouton OK.</div></body></html>");
	}

	/**
	 * A new dialog is built on each call; getPerformedAction is read right after setVisible(true)
	 * returns, so the result reflects the user's choice only when that call blocks until the
	 * dialog closes.
	 */
	public static boolean showDialog() {
		SecurityInsertCD me = new SecurityInsertCD();
		me.setVisible(true);
		return me.getPerformedAction();
	}

	private static JButton getOkButton() {
		return new ValidationButton();
	}

	private static JButton getCancelButton() {
		return new CancelButton();
	}
}
