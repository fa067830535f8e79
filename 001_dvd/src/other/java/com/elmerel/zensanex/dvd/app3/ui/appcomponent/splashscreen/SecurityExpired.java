/*
 * Asks the user to insert the identification disc to start, using two button images, and returns
 * getPerformedAction after showing.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

public class SecurityExpired extends SecurityBase {
  public static boolean showDialog() {
    final SecurityExpired me = new SecurityExpired();
    me.setVisible(true);

    return me.getPerformedAction();
  }

  public SecurityExpired() {
    super("splashscreen/button-protect-OK.png", "splashscreen/button-protect-annuler.png",
            "Vous devez insérer votre disque d'identification pour démarrer Zensanex.");
  }
}
