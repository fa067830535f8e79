/*
 * Prompts the user to insert the identification disc, wait a few seconds and press OK. showDialog
 * shows the modal dialog, waits for it to close and returns true only when OK was pressed, false
 * for Cancel.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.EuBasePlaneButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.OkButton;
import com.elmerel.zensanex.dvd.app3.ui.utils.LayoutUtilities;

import javax.swing.JButton;

public class SecurityInsertCD extends SecurityBase {

    public static boolean showDialog() {
        SecurityInsertCD me = new SecurityInsertCD();
        me.setVisible(true);

        return me.getPerformedAction();
    }

    /**
     * Default Constructor
     * 
     */
    public SecurityInsertCD() {
        // OK maps to the yes button, so its click is the only one that makes getPerformedAction
        // return true.
        super(getOkButton(), getCancelButton(), "<html><body><div id=\"toptext\">Veuillez insérer votre disque d'identification<br/>Attendez ensuite quelques secondes, puis cliquez sur le bouton OK.</div></body></html>");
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
