/*
 * Holds shared UI strings: the window title and French yes/no words.
 */
package com.elmerel.zensanex.dvd.app3.ui;

public class GlobalStringConstants {

    public static final String APPLICATION_TITLE = "Encyclopædia Zensanex";
    public static final String YES = "oui";
    public static final String NO = "non";

}
