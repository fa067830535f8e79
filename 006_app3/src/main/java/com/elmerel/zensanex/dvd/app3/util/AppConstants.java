/*
 * Holds shared date formatters and looks up UI strings by key in the "appString" bundle, which is
 * read through Utf8ResourceBundle on every call.
 */
package com.elmerel.zensanex.dvd.app3.util;

import java.time.format.DateTimeFormatter;

/**
 * Global constant of the application.
 */
public class AppConstants {

    public static String getValue(String prop) {
        return Utf8ResourceBundle.getBundle("appString").getString(prop);
    }

    public static final DateTimeFormatter LENIENT_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX");

    public static final DateTimeFormatter LOCALDATETIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss");
}
