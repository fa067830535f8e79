/*
 * Confirms a recognised identification disc and shows the identification's end date in French,
 * offering one button to carry on. showDialog formats the date, builds the modal dialog, blocks
 * until it closes and returns whether that button was clicked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.TextButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SecurityCDKeyValid extends SecurityBase {

    public static boolean showDialog(final Date expireDate) {
        // The pattern gives the day without padding, the full French month name and a four-digit
        // year.
        final SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);
        String displayDate = sdf.format(expireDate);

        final SecurityCDKeyValid me = new SecurityCDKeyValid(displayDate);
        me.setVisible(true);

        return me.getPerformedAction();
    }

    public SecurityCDKeyValid(final String expireDate) {
        // The later-identification button becomes the yes button, so clicking it yields true; the
        // date string is concatenated straight into the HTML.
        super(getDoIdentificationLaterButton(), null,
                "<html><body><div class=\"validMessage\">Le disque d'identification a été reconnu. Vous êtes identifié jusqu'au " + expireDate
                        + "</div><div class=\"validMessage\">Vous devrez de nouveau insérer le disque d'identification au plus tard à cette date (un rappel sera affiché 10 jours avant).</div></body></html>");
    }

    private static EuBasePlaneButton getDoIdentificationLaterButton() {
        TextButton textButton = new TextButton(AppConstants.getValue("protection.button.doIdentificationProcessLater"));
        LayoutUtilities.setFixedSize(textButton, 142, 32);
        return textButton;
    }
}
