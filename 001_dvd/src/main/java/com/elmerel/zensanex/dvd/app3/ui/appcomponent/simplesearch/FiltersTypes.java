/*
 * Decides whether a document type string belongs to one of the result filter categories, after
 * turning a null or blank type into "ARTICLE" and upper-casing any other type. SORT and FILTER
 * name the sort orders and filter categories.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

import com.elmerel.zensanex.dvd.app3.util.DocTypes;

/**
 * Class of constants : sort and filter items by document type
 */

public class FiltersTypes {

    public static enum SORT {AZ, PERTINENCE}
    public static enum FILTER {ALL, MEDIA, MAP, MUSIC, TEXT, TABLE, VIDEO}

    /**
     * Each category accepts a fixed set of exact type codes, except MEDIA, which is decided by
     * DocTypes.isMedia. For example, "carte" becomes "CARTE" and matches MAP, while FIGINT matches
     * TABLE.
     */
    public static boolean getFilterType(FILTER filter, String type) {
    	
    	// The type is upper-cased but not trimmed, so " SON" with a leading space matches no
    	// category.
    	if(type == null || type.trim().length() == 0)
    		type = "ARTICLE";
    	else
    		type = type.toUpperCase();
    	
    	// ALL has no case here, so it falls through to false like any unmatched type.
    	switch (filter) {
    		case MEDIA:
                return DocTypes.isMedia(type);
            case MAP:
                if (type.equals("CARTE"))
                	return true;
                break;
            case MUSIC:
                if (type.equals("SON"))
                	return true;
                break;
            case TEXT:
                if (type.equals("ARTICLE"))
                	return true;
                if (type.equals("BIBLIO"))
                	return true;
                if (type.equals("MINI"))
                	return true;
                if (type.equals("CHRONO"))
                	return true;
                break;
            case TABLE:
                if (type.equals("TAB"))
                	return true;
                if (type.equals("FIG"))
                	return true;
                if (type.equals("FIGINT"))
                	return true;
                break;
            case VIDEO:
                if (type.equals("VIDEO"))
                	return true;
                if (type.equals("VIDEOINT"))
                	return true;
                break;
    	}
    	return false;
    }
    
}
