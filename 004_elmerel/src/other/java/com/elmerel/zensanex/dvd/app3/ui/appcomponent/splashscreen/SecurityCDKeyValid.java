/*
 * Disc-recognised notice that formats the expiry date as day, full French month name and year and
 * adds it to the message. showDialog then blocks on a single continue button and returns whether
 * it was pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SecurityCDKeyValid extends SecurityBase {
	public static boolean showDialog(Date expireDate) {
		String displayDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy",
				Locale.FRANCE);
		displayDate = sdf.format(expireDate);
		
		SecurityCDKeyValid me = new SecurityCDKeyValid(displayDate);

		me.setVisible(true);

		return me.getPerformedAction();
	}
	
	public SecurityCDKeyValid(String expireDate) {
		super(
				"splashscreen/button-protect-continuer.png",
				null,
				"Le disque d'identification a été reconnu.\nVous êtes identifié jusqu'au " + expireDate);
	}
}
