/*
 * Holds the string codes used to tag content: a catch-all value, the two resource kinds, the
 * article kinds and the media kinds. The fields are public and static but not final, so any code
 * can reassign them. Matching against stored type strings depends on these exact uppercase
 * spellings.
 */
package com.elmerel.zensanex;

public class TypeConstants {

	public static String GENERIC_ALL = "all";

	public static String RESOURCE_ARTICLE = "ARTICLE";
	public static String RESOURCE_MEDIA = "MEDIA";

	public static String ARTICLE_BIBLIO = "BIBLIO";
	public static String ARTICLE_CHRONO = "CHRONO";
	public static String ARTICLE_CINE = "CINE";
	public static String ARTICLE_DISCO = "DISCO";
	public static String ARTICLE_MINI = "MINI";
	public static String ARTICLE_SAP = "SAP";
	public static String ARTICLE_SPORT = "SPORT";
	public static String ARTICLE_DEFAULT = "DEFAULT";

	public static String MEDIA_ANIM = "ANIM";
	public static String MEDIA_ANIMINT = "ANIMINT";
	public static String MEDIA_APPLET = "APPLET";
	public static String MEDIA_CARTE = "CARTE";
	/**
	 * MEDIA_CHRONO has the same value as ARTICLE_CHRONO, so a bare "CHRONO" only identifies the
	 * item once its resource kind is known.
	 */
	public static String MEDIA_CHRONO = "CHRONO";
	public static String MEDIA_FIG = "FIG";
	public static String MEDIA_FIGINT = "FIGINT";
	public static String MEDIA_FORMULE = "FORMULE";
	public static String MEDIA_MEDIAINT = "MEDIAINT";
	public static String MEDIA_PHOTO = "PHOTO";
	public static String MEDIA_PHOTOCOM = "PHOTOCOM";
	public static String MEDIA_SON = "SON";
	public static String MEDIA_TAB = "TAB";
	public static String MEDIA_VIDEO = "VIDEO";
	public static String MEDIA_VIDEOINT = "VIDEOINT";

}
