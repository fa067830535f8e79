/*
 * Modal box confirming a successful key identification and showing when the key must be inserted
 * again; the date is formatted from a Date.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;

/**
 * Tells the user the identification succeeded and from which date the USB key
 * will have to be inserted again.
 *
 */
public class SecurityCDKeyValid extends SecurityBase {

    public SecurityCDKeyValid(String expireDate) {
        super(getDoIdentificationLaterButton(), null, false,
                "<html><body><div class=\"validMessage\">L’identification a réussi. " +
                        "Vous devrez de nouveau insérer la clé USB Zensanex 2021 dans 45 jours,<br>à partir du " + expireDate
                        + "</div><br><div class=\"validMessage\">Un rappel sera affiché 10 jours avant cette échéance.</div></body></html>");
    }

    public static boolean showDialog(Date expireDate) {
        // The French pattern gives the day without a leading zero, the full French month name and
        // a four-digit year. The result is inserted into the HTML message as is.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);
        String displayDate = sdf.format(expireDate);
        SecurityCDKeyValid me = new SecurityCDKeyValid(displayDate);
        me.setVisible(true);
        // True only when the single OpenEUButton was clicked; closing the box gives false.
        return me.getPerformedAction();
    }

    private static JButton getDoIdentificationLaterButton() {
        return new OpenEUButton();
    }
}
