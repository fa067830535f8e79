/*
 * Warns about the identification disc in two forms chosen by which constructor is used. Without
 * arguments it shows the mandatory-insertion message with OK and Cancel; with a day count it shows
 * an advance reminder whose buttons are identify now and identify later. Each showDialog builds
 * the matching dialog, blocks until it closes and returns true only when the first button was
 * clicked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.OkButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.TextButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;
import com.elmerel.zensanex.dvd.app3.util.AppConstants;

import java.util.Map;

import javax.swing.JButton;

public class SecurityInsertCDWarning extends SecurityBase {

    public static boolean showDialog() {
        SecurityInsertCDWarning me = new SecurityInsertCDWarning();
        me.setVisible(true);
        return me.getPerformedAction();
    }

    public static boolean showDialog(Map<String, Long> timeLeftMap) {
        String daysLeftString = "";
        // The stored count is raised by one before display; for example 0 becomes "1 jour" and 4
        // becomes "5 jours", while -1 would show "0 jour" because only values above 1 take the
        // plural. The map must contain a daysLeft entry, since its value is unboxed.
        long daysLeft = timeLeftMap.get("daysLeft") + 1;
        if (daysLeft > 1) {
            daysLeftString = daysLeft + " jours";
        } else {
            daysLeftString = daysLeft + " jour";
        }
        SecurityInsertCDWarning me = new SecurityInsertCDWarning(daysLeftString);
        me.setVisible(true);
        return me.getPerformedAction();
    }

    /**
     * Default Constructor
     * 
     */

    public SecurityInsertCDWarning() {
        super(getOkButton(), getCancelButton(),
                "<html><body><div id=\"toptext\">Vous devez insérer votre disque d'identification pour démarrer Zensanex.<div id=\"redtext\">Seuls les disques rouges, roses ou verts comportant la mention DISQUE D'IDENTIFICATION sont utilisables.<br/>Le DVD Zensanex 2014 ne peut pas servir pour cette identification.</div></div></body></html>");
    }

    public SecurityInsertCDWarning(String daysLeftString) {
        // Identify-now is the yes button, 205 pixels wide, and identify-later the no button, so
        // choosing later or closing gives false.
        super(getDoIdentificationButton(), getDoIdentificationLaterButton(),
                "<html><body><div id=\"toptext\">Vous aller devoir insérer votre disque d'identification au plus tard dans " + daysLeftString
                        + ".\nSi vous le souhaitez, vous pouvez insérer votre\ndisque d'identification dès maintenant.</div></body></html>");
    }

    private static JButton getOkButton() {
        OkButton okButton = new OkButton();
        LayoutUtilities.setFixedSize(okButton, 127, 32);
        return okButton;
    }

    private static EuBasePlaneButton getCancelButton() {
        CancelButton cancelButton = new CancelButton();
        LayoutUtilities.setFixedSize(cancelButton, 127, 32);
        return cancelButton;
    }

    private static EuBasePlaneButton getDoIdentificationButton() {
        TextButton textButton = new TextButton(AppConstants.getValue("protection.button.doIdentificationProcess"));
        LayoutUtilities.setFixedSize(textButton, 205, 32);
        return textButton;
    }

    private static EuBasePlaneButton getDoIdentificationLaterButton() {
        TextButton textButton = new TextButton(AppConstants.getValue("protection.button.doIdentificationProcessLater"));
        LayoutUtilities.setFixedSize(textButton, 142, 32);
        return textButton;
    }
}
