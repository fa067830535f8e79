/*
 * Shows the disc-recognised prompt, with the expiry date formatted in French and written into the
 * message, and a single continue button. showDialog returns true once that button is pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * cdkey valid
 */
public class SecurityCDKeyValid extends SecurityBase {

    /**
     * Displays the dialog and returns the performed action
     */
    public static boolean showDialog(Date expireDate) {
        // The pattern gives the day number, the full French month name and the four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);
        String displayDate = sdf.format(expireDate);
        SecurityCDKeyValid me = new SecurityCDKeyValid(displayDate);

        me.setVisible(true);

        return me.getPerformedAction();
    }

    public SecurityCDKeyValid(String expireDate) {
        super("splashscreen/button-protect-continuer.png", null,
                "<div id=\"toptext\">Le disque d\'identification a été reconnu. Vous êtes identifié "
                        + "jusqu\'au " + expireDate
                        + "<br/>Vous devrez de nouveau insérer le disque d'identification au plus tard à cette date (un rappel sera affiché 10 jours avant).");
    }

}
