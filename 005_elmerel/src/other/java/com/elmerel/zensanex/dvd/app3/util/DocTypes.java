/*
 * Maps document type codes to icon file names and to preloaded icons, and classifies codes as
 * media or dossier. Both maps are filled in static blocks when the class loads. The icon block
 * calls getTypeIconFilename, so the file-name map and its block must stay textually above it;
 * otherwise that map would still be null and class loading would fail with a NullPointerException.
 * Icons come through EuImage.getSharedImage, so types that share a file name share one cached
 * ImageIcon. All lookups are exact, case-sensitive string matches.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Category;

public class DocTypes {

    /**
     * Used only to report type codes that have no preloaded icon.
     */
    private static final Category _LOG = Category.getInstance(DocTypes.class);

    /**
     * Type codes are compared with equals. Values such as PHOTO and VIDEO also appear as literals
     * in mediaTable.
     */
    static public final String DOC_TYPE_PHOTO = "PHOTO";
    public static final String DOC_TYPE_MINI = "MINI";
    public static final String DOC_TYPE_CHRONO = "CHRONO";
    public static final String DOC_TYPE_VIDEO = "VIDEO";
    public static final String DOC_TYPE_VIDEOINT = "VIDEOINT";
    public static final String DOC_TYPE_ANIMINT = "ANIMINT";
    public static final String DOC_TYPE_SPORT = "SPORT";
    public static final String DOC_TYPE_ANIM = "ANIM";
    public static final String DOC_TYPE_FIG = "FIG";
    public static final String DOC_TYPE_FIGINT = "FIGINT";
    public static final String DOC_TYPE_PHOTOCOM = "PHOTOCOM";
    public static final String DOC_TYPE_APPLET = "APPLET";
    public static final String DOC_TYPE_TAB = "TAB";
    public static final String DOC_TYPE_CINE = "CINE";
    public static final String DOC_TYPE_BIBLIO = "BIBLIO";
    public static final String DOC_TYPE_SON = "SON";
    public static final String DOC_TYPE_CARTE = "CARTE";
    public static final String DOC_TYPE_DEFAULT = "DEFAULT";
    public static final String DOC_TYPE_FORMULE = "FORMULE";
    public static final String DOC_TYPE_MEDIAINT = "MEDIAINT";
    public static final String DOC_TYPE_ARTICLE = "ARTICLE";
    final public static String DOC_TYPE_DOSSIER = "DOSSIER";
    public static final String DOC_TYPE_DISCO = "DISCO";
    public static final String DOC_TYPE_SAP = "SAP";
    public static final String DOC_TYPE_DIAPO = "DIAPO";
    public static final String DOC_TYPE_GCHR = "GCHR";
    public static final String DOC_TYPE_FOR = "FOR";
    /**
     * INI has no icon entry, so getTypeIcon("INI") logs an error and returns null, and
     * getTypeIconFilename falls back to the photo file. isDossier is true only for this code.
     */
    public static final String DOC_TYPE_INI = "INI";

    /**
     * File names are relative to the shared icon folder. Several codes share one file, such as
     * ARTICLE, DEFAULT and SPORT, which all map to the article icon.
     */
    private static HashMap<String, String> _typeIconsFilename = new HashMap<String, String>();
    static {

        _typeIconsFilename.put(DocTypes.DOC_TYPE_DOSSIER, "td_dossier.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_ARTICLE, "td_article.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_DEFAULT, "td_article.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_BIBLIO, "td_biblio.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_CHRONO, "td_notice_chrono.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_CINE, "td_cinema.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_MINI, "td_minichrono.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_SPORT, "td_article.gif");
        // The literal equals the value of DOC_TYPE_ANIM, so it is the same key; the same holds for
        // the "FIG" literal below.
        _typeIconsFilename.put("ANIM", "td_animation.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_ANIMINT, "td_animation.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_APPLET, "td_labo.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_CARTE, "td_carte.gif");
        _typeIconsFilename.put("FIG", "td_dessin.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_FIGINT, "td_dessin.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_FORMULE, "td_labo.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_MEDIAINT, "td_video.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_PHOTO, "td_photo.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_PHOTOCOM, "td_oeuvre.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_SON, "td_music.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_VIDEO, "td_video.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_VIDEOINT, "td_video-int.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_TAB, "td_tableau.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_DISCO, "td_disco.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_DIAPO, "td_diapo.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_SAP, "td_sap.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_GCHR, "td_gchr.gif");
        _typeIconsFilename.put(DocTypes.DOC_TYPE_FOR, "td_labo.gif");



    }

    /**
     * Any code without an entry, including null and INI, falls back to td_photo.gif. For example,
     * "CHRONO" gives td_notice_chrono.gif.
     */
    public static String getTypeIconFilename(String numDoc) {
        if (_typeIconsFilename.containsKey(numDoc)) {
            return _typeIconsFilename.get(numDoc);
        } else {
            return ("td_photo.gif");
        }
    }

 
    /**
     * Filled once at class load, and getTypeIcon only reads it. A code added to the constants
     * shows no icon until it is also put here.
     */
    private static HashMap<String, ImageIcon> typesIcons = new HashMap<String, ImageIcon>();
    static {

        // Each lookup here goes through getTypeIconFilename, so a key missing from the file-name
        // map would load td_photo.gif rather than fail.
        typesIcons.put(DocTypes.DOC_TYPE_DOSSIER, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_DOSSIER)));
        typesIcons.put(DocTypes.DOC_TYPE_ARTICLE, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_ARTICLE)));
        typesIcons.put(DocTypes.DOC_TYPE_DEFAULT, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_DEFAULT)));
        typesIcons.put(DocTypes.DOC_TYPE_BIBLIO, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_BIBLIO)));
        typesIcons.put(DocTypes.DOC_TYPE_CHRONO, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_CHRONO)));
        typesIcons.put(DocTypes.DOC_TYPE_CINE, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_CINE)));
        typesIcons.put(DocTypes.DOC_TYPE_MINI, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_MINI)));
        typesIcons.put(DocTypes.DOC_TYPE_SPORT, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_SPORT)));
        typesIcons.put(DocTypes.DOC_TYPE_ANIM, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_ANIM)));
        typesIcons.put(DocTypes.DOC_TYPE_ANIMINT, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_ANIMINT)));
        typesIcons.put(DocTypes.DOC_TYPE_APPLET, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_APPLET)));
        typesIcons.put(DocTypes.DOC_TYPE_CARTE, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_CARTE)));
        typesIcons.put(DocTypes.DOC_TYPE_FIG, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_FIG)));
        typesIcons.put(DocTypes.DOC_TYPE_FIGINT, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_FIGINT)));
        typesIcons.put(DocTypes.DOC_TYPE_FORMULE, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_MEDIAINT)));
        typesIcons.put(DocTypes.DOC_TYPE_MEDIAINT, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_PHOTO)));
        typesIcons.put(DocTypes.DOC_TYPE_PHOTO, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_PHOTO)));
        typesIcons.put(DocTypes.DOC_TYPE_PHOTOCOM, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_PHOTOCOM)));
        typesIcons.put(DocTypes.DOC_TYPE_SON, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_SON)));
        typesIcons.put(DocTypes.DOC_TYPE_VIDEO, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_VIDEO)));
        typesIcons.put(DocTypes.DOC_TYPE_VIDEOINT, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_VIDEOINT)));
        typesIcons.put(DocTypes.DOC_TYPE_TAB, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_TAB)));
        typesIcons.put(DocTypes.DOC_TYPE_DIAPO, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_DIAPO)));
        typesIcons.put(DocTypes.DOC_TYPE_DISCO, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_DISCO)));
        typesIcons.put(DocTypes.DOC_TYPE_SAP, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_SAP)));
        typesIcons.put(DocTypes.DOC_TYPE_GCHR, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_GCHR)));        
        typesIcons.put(DocTypes.DOC_TYPE_FOR, EuImage.getSharedImage(getTypeIconFilename(DocTypes.DOC_TYPE_FOR)));        
        

    }
    
    



    /**
     * Null or blank input becomes ARTICLE; any other argument is looked up as given, without
     * trimming. So " " returns the article icon, while " PHOTO " is not found, logs an error and
     * returns null.
     */
    public static ImageIcon getTypeIcon(String sectionGroup) {
        if (sectionGroup == null || sectionGroup.trim().length() == 0) {
            sectionGroup = DocTypes.DOC_TYPE_ARTICLE;
        }
        if (!typesIcons.containsKey(sectionGroup)) {
            _LOG.error("ICON FROM TYPE [" + sectionGroup + "] NOT FOUND");
            return null;
        }

        return typesIcons.get(sectionGroup);
    }

    
   /**
    * Codes counted as media. Codes absent here, such as CHRONO, ARTICLE and DOSSIER, are not
    * media.
    */
   private static Vector<String> mediaTable = new Vector<String>(Arrays.asList(new String[]{ "CARTE", "SON", "PHOTO", "TAB", "VIDEO","VIDEOINT","DIAPO","GCHR","FIG","FIGINT","APPLET","MEDIAINT","PHOTOCOM","ANIM","ANIMINT"  }));
    public static boolean isMedia(String type){
        // Null is mapped to ARTICLE, which is not in the table, so null gives false.
        if (type==null) type=DocTypes.DOC_TYPE_ARTICLE;
        return mediaTable.contains(type);
        
    }
    
    /**
     * True only for the exact code INI. Null and any other code, including lowercase "ini", give
     * false.
     */
    public static boolean isDossier(String type) {
        if (type==null) return false;
        if (type.equals(DocTypes.DOC_TYPE_INI)) return true;
        else return false;
    }
}
