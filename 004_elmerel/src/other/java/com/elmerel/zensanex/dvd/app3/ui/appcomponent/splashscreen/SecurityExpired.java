/*
 * Prompt saying the identification disc is needed to start, with yes and cancel buttons;
 * showDialog blocks and returns true only for yes.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

public class SecurityExpired extends SecurityBase {
	public static boolean showDialog() {
		SecurityExpired me = new SecurityExpired();

		
		me.setVisible( true );
		
		return me.getPerformedAction();
	}
	
	public SecurityExpired() {
		super("splashscreen/button-protect-oui.png",
		  "splashscreen/button-protect-annuler.png",
		  "Vous devez insérer votre disque d'identification pour démarrer Zensanex.");
	}
}
