/*
 * Holds shared string constants. Five are application property keys, two are JSON-generation
 * switch keys, and one is the ISO-8859-1 charset name. The fields are public static but not final.
 */
package com.elmerel.zensanex.dvd.app3;

public class Constants {

	public static String PROP_IGNORE_SECURITY = "com.elmerel.zensanex.dvd.app.skipSecurity";
	public static String PROP_DEBUG_TOOL = "com.elmerel.zensanex.dvd.app.debugTool";
	public static String PROP_RENDERING_MODE = "com.elmerel.zensanex.dvd.app.renderingMode";
	public static String PROP_SHARED_FOLDER = "com.elmerel.zensanex.dvd.app.sharedFolder";
	public static String CHARSET = "ISO-8859-1";
	public static String PROP_TESTING_MODE = "com.elmerel.zensanex.dvd.app.testingMode";
	public static String PROP_GENERATE_ALPHAMAP_JSON = "generate.alphamap.json";
	public static String PROP_GENERATE_AUTHORS_JSON = "generate.authors.json";
	
}
