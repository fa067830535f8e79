/*
 * Warning that the disc must be inserted within the given number of days, asking whether to do it
 * now. The count is added to the text as is, e.g. 7 gives "dans 7 jours". showDialog returns true
 * only for the yes button.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

public class SecurityInsertCDWarning extends SecurityBase {
	public static boolean showDialog(long days) {
		SecurityInsertCDWarning me = new SecurityInsertCDWarning(days);

		me.setVisible( true );
		
		return me.getPerformedAction();
	}
	
	public SecurityInsertCDWarning(long days) {
		super(
				"splashscreen/button-protect-oui.png",
				"splashscreen/button-protect-ouvrirEU.png",
				"Vous allez devoir insérer votre disque d'identification au plus tard dans " + days + " jours.  Voulez-vous insérer votre disque d'identification maintenant ?");
	}
}
