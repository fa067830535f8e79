/*
 * Maps document type codes to icon image filenames and to preloaded icons, and tells which types
 * count as media. A static initializer fills three tables once, when the class loads. It fills the
 * filename map first. It then builds the icon map by looking up each filename through
 * getTypeIconFilename and loading it with EuImage.getSharedImage. Last, it builds the media list.
 * The tables are private and only that block writes to them, so the public methods only read them.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.ui.utils.EuImage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.log4j.Category;

/**
 * 
 * Tool for managing the document type icons.
 *
 */
public class DocTypes {

  /**
   * Used only by getTypeIcon, to report a type that has no preloaded icon.
   */
  private static final Category _LOG = Category.getInstance(DocTypes.class);

  /**
   * Type codes are matched exactly and case-sensitively as map and list entries, so "photo" finds
   * nothing where "PHOTO" does.
   */
  public static final String DOC_TYPE_PHOTO = "PHOTO";
  public static final String DOC_TYPE_MINI= "MINI";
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
  public static final String DOC_TYPE_MEDIAINT ="MEDIAINT";
  public static final String DOC_TYPE_ARTICLE = "ARTICLE";
  public static final String DOC_TYPE_DOSSIER = "DOSSIER";
  public static final String DOC_TYPE_DISCO = "DISCO";
  public static final String DOC_TYPE_SAP = "SAP";
  public static final String DOC_TYPE_DIAPO = "DIAPO";
  public static final String DOC_TYPE_GCHR = "GCHR";
  public static final String DOC_TYPE_FOR = "FOR";
  
  
  
  /**
   * Type code to icon filename. This initializer creates the empty map before the static block
   * runs because it appears earlier in the class, so the block can fill it and then call
   * getTypeIconFilename.
   */
  private static HashMap<String, String> _typeIconsFilename = new HashMap<String, String>();
  /**
   * Type code to loaded icon. It is built entirely inside the static block and read only by
   * getTypeIcon.
   */
  private static HashMap<String, ImageIcon> typesIcons;
  /**
   * Type codes that isMedia reports as media. contains searches this list one entry at a time.
   */
  private static Vector<String> mediaTable;
  /**
   * Returns the mapped filename, or td_photo.gif for any code not in the map. For example,
   * getTypeIconFilename("XYZ") gives td_photo.gif, and so does a null code, because HashMap
   * accepts a null key in lookups.
   */
  public static String getTypeIconFilename(String type){
    if (_typeIconsFilename.containsKey(type)){
        return _typeIconsFilename.get(type);
    }else{
        return "td_photo.gif";
    }
  }
  
  static {
    // Init the type mapping.
    _typeIconsFilename.put(DOC_TYPE_DOSSIER, "td_dossier.gif");
    _typeIconsFilename.put(DOC_TYPE_ARTICLE, "td_article.gif");
    // Several codes share one file: ARTICLE and DEFAULT both use td_article.gif, and APPLET,
    // FORMULE and FOR all use td_labo.gif.
    _typeIconsFilename.put(DOC_TYPE_DEFAULT, "td_article.gif");
    _typeIconsFilename.put(DOC_TYPE_BIBLIO, "td_biblio.gif");
    _typeIconsFilename.put(DOC_TYPE_CHRONO, "td_notice_chrono.gif");
    _typeIconsFilename.put(DOC_TYPE_CINE, "td_cinema.gif");
    _typeIconsFilename.put(DOC_TYPE_MINI, "td_minichrono.gif");
    _typeIconsFilename.put(DOC_TYPE_SPORT, "td_sport.gif");
    _typeIconsFilename.put(DOC_TYPE_ANIM, "td_animation.gif");
    _typeIconsFilename.put(DOC_TYPE_ANIMINT, "td_animation.gif");
    _typeIconsFilename.put(DOC_TYPE_APPLET, "td_labo.gif");
    _typeIconsFilename.put(DOC_TYPE_CARTE, "td_carte.gif"); 
    _typeIconsFilename.put(DOC_TYPE_FIG, "td_dessin.gif");
    _typeIconsFilename.put(DOC_TYPE_FIGINT, "td_dessin.gif");
    _typeIconsFilename.put(DOC_TYPE_FORMULE, "td_labo.gif");
    _typeIconsFilename.put(DOC_TYPE_MEDIAINT, "td_video.gif");
    _typeIconsFilename.put(DOC_TYPE_PHOTO, "td_photo.gif");
    _typeIconsFilename.put(DOC_TYPE_PHOTOCOM, "td_oeuvre.gif");
    _typeIconsFilename.put(DOC_TYPE_SON, "td_music.gif");
    _typeIconsFilename.put(DOC_TYPE_VIDEO, "td_video.gif");
    
    _typeIconsFilename.put(DOC_TYPE_VIDEOINT, "td_video-int.gif");
    _typeIconsFilename.put(DOC_TYPE_TAB, "td_tableau.gif");
    
    _typeIconsFilename.put(DOC_TYPE_DISCO, "td_disco.gif");
    _typeIconsFilename.put(DOC_TYPE_DIAPO, "td_diapo.gif");
    _typeIconsFilename.put(DOC_TYPE_SAP, "td_sap.gif");
    _typeIconsFilename.put(DOC_TYPE_GCHR, "td_gchr.gif");
    _typeIconsFilename.put(DOC_TYPE_FOR, "td_labo.gif");
    
    
    // This must run after the filename map is complete. Each entry reads its file through
    // getTypeIconFilename, and a code not yet mapped would quietly get td_photo.gif instead of its
    // own file.
    typesIcons = new HashMap<String, ImageIcon>();
    typesIcons.put(DOC_TYPE_DOSSIER, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DOSSIER)));
    typesIcons.put(DOC_TYPE_ARTICLE, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_ARTICLE)));
    typesIcons.put(DOC_TYPE_DEFAULT, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DEFAULT)));
    typesIcons.put(DOC_TYPE_BIBLIO, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_BIBLIO)));
    typesIcons.put(DOC_TYPE_CHRONO, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_CHRONO)));
    typesIcons.put(DOC_TYPE_CINE, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_CINE)));
    typesIcons.put(DOC_TYPE_MINI, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_MINI)));
    typesIcons.put(DOC_TYPE_SPORT, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_SPORT)));
    typesIcons.put(DOC_TYPE_ANIM, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_ANIM)));
    typesIcons.put(DOC_TYPE_ANIMINT, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_ANIMINT)));
    typesIcons.put(DOC_TYPE_APPLET, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_APPLET)));
    typesIcons.put(DOC_TYPE_CARTE, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_CARTE)));
    typesIcons.put(DOC_TYPE_FIG, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_FIG)));
    typesIcons.put(DOC_TYPE_FIGINT, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_FIGINT)));
    typesIcons.put(DOC_TYPE_FORMULE, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_MEDIAINT)));
    typesIcons.put(DOC_TYPE_MEDIAINT, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_PHOTO)));
    typesIcons.put(DOC_TYPE_PHOTO, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_PHOTO)));
    typesIcons.put(DOC_TYPE_PHOTOCOM, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_PHOTOCOM)));
    typesIcons.put(DOC_TYPE_SON, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_SON)));
    typesIcons.put(DOC_TYPE_VIDEO, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_VIDEO)));
    typesIcons.put(DOC_TYPE_VIDEOINT, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_VIDEOINT)));
    typesIcons.put(DOC_TYPE_TAB, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_TAB)));
    typesIcons.put(DOC_TYPE_DIAPO, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DIAPO)));
    typesIcons.put(DOC_TYPE_DISCO, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_DISCO)));
    typesIcons.put(DOC_TYPE_SAP, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_SAP)));
    typesIcons.put(DOC_TYPE_GCHR, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_GCHR)));
    typesIcons.put(DOC_TYPE_FOR, EuImage.getSharedImage(getTypeIconFilename(DOC_TYPE_FOR)));
    
    
    
    
    // init the media table
    mediaTable = new Vector<String>(Arrays.asList(new String[]{
      DOC_TYPE_CARTE,
      DOC_TYPE_SON,
      DOC_TYPE_PHOTO,
      DOC_TYPE_TAB,
      DOC_TYPE_VIDEO,
      DOC_TYPE_VIDEOINT,
      DOC_TYPE_DIAPO,
      DOC_TYPE_GCHR,
      DOC_TYPE_FIG,
      DOC_TYPE_FIGINT,
      DOC_TYPE_APPLET,
      DOC_TYPE_MEDIAINT,
      DOC_TYPE_PHOTOCOM,
      DOC_TYPE_ANIM,
      DOC_TYPE_ANIMINT
     }));
  }
  
  /**
   * Get icon for the SEARCH_RESULT_DOC_TYPE
   * @param type the document type, ARTICLE when null or blank
   * @return the icon for this type, or null if unknown
   */
  public static ImageIcon getTypeIcon(String type){
    // A null or blank type falls back to ARTICLE, and a string of only spaces counts as blank. A
    // type with spaces around it, such as " PHOTO ", is not trimmed for the lookup, so it is not
    // found.
    if(type == null || type.trim().length() == 0){type = "ARTICLE";}
    // A type with no entry is logged and yields null, so callers must handle a missing icon.
    if(!typesIcons.containsKey(type)){
      _LOG.error("ICON FROM TYPE [" + type + "] NOT FOUND");
      return null;
    }else{
      return typesIcons.get(type);
    }
  }
  
  /**
   * Inform us that the type among parameter represent a media
   * @param type
   * @return true is the type among parameter represent a media
   */
  public static boolean isMedia(String type){
    // Null becomes ARTICLE, which is not in the media list, so isMedia(null) is false. A blank
    // string is not replaced and is also not in the list, so it gives false as well.
    if(type == null){type = "ARTICLE";}
    return mediaTable.contains(type);
  }
}
