/*
 * Warns that the identification disc must be inserted within some number of days and offers to do
 * it now. One showDialog and constructor pair takes a raw day count; the other takes a map whose
 * daysLeft entry is turned into text first.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.splashscreen;

import java.util.Map;

public class SecurityInsertCDWarning extends SecurityBase {
  public static boolean showDialog(final long days) {
    final SecurityInsertCDWarning me = new SecurityInsertCDWarning(days);
    me.setVisible(true);

    return me.getPerformedAction();
  }

  /**
   * The map must hold a daysLeft entry; a missing one unboxes null and throws.
   */
  public static boolean showDialog(final Map<String, Long> timeLeftMap) {
    String daysLeftString = "";
    // the remaining day count is shown one higher than stored
    long daysLeft = timeLeftMap.get("daysLeft") + 1;
    
    // A stored 0 becomes 1 and reads "1 jour"; a stored 4 becomes 5 and reads "5 jours".
    if (daysLeft > 1) {
      daysLeftString = daysLeft + " jours";        
    } else {
      daysLeftString = daysLeft + " jour";
    }
    
    final SecurityInsertCDWarning me = new SecurityInsertCDWarning(daysLeftString);
    me.setVisible(true);

    return me.getPerformedAction();
  }

  /**
   * This form always writes "jours", even for a count of 1.
   */
  public SecurityInsertCDWarning(final long days) {
    super("splashscreen/button-protect-check.png", "splashscreen/button-protect-ouvrirEU.png",
          "Vous allez devoir insérer votre disque d'identification au plus tard dans " + days + " jours.  "
        + "Voulez-vous insérer votre disque d'identification maintenant ?");
  }

  public SecurityInsertCDWarning(final String daysLeftString) {
    super("splashscreen/button-protect-check.png", "splashscreen/button-protect-ouvrirEU.png",
          "Vous aller devoir insérer votre disque d'identification au plus tard dans "
        + daysLeftString
        + ".\n"
        + "Si vous le souhaitez, vous pouvez insérer votre\n"
        + "disque d'identification dès maintenant."
        );
  }
}
