/*
 * Tells the user that the identification disc was recognised and until when, formatting the expiry
 * date in French before building the message.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SecurityCDKeyValid extends SecurityBase {
  /**
   * The date is shown as the day, the full French month name and a four-digit year. The boolean
   * returned is whatever getPerformedAction reports after setVisible(true).
   */
  public static boolean showDialog(Date expireDate) {
    final SimpleDateFormat sdf = new SimpleDateFormat("d MMMM yyyy", Locale.FRANCE);
    final String displayDate = sdf.format(expireDate);

    final SecurityCDKeyValid me = new SecurityCDKeyValid(displayDate);
    me.setVisible(true);

    return me.getPerformedAction();
  }

  public SecurityCDKeyValid(final String expireDate) {
    super("splashscreen/button-protect-continuer.png", null,
        "Le disque d'identification a été reconnu.\n"
      + "Vous êtes donc identifié jusqu'au " + expireDate + "\n"
      + "Vous devrez de nouveau vous identifier au plus tard à cette date"
      + " (un rappel sera affiché 10 jours avant)."
    );
  }
}
