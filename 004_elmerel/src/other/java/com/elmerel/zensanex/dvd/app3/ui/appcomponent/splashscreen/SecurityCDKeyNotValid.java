/*
 * Disc-not-recognised notice with a single continue button; showDialog blocks and returns true
 * only if that button was pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

public class SecurityCDKeyNotValid extends SecurityBase {
	public static boolean showDialog() {
		SecurityCDKeyNotValid me = new SecurityCDKeyNotValid();

		me.setVisible(true);

		return me.getPerformedAction();
	}
	
	public SecurityCDKeyNotValid() {
		super(
				"splashscreen/button-protect-continuer.png",
				null,
				"Le disque d'identification n'a pas été reconnu.");
	}
}
