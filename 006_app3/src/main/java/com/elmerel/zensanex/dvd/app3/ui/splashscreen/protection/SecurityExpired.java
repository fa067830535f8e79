/*
 * Prompts the user to insert the Zensanex USB key, wait, then press OK, by handing SecurityBase a
 * validation button, a cancel button, the flag true and the HTML message; showDialog builds one,
 * shows it and returns what getPerformedAction reports.
 */
package com.elmerel.zensanex.dvd.app3.ui.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.CancelButton;
import com.elmerel.zensanex.dvd.app3.ui.eucomponent.buttons.ValidationButton;

import javax.swing.JButton;

/**
 * Boite de dialogue d'invitation à IdentifyUser, quand l'identification est OBLIGATOIRE
 *
 */
@SuppressWarnings("serial")
public class SecurityExpired extends SecurityBase {

    public SecurityExpired() {
        // The buttons come from static helpers because an argument to super() cannot call instance
        // methods of the object still under construction.
        super(getOkButton(), getCancelButton(), true,
                "<html><body><br><div id=\"toptext\">Veuillez insérer la clé USB Zensanex L’ULTIME ÉDITION<br>Attendez ensuite quelques secondes, puis cliquez sur le bouton OK.</div></body></html>");
    }
    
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
