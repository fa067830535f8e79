/*
 * Asks the user to insert the identification disc before the application can start, with OK and
 * Cancel buttons. showDialog blocks on the modal dialog and returns true for OK and false for
 * Cancel or any close without OK.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.OkButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import javax.swing.JButton;

public class SecurityExpired extends SecurityBase {

    public static boolean showDialog() {
        SecurityExpired me = new SecurityExpired();
        me.setVisible(true);

        return me.getPerformedAction();
    }

    /**
     * Default Constructor
     *
     */
    public SecurityExpired() {
        // OK is the yes button and Cancel the no button, each fixed at 127 by 32 pixels to fit the
        // 32-pixel button row.
        super(getOkButton(), getCancelButton(), "<html><body><div id=\"toptext\">Vous devez insérer votre disque d'identification pour démarrer Zensanex.<br/><div id=\"redtext\">Seuls les disques rouges, roses ou verts comportant la mention DISQUE D'IDENTIFICATION sont utilisables.<br/>Le DVD Zensanex 2014 ne peut pas servir pour cette identification.</div></div></body></html>");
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
}
