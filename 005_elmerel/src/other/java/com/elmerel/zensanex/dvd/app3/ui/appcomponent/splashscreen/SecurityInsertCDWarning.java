/*
 * Shows the insert-disc warning with a check button as yes and a second button as no. Both
 * showDialog overloads build the dialog, block until a button is pressed and return true only for
 * the check button. The map overload writes the remaining day count into the message, and the long
 * overload uses the constructor with the fixed insert-the-disc message.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import java.util.Map;

/**
 * security Insert CD warning dialog
 */
public class SecurityInsertCDWarning extends SecurityBase {

    /**
     * Displays the dialog and returns the performed action
     */
    public static boolean showDialog(long days) {

        SecurityInsertCDWarning me = new SecurityInsertCDWarning(days);

        me.setVisible(true);

        return me.getPerformedAction();
    }

    public static boolean showDialog(Map<String, Long> timeLeftMap) {
        String daysLeftString = "";
        // The map must contain "daysLeft", or unboxing throws NullPointerException. One is added
        // before display, so a stored 0 shows "1 jour" and a stored 4 shows "5 jours".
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

    /**
     * This constructor builds the fixed insert-the-disc message and the same two buttons as the
     * other constructor.
     */
    public SecurityInsertCDWarning(long days) {
        super("splashscreen/button-protect-check.png",
                "splashscreen/button-protect-ouvrirEU.png",
                "<html><body>"
                        + "<div id=\"toptext\">Vous devez insérer votre disque d\'identification pour démarrer Zensanex."
                        + "<div id=\"redtext\">Seuls les disques rouges, roses ou verts comportant la mention DISQUE"
                        + " D\'IDENTIFICATION sont utilisables.<br/>"
                        + "Le DVD Zensanex 2012 ne peut pas servir pour cette identification.</div>"
                        + "</div>"
                        + "</body></html>");
    }

    /**
     * The given text is placed inside the sentence about the latest time to insert the disc, so it
     * should already carry its unit, as showDialog(Map) provides.
     */
    public SecurityInsertCDWarning(String daysLeftString) {
        super("splashscreen/button-protect-check.png",
                "splashscreen/button-protect-ouvrirEU.png",
                "<html><body>"
                        + "<div id=\"toptext\">Vous aller devoir insérer votre disque d\'identification au plus tard dans "
                        + daysLeftString
                        + ".\n"
                        + "Si vous le souhaitez, vous pouvez insérer votre\ndisque d\'identification dès maintenant.</div>"
                        + "</body></html>");
    }

}
