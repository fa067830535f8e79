/*
 * Holds system property keys that the application reads and writes, such as the debug flag that
 * ApplicationFrame rewrites on every debug toggle.
 */
package com.elmerel.zensanex.dvd.app3;

public class Constants {

	public static String PROP_IGNORE_SECURITY = "com.elmerel.zensanex.dvd.app.skipSecurity";
	public static String PROP_DEBUG = "com.elmerel.zensanex.dvd.app.debug";
	public static String PROP_DEBUG_TOOL = "com.elmerel.zensanex.dvd.app.debugTool";
	public static String PROP_RENDERING_MODE = "com.elmerel.zensanex.dvd.app.renderingMode";
	public static String PROP_SHARED_FOLDER = "com.elmerel.zensanex.dvd.app.sharedFolder";
	public static String PROP_TESTING_MODE = "com.elmerel.zensanex.dvd.app.testingMode";
	/**
	 * These two keys lack the package prefix the others share, so they are looked up by their bare
	 * names.
	 */
	public static String PROP_GENERATE_ALPHAMAP_JSON = "generate.alphamap.json";
	public static String PROP_GENERATE_AUTHORS_JSON = "generate.authors.json";
	
	public static String PROP_USE_POSTGRES = "com.elmerel.zensanex.dvd.app.usePostgres";
	public static String PROP_USE_SERIALIZED = "com.elmerel.zensanex.dvd.app.useSerialized";
}
