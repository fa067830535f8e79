/*
 * Returns the text stored under a key in the appString bundle, loaded through Utf8ResourceBundle.
 */
package com.elmerel.zensanex.dvd.app3.util;

public class AppConstants {

		public static String getValue(final String key) {
			final String value = Utf8ResourceBundle.getBundle( "appString" ).getString(key);
			return value;
		}
}
