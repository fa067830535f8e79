/*
 * Shows the modal notice that the identification disc was not recognised, with a single Continue
 * button. showDialog blocks until the dialog closes and returns true only when Continue was
 * clicked.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ButtonContinue;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

public class SecurityCDKeyNotValid extends SecurityBase {

    public static boolean showDialog() {
        SecurityCDKeyNotValid me = new SecurityCDKeyNotValid();
        me.setVisible(true);

        return me.getPerformedAction();
    }

    /**
     * Default Constructor
     *
     */
    public SecurityCDKeyNotValid() {
        // Continue is passed as the yes button and no second button is given, so the button row
        // holds just that one button.
        super(getContinueButton(), null, "<html><body><div id=\"toptext\">Le disque d'identification n'a pas été reconnu.</div><div id=\"redtext\">Seuls les disques rouges, roses ou verts comportant la mention DISQUE D'IDENTIFICATION sont utilisables.<br/>Le DVD Zensanex 2014 ne peut pas servir pour cette identification</div></body></html>");
    }

    private static EuBasePlaneButton getContinueButton() {
        ButtonContinue buttonContinue = new ButtonContinue();
        LayoutUtilities.setFixedSize(buttonContinue, 127, 32);
        return buttonContinue;
    }
}
