/*
 * Integer codes for result sorting and type filters, plus a check that maps a document type string
 * onto one filter category.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.simplesearch;

public class FiltersTypes {
	
	// tri
	
	public static final int SORT_AZ = 1;
	public static final int SORT_PERTINENCE = 2;
	
	// filtres
	public static final int FILTER_ALL = 3;
	public static final int FILTER_MEDIA = 4;
	public static final int FILTER_MAP = 5;
	public static final int FILTER_MUSIC = 6;
	public static final int FILTER_TEXT = 7;
	public static final int FILTER_TABLE = 8;
	public static final int FILTER_VIDEO = 9;
	
	/**
	 * Detect if the document type matches the filter
	 * @param filter
	 * @param type
	 * @return true if the type belongs to the filter
	 */
	public static boolean getFilterType(int filter, String  type) {
		// A null or blank type counts as ARTICLE and so passes FILTER_TEXT; upper-casing makes
		// matching ignore case, so photo passes FILTER_MEDIA.
		if (type == null || type.trim().length() == 0) type = "ARTICLE";
		type = type.toUpperCase();
		// FILTER_ALL, both sort codes and any unknown number reach default and return false for
		// every type.
		switch (filter) {
			case FILTER_MEDIA :
				if (type.equals("PHOTO")) return true;
				if (type.equals("DIAPO")) return true;
				if (type.equals("GCHR")) return true;
				if (type.equals("APPLET")) return true;
				if (type.equals("MEDIAINT")) return true;
				if (type.equals("PHOTOCOM")) return true;
				if (type.equals("ANIMINT")) return true;
				
				return false;

			case FILTER_MAP :
				if (type.equals("CARTE")) return true;
				
				return false;

			case FILTER_MUSIC :
				if (type.equals("SON")) return true;

				return false;
				
			case FILTER_TEXT :
				if (type.equals("ARTICLE")) return true;
				if (type.equals("BIBLIO")) return true;

				return false;
				
			case FILTER_TABLE :
				if (type.equals("MINI")) return true;
				if (type.equals("TAB")) return true;
				if (type.equals("FIG")) return true;
				if (type.equals("FIGINT")) return true;
				
				return false;
			
			case FILTER_VIDEO :
				if (type.equals("VIDEO")) return true;
				if (type.equals("VIDEOINT")) return true;
				
				return false;
				
			default :
				return false;
		}
	}
}
