/*
 * Shows the disc-not-recognised prompt with a single continue button, which makes showDialog
 * return true when it is pressed.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

/**
 * cdkey not valid (disc unknown)
 */
public class SecurityCDKeyNotValid extends SecurityBase {

    /**
     * Displays the dialog and returns the performed action
     */
    public static boolean showDialog() {

        SecurityCDKeyNotValid me = new SecurityCDKeyNotValid();

        me.setVisible(true);

        return me.getPerformedAction();
    }

    public SecurityCDKeyNotValid() {
        // The null no-button path leaves only the continue button in the dialog.
        super("splashscreen/button-protect-continuer.png", null,
                "<div id=\"toptext\">Le disque d\'identification n\'a pas été reconnu.</div>"
                        + "<br/>"
                        + "<div style=\"color:black;font-size:12px:font-family:normal\">Veuillez cliquer sur le"
                        + " bouton continuer puis essayez de nouveau.</div>"
                        + "<div id=\"redtext\">Seuls les disques rouges, roses ou verts comportant la mention"
                        + " DISQUE D\'IDENTIFICATION sont utilisables.<br/>Le DVD Zensanex 2012"
                        + " ne peut pas servir pour cette identification</div>");
    }

}
