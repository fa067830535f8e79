/*
 * Shows the prompt asking for the identification disc before startup, with OK and cancel buttons.
 * showDialog blocks until one is pressed and returns true for OK and false for cancel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

/**
 * security expired dialog
 */
public class SecurityExpired extends SecurityBase {

    /**
     * Displays the dialog and returns the performed action
     */
    public static boolean showDialog() {

        SecurityExpired me = new SecurityExpired();

        me.setVisible(true);

        return me.getPerformedAction();
    }

    public SecurityExpired() {
        super("splashscreen/button-protect-OK.png", "splashscreen/button-protect-annuler.png",
                "<html><body>"
                        + "<div id=\"toptext\">Vous devez insérer votre disque d\'identification pour démarrer Zensanex.<br/>"
                        + "<div id=\"redtext\">Seuls les disques rouges, roses ou verts comportant la mention DISQUE"
                        + " D\'IDENTIFICATION sont utilisables.<br/>"
                        + "Le DVD Zensanex 2012 ne peut pas servir pour cette identification.</div>"
                        + "</div></body></html>");
    }

}
