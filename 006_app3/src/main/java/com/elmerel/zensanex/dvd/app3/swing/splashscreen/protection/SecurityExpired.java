/*
 * Modal box asking the user to insert the USB key and then press OK or Cancel.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.ValidationButton;

import javax.swing.JButton;

/**
 * Asks the user to insert the USB key, then to validate or cancel.
 *
 */
public class SecurityExpired extends SecurityBase {

    public SecurityExpired() {
        // firstNoButton is true, so Cancel is placed to the left of OK.
        super(getOkButton(), getCancelButton(), true,
                "<html><body><div id=\"toptext\">Veuillez insérer la clé USB Zensanex 2021.<br>Attendez ensuite quelques secondes, puis cliquez sur le bouton OK.</div></body></html>");

    }

    /**
     * Returns true only for OK; Cancel or closing the box gives false.
     */
    public static boolean showDialog() {
        SecurityExpired me = new SecurityExpired();
        me.setVisible(true);
        return me.getPerformedAction();
    }

    private static JButton getOkButton() {
        return new ValidationButton();
    }

    private static JButton getCancelButton() {
        return new CancelButton();
    }
}
