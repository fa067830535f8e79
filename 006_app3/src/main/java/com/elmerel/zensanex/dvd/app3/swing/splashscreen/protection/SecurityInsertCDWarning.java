/*
 * Shows an advance notice that the USB key must be inserted within a given number of days, with
 * buttons to identify now or later, and returns the action that SecurityBase recorded. The day
 * count is written in French with a singular or plural unit.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.EuButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.OkButton;

import java.util.Map;

import javax.swing.JButton;

public class SecurityInsertCDWarning extends SecurityBase {

	public SecurityInsertCDWarning(String daysLeftString) {
		super(getDoIdentificationButton(), getDoIdentificationLaterButton(), false,
	    	    "<html><body><div id=\"toptext\">"
			    	    + "Vous allez devoir insérer votre clé USB Zensanex 2021 au plus tard dans " + daysLeftString + ".<br>"
			    	    + "Si vous le souhaitez, vous pouvez faire cette identification dès maintenant." 
		    	    + "</div></body></html>");
	}

	public static boolean showDialog(Map<String, Long> timeLeftMap) {
		String daysLeftString = "";
		// Adds one to the stored count, so 0 shows as "1 jour" and 4 as "5 jours". A missing
		// "daysLeft" key throws NullPointerException when the value is unboxed.
		long daysLeft = timeLeftMap.get("daysLeft") + 1;
		if (daysLeft > 1) {
			daysLeftString = String.valueOf(daysLeft) + " jours";
		} else {
			daysLeftString = String.valueOf(daysLeft) + " jour";
		}
		SecurityInsertCDWarning me = new SecurityInsertCDWarning(daysLeftString);
        me.setVisible(true);
        return me.getPerformedAction();
	}

	private static JButton getOkButton() {
		return new OkButton();
	}
	
	private static EuButton getCancelButton() {
		return new CancelButton();
	}
	
	private static JButton getDoIdentificationButton() {
		return new InsertDiskButton();
	}
	
	private static JButton getDoIdentificationLaterButton() {
		return new OpenEUButton();
	}
}
