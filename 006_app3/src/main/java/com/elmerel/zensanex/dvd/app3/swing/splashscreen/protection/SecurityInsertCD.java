/*
 * Shows a dialog asking the user to insert the Zensanex USB key, wait a few seconds and press OK,
 * then returns the choice that SecurityBase recorded.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.ValidationButton;

import javax.swing.JButton;

public class SecurityInsertCD extends SecurityBase {

	public SecurityInsertCD() {
	    // The buttons come from static helpers because no instance method may run before the super
	    // call.
	    super(getOkButton(), getCancelButton(), true,
	    	    "<html><body><div id=\"toptext\">"
			    	    + "Veuillez insérer la clé USB Zensanex 2021."
			    	    + "<br>"
			    	    + "Attendez ensuite quelques secondes, puis cliquez sur le bouton OK."
		    	    + "</div></body></html>");
	}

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
