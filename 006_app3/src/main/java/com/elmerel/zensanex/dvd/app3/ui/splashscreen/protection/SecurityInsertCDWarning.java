/*
 * Warns that the USB key must be inserted within a number of days while offering to do it now:
 * showDialog turns the daysLeft entry of the map into French text, the constructor embeds it in
 * the HTML message, and SecurityBase receives an InsertDiskButton, an OpenEUButton and the flag
 * false. The boolean returned is whatever getPerformedAction reports once setVisible returns.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.OkButton;

import java.util.Map;

import javax.swing.JButton;

/**
 * Boite de dialogue d'avertissement : l'identification par la clé USB devra être faite dans
 * un certain nombre de jours, mais peut être faite dès maintenant.
 *
 */
@SuppressWarnings("serial")
public class SecurityInsertCDWarning extends SecurityBase {

    public SecurityInsertCDWarning(String daysLeftString) {
        super(getDoIdentificationButton(), getDoIdentificationLaterButton(), false,
                "<html><body><br><div id=\"toptext\">"
                        + "Vous allez devoir insérer votre clé USB Zensanex L’ULTIME ÉDITION au plus tard dans "
                        + daysLeftString + ".<br>Si vous le souhaitez, "
                        + "vous pouvez faire cette identification dès maintenant.</div></body></html>");
    }

    public static boolean showDialog(Map<String, Long> timeLeftMap) {
        String daysLeftString = "";
        // One is added before display, so a stored 0 shows as "1 jour" and a stored 4 as "5
        // jours"; if the map has no daysLeft entry, get yields null and longValue throws
        // NullPointerException.
        long daysLeft = timeLeftMap.get("daysLeft").longValue() + 1;
        if (daysLeft > 1) {
            daysLeftString = daysLeft + " jours";
        } else {
            daysLeftString = daysLeft + " jour";
        }
        SecurityInsertCDWarning me = new SecurityInsertCDWarning(daysLeftString);
        me.setVisible(true);
        return me.getPerformedAction();
    }

    private static JButton getOkButton() {
        return new OkButton();
    }

    private static JButton getCancelButton() {
        return new CancelButton();
    }

    private static JButton getDoIdentificationButton() {
        return new InsertDiskButton();
    }

    private static JButton getDoIdentificationLaterButton() {
        return new OpenEUButton();
    }

}
