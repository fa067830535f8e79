package com.elmerel.zensanex.dvd.app3.util;

/**
 * This class is a decent place to put String constants.
 */
public class StringConstants {
	
	/**
	 * Accented letters are Unicode escapes so the source file stays ASCII.
	 */
	public static final String PROTOCOL_ALMANAC_TITLE = "Journal des fran\u00e7ais";
	public static final String PROTOCOL_WORLD_DATA_COMPARATOR = "Comparateur de donn\u00e9es";
}
