/*
 * Asks the user to insert the identification disc, wait and press OK. showDialog blocks until a
 * button is pressed and returns true for OK and false for cancel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

/**
 * security Insert CD dialog
 */
public class SecurityInsertCD extends SecurityBase {

    /**
     * Displays the dialog and returns the performed action
     */
    public static boolean showDialog() {

        SecurityInsertCD me = new SecurityInsertCD();

        me.setVisible(true);

        return me.getPerformedAction();
    }

    public SecurityInsertCD() {
        super("splashscreen/button-protect-OK.png", "splashscreen/button-protect-annuler.png",
                "<div id=\"toptext\">Veuillez insérer votre disque d\'identification"
                        + "<br/>"
                        + "Attendez ensuite quelques secondes, puis cliquez sur le bouton OK.</div>");
    }

}
