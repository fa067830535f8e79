/*
 * Holds the expert-search image paths and the command strings that ExpertSearchControlPanel's
 * buttons carry and that performAction matches to decide which operator to insert.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.expertsearch;

public final class ExpertSearchConstants {

    /**
     * A prefix: each operator button appends a suffix such as "-ET.png" to form its image path.
     */
    public static final String IMAGE_PATH       = "expertsearch/advanced-search-filter";
    public static final String IMAGE_PATH_SEARCH= "expertsearch/";
    public static final String ET               = "ET";
    public static final String OU               = "OU";
    public static final String SAUF             = "SAUF";
    public static final String JOKER            = "?";
    public static final String TRONCATE         = "*";
    public static final String P_N              = "P/N";
    public static final String QUOTES           = "\"\"";
    public static final String PARENTHESIS      = "()";
    public static final String MEDIA            = "MEDIA";
    public static final String ARTICLE          = "ARTICLE";
    public static final String CHERCHER         = "Chercher";

}
