/*
 * Modal box telling the user that key identification failed, with a single Continue button.
 */
package com.elmerel.zensanex.dvd.app3.swing.splashscreen.protection;

import com.elmerel.zensanex.dvd.app3.swing.eucomponent.buttons.ButtonContinue;

import javax.swing.JButton;

/**
 * Tells the user the identification failed and that the USB key must be plugged in.
 */
public class SecurityCDKeyNotValid extends SecurityBase {

    public SecurityCDKeyNotValid() {
        super(getContinueButton(), null, false,
                "<html><body><div id=\"toptext\">L’identification a échoué. Veuillez vérifier que la clé USB Zensanex 2021 est branchée.</div></body></html>");
    }

    /**
     * Blocks until the box closes. Returns true when Continue was clicked, and false when the box
     * was closed any other way.
     */
    public static boolean showDialog() {
        SecurityCDKeyNotValid me = new SecurityCDKeyNotValid();
        me.setVisible(true);
        return me.getPerformedAction();
    }

    private static JButton getContinueButton() {
        return new ButtonContinue();
    }
}
