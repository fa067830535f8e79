/*
 * Prompts the user to insert the identification disc, wait a few seconds and press OK. showDialog
 * returns getPerformedAction once setVisible(true) has been called.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

public class SecurityInsertCD extends SecurityBase {
  public static boolean showDialog() {
    final SecurityInsertCD me = new SecurityInsertCD();
    me.setVisible(true);

    return me.getPerformedAction();
  }

  public SecurityInsertCD() {
    super("splashscreen/button-protect-OK.png", "splashscreen/button-protect-annuler.png",
          "Veuillez insérer votre disque d'identification et attendre quelques secondes,"
        + " puis cliquez sur le bouton OK.");
  }
}
