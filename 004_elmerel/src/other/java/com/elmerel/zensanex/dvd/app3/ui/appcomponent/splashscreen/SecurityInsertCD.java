/*
 * Insert-disc prompt with OK and cancel buttons; showDialog blocks and returns true only for OK.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

public class SecurityInsertCD extends SecurityBase {
	public static boolean showDialog() {
		SecurityInsertCD me = new SecurityInsertCD();

		me.setVisible( true );
		
		return me.getPerformedAction();
	}
	
	public SecurityInsertCD() {
		super(
				"splashscreen/button-protect-OK.png",
				"splashscreen/button-protect-annuler.png",
				"Veuillez insérer votre disque d'identification.");
	}

}
