/*
 * Holds the application's shared constant names. The database paths are relative paths under
 * "data", built with the platform's file separator. The `PROP_` strings are system property keys;
 * `ApplicationFrame` reads and writes `PROP_DEBUG` as "true" or "false".
 */
package com.elmerel.zensanex.dvd.app3;

import java.io.File;

public class Constants {
    public static final String AXION_DICTIONARY_DB = "data" + File.separator + "DICTIONARY_DATA" + File.separator + "dictionarydb";
    public static final String AXION_INSTALL_DB = "data" + File.separator + "INSTALL_DATA" + File.separator + "installdb";
    public static final String AXION_MEDIA_DB = "data" + File.separator + "MEDIA_DATA" + File.separator + "mediadb";
    public static final String AXION_MEDIAS_DB = "data" + File.separator + "MEDIAx_DATA" + File.separator + "mediadb";
    public static final String AXION_NOTES_DB = "data" + File.separator + "NOTES_DATA" + File.separator + "notesdb";
    public static final String AXION_LOCKFILE = "lockfile.txt";
    
    public static String PROP_IGNORE_SECURITY = "com.elmerel.zensanex.dvd.app.skipSecurity";
    /**
     * When unset at startup, `ApplicationFrame` treats debug mode as off and then sets this to
     * "false".
     */
    public static String PROP_DEBUG = "com.elmerel.zensanex.dvd.app.debug";
    public static String PROP_USE_POSTGRES = "com.elmerel.zensanex.dvd.app.usePostgres";
    public static String PROP_USE_SERIALIZED = "com.elmerel.zensanex.dvd.app.useSerialized";
}
