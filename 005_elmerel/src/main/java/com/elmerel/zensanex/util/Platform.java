/*
 * Sets operating-system flags once, at class load, from prefix or substring tests on os.name; for
 * example "Windows 7" sets isWindows and isWin7, and isLinux is true for any system that is
 * neither Mac nor Windows.
 */
package com.elmerel.zensanex.util;

public class Platform {
	
	public static String _os = System.getProperty("os.name");
	
	public static boolean isMacOS = _os.startsWith("Mac");
	public static boolean isMacOSX = _os.startsWith("Mac OS X");
	public static boolean isWindows = _os.startsWith("Win");
	
	public static boolean isWindowsME = _os.startsWith("Windows Me");
	public static boolean isWindows98 = _os.startsWith("Windows 98");
	
	public static boolean isWin2000 = _os.indexOf("2000") != -1;
	public static boolean isWinXP = _os.indexOf("XP") != -1;
	public static boolean isVista = _os.indexOf("Vista") != -1;
	public static boolean isWin7 = (_os.indexOf("Win") != -1) && (_os.indexOf("7") != -1);
		
	public static final boolean isLinux = !isMacOS && !isWindows;

}
