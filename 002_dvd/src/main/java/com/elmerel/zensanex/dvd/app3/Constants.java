package com.elmerel.zensanex.dvd.app3;

/**
 * Names of system properties read with System.getProperty. PROP_DEBUG is also rewritten at runtime
 * by the debug toggle.
 */
public class Constants {

	public static String PROP_IGNORE_SECURITY = "com.elmerel.zensanex.dvd.app.skipSecurity";
	public static String PROP_DEBUG = "com.elmerel.zensanex.dvd.app.debug";
	
	public static String PROP_USE_POSTGRES = "com.elmerel.zensanex.dvd.app.usePostgres";
	public static String PROP_USE_SERIALIZED = "com.elmerel.zensanex.dvd.app.useSerialized";
}
