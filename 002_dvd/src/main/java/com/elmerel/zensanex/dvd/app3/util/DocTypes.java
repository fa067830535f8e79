/*
 * Maps document type codes to icon file names and icon objects, each in a normal and a selected
 * variant, and sorts types into media and folder groups. A static initializer fills four lookup
 * maps and a media list once, when the class is first used; every later call only reads them. The
 * filename lookups fall back to a photo image for unknown types. The icon lookups instead turn
 * null or blank types into ARTICLE and return null for types with no entry. Type codes are
 * compared exactly, so case matters.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 *   Handling types of application
 */
public class DocTypes {
	/**
	 * Used by both icon lookups to report a type that has no icon entry.
	 */
	private final static Logger logger = Logger
			.getLogger( DocTypes.class );
	
    // Used to store all referenced media types
	/**
	 *  Media type
	 */
	public final static String DOC_TYPE_MEDIA = "MEDIA";

	/**
	 *  Photo type
	 */
	public final static String DOC_TYPE_PHOTO = "PHOTO";

	/**
	 *  Mini type
	 */
	public final static String DOC_TYPE_MINI = "MINI";

	/**
	 *  Chronolgy type
	 */
	public final static String DOC_TYPE_CHRONO = "CHRONO";

	/**
	 *  Video type
	 */
	public final static String DOC_TYPE_VIDEO = "VIDEO";

	/**
	 *  Video interactive type
	 */
	public final static String DOC_TYPE_VIDEOINT = "VIDEOINT";

	/**
	 *  Animation interactive type
	 */
	public final static String DOC_TYPE_ANIMINT = "ANIMINT";

	/**
	 *  Sport type
	 */
	public final static String DOC_TYPE_SPORT = "SPORT";

	/**
	 *  Animation type
	 */
	public final static String DOC_TYPE_ANIM = "ANIM";

	/**
	 *  Figure type
	 */
	public final static String DOC_TYPE_FIG = "FIG";

	/**
	 *  Figure interactive type
	 */
	public final static String DOC_TYPE_FIGINT = "FIGINT";

	/**
	 *  Photo Community type
	 */
	public final static String DOC_TYPE_PHOTOCOM = "PHOTOCOM";

	/**
	 *  Applet type
	 */
	public final static String DOC_TYPE_APPLET = "APPLET";

	/**
	 *  Tab type
	 */
	public final static String DOC_TYPE_TAB = "TAB";

	/**
	 *  Cinematic type
	 */
	public final static String DOC_TYPE_CINE = "CINE";

	/**
	 *  Biblio type
	 */
	public final static String DOC_TYPE_BIBLIO = "BIBLIO";

	/**
	 *  Sound type
	 */
	public final static String DOC_TYPE_SON = "SON";

	/**
	 *  Map type
	 */
	public final static String DOC_TYPE_CARTE = "CARTE";

	/**
	 *  Default type
	 */
	public final static String DOC_TYPE_DEFAULT = "DEFAULT";

	/**
	 *  Formula type
	 */
	public final static String DOC_TYPE_FORMULE = "FORMULE";

    /**
     * Listed in mediaTable, so isMedia returns true for it.
     */
    public final static String DOC_TYPE_MEDIAINT = "MEDIAINT";
    
    /**
     *  Article type
     */
    public final static String DOC_TYPE_ARTICLE = "ARTICLE";

    /**
     *  Dossier type
     */
    public final static String DOC_TYPE_DOSSIER = "DOSSIER";
	
    /**
     *  DISCO type
     */
    public final static String DOC_TYPE_DISCO = "DISCO";

    /**
     *  SAP type
     */
    public final static String DOC_TYPE_SAP = "SAP";

    /**
     *  SLIDE type
     */
    public final static String DOC_TYPE_DIAPO= "DIAPO";

    /**
     *  GCHR type
     */
    public final static String DOC_TYPE_GCHR= "GCHR";

    /**
     *  FOR type
     */
    public final static String DOC_TYPE_FOR= "FOR";

    /**
     * INI type = dossier type.
     */
    public final static String DOC_TYPE_INI= "INI";

	/**
	 *  icon of each type.
	 */
	private static HashMap<String, String> typeIconsFilename = new HashMap<String, String>();
	/**
	 * Names of the image shown when a type is selected. It holds 26 of the 29 type codes; APPLET,
	 * FORMULE and FOR are absent, so getTypeSelectedIconFilename gives them its white photo
	 * fallback.
	 */
	private static HashMap<String, String> typeIconsSelectedFilename;
	/**
	 * Icon objects per type, built from the filename lookups. getTypeIcon reads only this map, so
	 * a type absent here yields null even though getTypeIconFilename would still name a fallback
	 * image.
	 */
	private static HashMap<String, ImageIcon> typesIcons;
	/**
	 * Selected-state counterpart of typesIcons, read by getTypeSelectedIcon; its 29 keys are the
	 * same as those of typesIcons.
	 */
	private static HashMap<String, ImageIcon> typesIconsSelected;
	/**
	 * Type codes treated as media by isMedia. It is a Vector, so contains does a linear scan over
	 * its 16 entries.
	 */
	private static Vector<String> mediaTable;
	static {
		// typeIconsFilename is created in its own declaration, which runs before this block, so
		// puts can start at once; the other three maps are created below. Every one of the 29 type
		// constants gets an entry here.
		typeIconsFilename.put(DOC_TYPE_MEDIA,		"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_DOSSIER,		"folder-icon.png");
		typeIconsFilename.put(DOC_TYPE_ARTICLE,		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_DEFAULT,		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_BIBLIO, 		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_CHRONO, 		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_CINE,   		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_MINI,   		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_SPORT,  		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_ANIM, 		"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_ANIMINT, 	"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_APPLET,		"td_labo.gif");
		typeIconsFilename.put(DOC_TYPE_CARTE,		"map-icon.png");
		typeIconsFilename.put(DOC_TYPE_FIG,			"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_FIGINT,		"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_FORMULE,		"td_labo.gif");
		typeIconsFilename.put(DOC_TYPE_MEDIAINT, 	"video-icon.png");
		typeIconsFilename.put(DOC_TYPE_PHOTO,		"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_PHOTOCOM, 	"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_SON,			"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_VIDEO,		"video-icon.png");
		typeIconsFilename.put(DOC_TYPE_VIDEOINT,	"video-icon.png");
		typeIconsFilename.put(DOC_TYPE_TAB,			"tab-icon.png");
		typeIconsFilename.put(DOC_TYPE_DISCO,		"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_DIAPO,		"media-icon.png");
		typeIconsFilename.put(DOC_TYPE_SAP,			"article-icon.png");
		typeIconsFilename.put(DOC_TYPE_GCHR,		"map-icon.png");
		typeIconsFilename.put(DOC_TYPE_FOR,			"td_labo.gif");
		typeIconsFilename.put(DOC_TYPE_INI,			"folder-icon.png");

		// Both filename maps must be complete before the icon maps are built below. Those maps are
		// filled through getTypeIconFilename and getTypeSelectedIconFilename, which read these
		// filename maps.
		typeIconsSelectedFilename = new HashMap<String, String>();
		typeIconsSelectedFilename.put(DOC_TYPE_MEDIA,       "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_DOSSIER,     "folder-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_ARTICLE,     "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_DEFAULT,     "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_BIBLIO,      "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_CHRONO,      "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_CINE,        "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_MINI,        "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_SPORT,       "article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_ANIM,        "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_ANIMINT,     "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_CARTE,       "map-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_FIG,         "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_FIGINT,      "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_MEDIAINT,    "video-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_PHOTO,       "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_PHOTOCOM,    "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_SON,         "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_VIDEO,       "video-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_VIDEOINT,    "video-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_TAB,         "tab-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_DISCO,		"article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_DIAPO,       "media-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_SAP,			"article-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_GCHR,        "map-white-icon.png");
		typeIconsSelectedFilename.put(DOC_TYPE_INI,			"folder-white-icon.png");

		// Each icon is fetched once here, at class initialization. An exception thrown by
		// EuImage.getSharedImage at this point would make DocTypes itself fail to initialize.
		typesIcons = new HashMap<String, ImageIcon>();
		typesIcons.put(DOC_TYPE_MEDIA,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_MEDIA)));
		typesIcons.put(DOC_TYPE_DOSSIER,	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DOSSIER)));
		typesIcons.put(DOC_TYPE_ARTICLE,	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_ARTICLE)));
		typesIcons.put(DOC_TYPE_DEFAULT,	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DEFAULT)));
		typesIcons.put(DOC_TYPE_BIBLIO,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_BIBLIO)));
		typesIcons.put(DOC_TYPE_CHRONO, 	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_CHRONO)));
		typesIcons.put(DOC_TYPE_CINE,   	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_CINE)));
		typesIcons.put(DOC_TYPE_MINI,   	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_MINI)));
		typesIcons.put(DOC_TYPE_SPORT,  	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_SPORT)));
		typesIcons.put(DOC_TYPE_ANIM, 		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_ANIM)));
		typesIcons.put(DOC_TYPE_ANIMINT, 	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_ANIMINT)));
		typesIcons.put(DOC_TYPE_APPLET,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_APPLET)));
		typesIcons.put(DOC_TYPE_CARTE,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_CARTE)));
		typesIcons.put(DOC_TYPE_FIG,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_FIG)));
		typesIcons.put(DOC_TYPE_FIGINT,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_FIGINT)));
		typesIcons.put(DOC_TYPE_FORMULE,	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_MEDIAINT)));
		typesIcons.put(DOC_TYPE_MEDIAINT, 	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_PHOTO)));
		typesIcons.put(DOC_TYPE_PHOTO,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_PHOTO)));
		typesIcons.put(DOC_TYPE_PHOTOCOM, 	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_PHOTOCOM)));
		typesIcons.put(DOC_TYPE_SON,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_SON)));
		typesIcons.put(DOC_TYPE_VIDEO,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_VIDEO)));
		typesIcons.put(DOC_TYPE_VIDEOINT,	EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_VIDEOINT)));
		typesIcons.put(DOC_TYPE_TAB,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_TAB)));
		typesIcons.put(DOC_TYPE_DIAPO,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DIAPO)));
		typesIcons.put(DOC_TYPE_DISCO,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DISCO)));
		typesIcons.put(DOC_TYPE_SAP,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_SAP)));
		typesIcons.put(DOC_TYPE_GCHR,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_GCHR)));
		typesIcons.put(DOC_TYPE_FOR,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_FOR)));
		typesIcons.put(DOC_TYPE_INI,		EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_INI)));

		// Types missing from typeIconsSelectedFilename still get an entry here. For APPLET and
		// FOR, getTypeSelectedIconFilename returns td_photo-white.png, and that image is what gets
		// loaded.
		typesIconsSelected = new HashMap<String, ImageIcon>();
		typesIconsSelected.put(DOC_TYPE_MEDIA,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_MEDIA)));
		typesIconsSelected.put(DOC_TYPE_DOSSIER,	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_DOSSIER)));
		typesIconsSelected.put(DOC_TYPE_ARTICLE,	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_ARTICLE)));
		typesIconsSelected.put(DOC_TYPE_DEFAULT,	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_DEFAULT)));
		typesIconsSelected.put(DOC_TYPE_BIBLIO,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_BIBLIO)));
		typesIconsSelected.put(DOC_TYPE_CHRONO, 	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_CHRONO)));
		typesIconsSelected.put(DOC_TYPE_CINE,   	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_CINE)));
		typesIconsSelected.put(DOC_TYPE_MINI,   	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_MINI)));
		typesIconsSelected.put(DOC_TYPE_SPORT,  	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_SPORT)));
		typesIconsSelected.put(DOC_TYPE_ANIM, 		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_ANIM)));
		typesIconsSelected.put(DOC_TYPE_ANIMINT, 	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_ANIMINT)));
		typesIconsSelected.put(DOC_TYPE_APPLET,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_APPLET)));
		typesIconsSelected.put(DOC_TYPE_CARTE,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_CARTE)));
		typesIconsSelected.put(DOC_TYPE_FIG,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_FIG)));
		typesIconsSelected.put(DOC_TYPE_FIGINT,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_FIGINT)));
		typesIconsSelected.put(DOC_TYPE_FORMULE,	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_MEDIAINT)));
		typesIconsSelected.put(DOC_TYPE_MEDIAINT, 	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_PHOTO)));
		typesIconsSelected.put(DOC_TYPE_PHOTO,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_PHOTO)));
		typesIconsSelected.put(DOC_TYPE_PHOTOCOM, 	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_PHOTOCOM)));
		typesIconsSelected.put(DOC_TYPE_SON,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_SON)));
		typesIconsSelected.put(DOC_TYPE_VIDEO,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_VIDEO)));
		typesIconsSelected.put(DOC_TYPE_VIDEOINT,	EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_VIDEOINT)));
		typesIconsSelected.put(DOC_TYPE_TAB,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_TAB)));
		typesIconsSelected.put(DOC_TYPE_DIAPO,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_DIAPO)));
		typesIconsSelected.put(DOC_TYPE_DISCO,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_DISCO)));
		typesIconsSelected.put(DOC_TYPE_SAP,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_SAP)));
		typesIconsSelected.put(DOC_TYPE_GCHR,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_GCHR)));
		typesIconsSelected.put(DOC_TYPE_FOR,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_FOR)));
		typesIconsSelected.put(DOC_TYPE_INI,		EuImage.getSharedImage(getTypeSelectedIconFilename(DOC_TYPE_INI)));

		// Sixteen media types. ARTICLE, DOSSIER, INI, FORMULE and others such as BIBLIO are left
		// out, so isMedia returns false for them.
		mediaTable = new Vector<String>( Arrays.asList( DocTypes.DOC_TYPE_CARTE,
				DocTypes.DOC_TYPE_SON, DocTypes.DOC_TYPE_PHOTO, DocTypes.DOC_TYPE_TAB, DocTypes.DOC_TYPE_VIDEO,
				DocTypes.DOC_TYPE_VIDEOINT, DocTypes.DOC_TYPE_DIAPO, DocTypes.DOC_TYPE_GCHR, DocTypes.DOC_TYPE_FIG,
				DocTypes.DOC_TYPE_FIGINT, DocTypes.DOC_TYPE_APPLET, DocTypes.DOC_TYPE_MEDIAINT, DocTypes.DOC_TYPE_PHOTOCOM,
				DocTypes.DOC_TYPE_ANIM, DocTypes.DOC_TYPE_ANIMINT, DocTypes.DOC_TYPE_MEDIA ) );
	}

	
	/**
	 * Returns the normal image name for a type, or td_photo.png when the type is not a key; this
	 * includes null, since a HashMap lookup accepts a null key and finds nothing. Example: VIDEO
	 * gives video-icon.png, and an unknown "XYZ" gives td_photo.png. The static block depends on
	 * this method while typesIcons is still being built.
	 */
	public static String getTypeIconFilename(String type) {
		if (typeIconsFilename.containsKey(type)) {
			return typeIconsFilename.get(type);
		} else
			return "td_photo.png";
	}

	/**
	 * Does the same lookup as getTypeIconFilename over the selected-image map, with
	 * td_photo-white.png as the fallback. For example, DOSSIER gives folder-white-icon.png, and
	 * APPLET, which has no entry, gives the fallback.
	 */
	public static String getTypeSelectedIconFilename(String type) {
		if (typeIconsSelectedFilename.containsKey(type)) {
			return typeIconsSelectedFilename.get(type);
		} else
			return "td_photo-white.png";
	}

	public static ImageIcon getTypeIcon(String type) {
		// A null, empty or all-whitespace type is looked up as ARTICLE, so it gets the article
		// icon. Trim is only used for this test: a non-blank type keeps its spaces, so " VIDEO" is
		// not found.
		if ((type == null) || type.trim().length() == 0) {
			type = "ARTICLE";
		}

		// Unlike getTypeIconFilename there is no fallback here. An unknown type is logged at error
		// level and null is returned, so callers must handle null.
		if (!typesIcons.containsKey(type)) {
			logger.error("ICON FROM TYPE [" + type + "] NOT FOUND");
			return null;
		}

		return typesIcons.get(type);
	}

	public static ImageIcon getTypeSelectedIcon(String type) {
		// Mirrors getTypeIcon over typesIconsSelected: a null or blank type becomes ARTICLE and
		// gets the white article icon.
		if ((type == null) || type.trim().length() == 0) {
			type = "ARTICLE";
		}

		// Unknown types are logged and yield null, exactly as in getTypeIcon.
		if (!typesIconsSelected.containsKey(type)) {
			logger.error("ICON FROM TYPE [" + type + "] NOT FOUND");
			return null;
		}

		return typesIconsSelected.get(type);
	}

	/**
	 * Reports whether a type code is in mediaTable. Example: PHOTO gives true, DOSSIER gives
	 * false.
	 */
	public static boolean isMedia(String type) {
		// Null is replaced by ARTICLE, which is not in mediaTable, so null gives false. An empty
		// string is not replaced and also gives false, since it is not listed.
		if (type == null) {
			type = "ARTICLE";
		}

		// Vector.contains matches with equals, so the match is exact and case-sensitive: "photo"
		// gives false.
		return mediaTable.contains( type );
	}

	public static boolean isDossier(String type) {
		// True only for INI; DOSSIER and null both give false, and the null check keeps equals
		// from being called on null.
		return (type != null) ? type.equals(DocTypes.DOC_TYPE_INI) : false;
	}

}
