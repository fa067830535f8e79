package com.elmerel.zensanex.dvd.app3.util;

import java.util.ResourceBundle;

/**
 * Resource bundles whose property files are written in UTF-8.
 */
public class Utf8ResourceBundle {

	/**
	 * Since Java 9 the standard lookup reads property files as UTF-8, so it is used as it is.
	 */
	public static ResourceBundle getBundle(String baseName) {
		// A bundle that is not found throws MissingResourceException.
		return ResourceBundle.getBundle(baseName);
	}
}
