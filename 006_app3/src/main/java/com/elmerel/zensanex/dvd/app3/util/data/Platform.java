/*
 * Classifies the running operating system from the os.name property, which is read once when the
 * class loads, and checks os.version for Windows 7.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

import com.teamdev.jxbrowser.internal.Version;

public class Platform {

	private static final Version WIN_VERSION_7 = new Version(new int[] { 6, 1 });

	public static String _os = System.getProperty("os.name");
	
	public static boolean isMacOS = _os.startsWith("Mac");
	
	public static boolean isMacOSX = _os.startsWith("Mac OS X");
	
	public static boolean isWindows = _os.startsWith("Win");
	
	/**
	 * True for every system that is neither Mac nor Windows.
	 */
	public static final boolean isLinux = !isMacOS && !isWindows;
	
	public static boolean isWindowsME = _os.startsWith("Windows Me");

	public static boolean isWindows98 = _os.startsWith("Windows 98");

	public static boolean isWin2000 = _os.indexOf("2000") != -1;

	public static boolean isWinXP = _os.indexOf("XP") != -1;

	public static boolean isVista = _os.indexOf("Vista") != -1;

	/**
	 * Matches any Windows name containing 7 or 8, e.g. "Windows 8.1" gives true and "Windows 10"
	 * gives false.
	 */
	public static boolean isWin7 = _os.indexOf("Win") != -1 && (_os.indexOf("7") != -1 || _os.indexOf("8") != -1);

	private static String osVersion() {
		return System.getProperty("os.version");
	}

	public static boolean isWindows7() {
		if (isWindows) {
			// Compares the parsed os.version with version 6.1.
			Version version = Version.parse(osVersion());
			return version.equals(WIN_VERSION_7);
		}
		return false;
	}
}
