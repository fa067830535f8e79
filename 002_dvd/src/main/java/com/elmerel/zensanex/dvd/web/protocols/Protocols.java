/*
 * Maps protocol names to one shared ProtocolObject each and answers lookups for URLs. getProtocol
 * reads the protocol name through EuURL. getIdFromUrl asks the matching object for an id, and
 * getTitleFromUrl passes that id to the same object's getTitle. The static initializer builds
 * every registered object, and several of them fetch beans from
 * WebAppInitializer.applicationContext. That context must therefore exist before this class is
 * first used, and any failure there fails initialization of Protocols itself.
 */
package com.elmerel.zensanex.dvd.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

import java.util.HashMap;

public class Protocols {

  /**
   * These names serve both as map keys and as URL protocol names. get resolves only the names put
   * in the static block below; for the others it returns null.
   */
  public static final String PROTOCOL_HOME = "home";
  public static final String PROTOCOL_DICTIONARY = "dictionary";
  public static final String PROTOCOL_ARTICLE = "article";
  public static final String PROTOCOL_THUMB = "thumb";
  public static final String PROTOCOL_FORMULA = "formule";

  public static final String PROTOCOL_THUMBNAILBROWSER = "thumbnailbrowser";
  public static final String PROTOCOL_TWENTY_FIRST_CENTURY = "tfcp";
  public static final String PROTOCOL_ALPHA_BROWSE = "alpha";
  public static final String PROTOCOL_AUTHOR_DESCRIPTION = "authordesc";
  public static final String PROTOCOL_AUTHOR = "author";
  public static final String PROTOCOL_EXPERT_SEARCH = "expertsearch";

  public static final String PROTOCOL_SALLES = "salles";
  public static final String PROTOCOL_DOSSIERS = "dossiers";
  public static final String PROTOCOL_SALLE_WORLD_DATA = "salleworlddata";
  public static final String PROTOCOL_THUMBNAIL_LIST = "thumbnailslist";
  public static final String PROTOCOL_DAY_IN_HISTORY = "dayinhistory";

  /**
   * The DayInHistoryProtocol instance is registered under this key and not under
   * PROTOCOL_DAY_IN_HISTORY, so get("dayinhistory") returns null.
   */
  public static final String PROTOCOL_DAY_IN_HISTORY2 = "tdih";

  public static final String PROTOCOL_THEMATIC_BACKLINK = "thematic";
  public static final String PROTOCOL_THEMATIC_HOME = "thematichome";

  public static final String PROTOCOL_SHOW_MEDIA_POPUP = "showmediapopup";
  public static final String PROTOCOL_MEDIA_POPUP = "mediapopup";

  public static final String PROTOCOL_MY_DOCUMENTS = "mydocs";
  public static final String PROTOCOL_ALMANAC = "almanac";
  public static final String PROTOCOL_CHRONOLOGY = "chronology";
  public static final String PROTOCOL_MEDIA = "media";
  public static final String PROTOCOL_HELP = "help";
  public static final String PROTOCOL_ATLAS = "atlas";
  public static final String PROTOCOL_WEB = "web";
  public static final String PROTOCOL_WORLD_DATA = "worlddata";
  public static final String PROTOCOL_WRUI = "wrui";
  public static final String PROTOCOL_MINITHUMB = "minithumb";
  public static final String PROTOCOL_TEST = "test";
  public static final String PROTOCOL_HERITAGE = "heritage";
  public static final String PROTOCOL_BIOGRAPHY = "biography";
  public static final String PROTOCOL_MEDIA_BROWSE = "mediabrowse";

  // ArticlePopup
  public static final String PROTOCOL_SHOW_ARTICLE_POPUP = "showarticlepopup";
  public static final String PROTOCOL_ARTICLE_POPUP = "articlepopup";
  /**
   * HashMap compares keys case-sensitively, so this mixed-case name and PROTOCOL_ARTICLE_EXPLORER
   * must be matched exactly. For example, "articlepopuptoc" finds nothing.
   */
  public static final String PROTOCOL_ARTICLE_POPUP_TOC = "articlePopupTOC";
  public static final String PROTOCOL_TAB = "tab";

  // Navigation
  public static final String PROTOCOL_RESULTANT = "resultant";
  public static final String PROTOCOL_COMPLEMENT = "complement";
  public static final String PROTOCOL_BIBLIO = "biblio";
  public static final String PROTOCOL_ARTS = "arts";
  public static final String PROTOCOL_HISTORY = "history";
  public static final String PROTOCOL_HISTORY_CONT = "historycont";
  public static final String PROTOCOL_CINEMA = "cinema";
  public static final String PROTOCOL_SCIENCE = "science";
  public static final String PROTOCOL_SCIENCE2 = "science2";
  public static final String PROTOCOL_CARTES = "cartes";
  public static final String PROTOCOL_MUSIC = "musique";
  public static final String PROTOCOL_SPORTS = "sport";

  // Articlemediapanel
  public static final String PROTOCOL_ARTICLE_MEDIA_PANEL = "articlemediapanel";
  public static final String PROTOCOL_ARTICLE_EXPLORER = "articleExplorer";

  /**
   * Written only in the static initializer and read afterwards. The key is what lookups match, not
   * the name field of the stored object.
   */
  private static HashMap<String, ProtocolObject> _protocols = new HashMap<>();

  static {
    // Home Page
    _protocols.put(PROTOCOL_HOME, new HomeProtocol());

    // Each put stores a freshly built instance. If a key were repeated, the later put would
    // replace the earlier object.
    _protocols.put(PROTOCOL_ARTICLE, new ArticleProtocol());
    _protocols.put(PROTOCOL_THUMBNAILBROWSER, new ThumbnailBrowserProtocol());
    _protocols.put(PROTOCOL_TWENTY_FIRST_CENTURY, new TwentyFirstCenturyProtocol());
    _protocols.put(PROTOCOL_ALPHA_BROWSE, new AlphaBrowseProtocol());
    _protocols.put(PROTOCOL_EXPERT_SEARCH, new ExpertSearchProtocol());
    _protocols.put(PROTOCOL_SALLES, new SallesProtocol());
    _protocols.put(PROTOCOL_DOSSIERS, new DossiersProtocol());
    _protocols.put(PROTOCOL_SALLE_WORLD_DATA, new SalleWorldDataProtocol());
    _protocols.put(PROTOCOL_DAY_IN_HISTORY2, new DayInHistoryProtocol());
    _protocols.put(PROTOCOL_THEMATIC_BACKLINK, new ThematicBackLinkProtocol());
    _protocols.put(PROTOCOL_THEMATIC_HOME, new ThematicHomeProtocol());
    _protocols.put(PROTOCOL_SHOW_MEDIA_POPUP, new ShowMediaPopupProtocol());

    _protocols.put(PROTOCOL_ALMANAC, new AlmanacProtocol());
    _protocols.put(PROTOCOL_CHRONOLOGY, new ChronologyProtocol());
    _protocols.put(PROTOCOL_ATLAS, new AtlasProtocol());
    _protocols.put(PROTOCOL_WORLD_DATA, new WorldDataProtocol());
    _protocols.put(PROTOCOL_AUTHOR, new AuthorProtocol());
    _protocols.put(PROTOCOL_TEST, new ProtocolTest());
    _protocols.put(PROTOCOL_MEDIA, new MediaProtocol());
    _protocols.put(PROTOCOL_MEDIA_BROWSE, new MediaBrowseProtocol());

    // ArticlePopup
    _protocols.put(PROTOCOL_SHOW_ARTICLE_POPUP, new ShowArticlePopupProtocol());
    _protocols.put(PROTOCOL_ARTICLE_POPUP, new ArticlePopupProtocol());
    _protocols.put(PROTOCOL_ARTICLE_POPUP_TOC, new ArticlePopupTocProtocol());
    _protocols.put(PROTOCOL_TAB, new TabbedBrowsingProtocol());

    // Navigation
    _protocols.put(PROTOCOL_RESULTANT, new ResultantProtocol());
    _protocols.put(PROTOCOL_COMPLEMENT, new ComplementProtocol());
    _protocols.put(PROTOCOL_BIBLIO, new BiblioProtocol());
    _protocols.put(PROTOCOL_HISTORY_CONT, new HistoryContProtocol());
    _protocols.put(PROTOCOL_ARTS, new ArtProtocol());
    _protocols.put(PROTOCOL_CINEMA, new CinemaProtocol());
    _protocols.put(PROTOCOL_SCIENCE, new ScienceProtocol());
    _protocols.put(PROTOCOL_SCIENCE2, new Science2Protocol());
    _protocols.put(PROTOCOL_CARTES, new CartesProtocol());
    _protocols.put(PROTOCOL_MUSIC, new MusicProtocol());
    _protocols.put(PROTOCOL_SPORTS, new SportProtocol());
    _protocols.put(PROTOCOL_HISTORY, new HistoryProtocol());
    _protocols.put(PROTOCOL_HERITAGE, new HeritageProtocol());

    // Articlemediapanel
    _protocols.put(PROTOCOL_ARTICLE_MEDIA_PANEL, new ArticleMediaPanelProtocol());
    _protocols.put(PROTOCOL_ARTICLE_EXPLORER, new ArticleExplorerProtocol());
  }

  /**
   * Returns the object registered for this exact name, or null when the name is not a key. No null
   * key is stored, so null also yields null.
   */
  public static ProtocolObject get(final String protocol) {
    return _protocols.get(protocol);
  }

  /**
   * Returns the parsed protocol name without checking the registry, so names that have no
   * registered object come back as well.
   */
  public static String getProtocol(final String url) {
    final EuURL uriHelper = new EuURL(url);
    return uriHelper.getProtocolName();
  }

  /**
   * Delegates id extraction to the registered object. The result is null for unregistered
   * protocols and also for objects that keep the base getId.
   */
  public static String getIdFromUrl(final String url) {
    final EuURL uriHelper = new EuURL(url);
    final String protocol = uriHelper.getProtocolName();
    // Checked first because get would return null for an unknown name, and calling getId on it
    // would throw NullPointerException.
    if (!_protocols.containsKey(protocol)) {
      return null;
    }
    return _protocols.get(protocol).getId(uriHelper);
  }

  /**
   * Does the same lookup as getIdFromUrl, then calls getTitle on the same object. Example: a URL
   * with protocol thumbnailbrowser and salle=12 gives id "12", and the title comes from
   * ThumbnailBrowseDAO.getTitle("12").
   */
  public static String getTitleFromUrl(final String url) {
    final EuURL uriHelper = new EuURL(url);
    final String protocol = uriHelper.getProtocolName();
    if (!_protocols.containsKey(protocol)) {
      return null;
    }
    final String id = _protocols.get(protocol).getId(uriHelper);
    // A null id ends here, so no getTitle reached through this method ever receives null. The null
    // check in WorldDataProtocol only matters for direct calls.
    if (id == null) {
      return null;
    }
    return _protocols.get(protocol).getTitle(id);
  }

}
