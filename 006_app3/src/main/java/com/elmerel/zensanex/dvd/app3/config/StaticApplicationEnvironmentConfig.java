/*
 * Turns JVM system properties into static switches for debugging, testing, rendering and JSON
 * generation. Nothing is cached, so each call reads the property again.
 */
package com.elmerel.zensanex.dvd.app3.config;

import com.elmerel.zensanex.dvd.app3.Constants;

public class StaticApplicationEnvironmentConfig {

    /**
     * Returns true only when the property is exactly "true". An unset property, "TRUE" or any
     * other value gives false, and the other boolean methods here use the same rule.
     */
    public static boolean enableDebugTool() {
        final String answer = System.getProperty(Constants.PROP_DEBUG_TOOL);
        return answer == null ? false : (answer.equals("true") ? true : false);
    }

    /**
     * Returns the raw property value, or null when the property is unset.
     */
    public static String renderingMode() {
        return System.getProperty(Constants.PROP_RENDERING_MODE);
    }

    public static boolean isTestingMode() {
        final String answer = System.getProperty(Constants.PROP_TESTING_MODE);
        return answer == null ? false : (answer.equals("true") ? true : false);
    }

    public static boolean generateAlphamapJson() {
        final String answer = System.getProperty(Constants.PROP_GENERATE_ALPHAMAP_JSON);
        return answer == null ? false : (answer.equals("true") ? true : false);
    }

    public static boolean generateAuthorsJson() {
        final String answer = System.getProperty(Constants.PROP_GENERATE_AUTHORS_JSON);
        return answer == null ? false : (answer.equals("true") ? true : false);
    }

}
