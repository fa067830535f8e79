package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;

/*
 * Permet d'afficher le message theme clair qui s'affiche lorsque le cd-key usb
 * est reconnu
 */
public class SecurityCDKeyValid extends SecurityBase {

	/**
	 * expireDate is put into the HTML unescaped, so it must already be formatted text.
	 */
	public SecurityCDKeyValid(String expireDate) {
		super(getDoIdentificationLaterButton(), null, false, "<html><body>" +

				"<div class=\"validMessage\">L’identification a réussi. Vous devrez de nouveau insérer la clé USB Zensanex L’ULTIME ÉDITION dans 45 jours,<br>à partir du " + expireDate + "</div>"
						+ "<br>" + "<div class=\"validMessage\">Un rappel sera affiché 10 jours avant cette échéance.</div>" + "</body></html>");

	}

	/**
	 * 
	 * @param expireDate
	 *            date affichee dans le message
	 * @return True si bouton Oui et false si bouton Non
	 */
	public static boolean showDialog(Date expireDate) {

		// Convertir la date en string
		SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);
		String displayDate = sdf.format(expireDate);

		SecurityCDKeyValid me = new SecurityCDKeyValid(displayDate);
		me.setVisible(true);

		return me.getPerformedAction();
	}

	/**
	 * boutton décider plus tard
	 * 
	 * @return JButton
	 */
	private static JButton getDoIdentificationLaterButton() {

		return new OpenEUButton();
	}

}
