/*
 * Static registry that maps each protocol name to one shared ProtocolObject handler, filled once
 * when the class is initialized. Callers either fetch a handler by name with get, or pass a whole
 * URL to getIdFromUrl or getTitleFromUrl. Those methods parse the URL with EuURL, choose the
 * handler from the protocol name and call its getId and then its getTitle. A name with no
 * registered handler gives null rather than an exception.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

import java.util.HashMap;

public class Protocols
{
  /**
   * Protocol names as they appear in URLs; several, such as "thumb", "formule", "help" or "web",
   * have no handler in the map below, so lookups for them return null.
   */
  public static final String PROTOCOL_HOME = "home";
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
  public static final String PROTOCOL_THUMBNAIL_LIST = "thumbnailslist";
  public static final String PROTOCOL_DAY_IN_HISTORY = "dayinhistory";
  public static final String PROTOCOL_DAY_IN_HISTORY2 = "tdih";
  public static final String PROTOCOL_THEMATIC_BACKLINK = "thematic";
  public static final String PROTOCOL_THEMATIC_BROWSER = "thematic2";
  public static final String PROTOCOL_THEMATIC_HOME = "thematichome";
  public static final String PROTOCOL_IMAGE = "image";
  public static final String PROTOCOL_SHOW_MEDIA_POPUP = "showmediapopup";
  public static final String PROTOCOL_MY_DOCUMENTS = "mydocs";
  public static final String PROTOCOL_ALMANAC = "almanac";
  public static final String PROTOCOL_CHRONOLOGY = "chronology";
  public static final String PROTOCOL_MEDIA = "media";
  public static final String PROTOCOL_HELP = "help";
  public static final String PROTOCOL_ATLAS = "atlas";
  public static final String PROTOCOL_WEB = "web";
  public static final String PROTOCOL_HTTP = "http";
  public static final String PROTOCOL_WORLD_DATA = "worlddata";
  public static final String PROTOCOL_WRUI = "wrui";
  public static final String PROTOCOL_MINITHUMB = "minithumb";
  public static final String PROTOCOL_TEST = "test";
  public static final String PROTOCOL_HERITAGE = "heritage";
  public static final String PROTOCOL_BIOGRAPHY = "biography";
  public static final String PROTOCOL_MEDIA_BROWSE = "mediabrowse";

  public static final String PROTOCOL_SHOW_ARTICLE_POPUP = "showarticlepopup";
  public static final String PROTOCOL_ARTICLE_POPUP = "articlepopup";

  /**
   * Case matters here: the map lookup is exact, so "articlepopuptoc" would not find the handler.
   */
  public static final String PROTOCOL_ARTICLE_POPUP_TOC = "articlePopupTOC";

  /**
   * Written only inside the static initializer; class initialization finishes before any static
   * method can run, so readers see the full map.
   */
  private static HashMap<String, ProtocolObject> _protocols = new HashMap<String, ProtocolObject>();

  /**
   * Each handler is created once and shared by every lookup, so a handler must not keep state for
   * one URL.
   */
  static
  {
    _protocols.put(PROTOCOL_HOME, new HomeProtocol());
    _protocols.put(PROTOCOL_ARTICLE, new ArticleProtocol());
    _protocols.put(PROTOCOL_THUMBNAILBROWSER, new ThumbnailBrowserProtocol());
    _protocols.put(PROTOCOL_TWENTY_FIRST_CENTURY, new TwentyFirstCenturyProtocol());
    _protocols.put(PROTOCOL_ALPHA_BROWSE, new AlphaBrowseProtocol());
    _protocols.put(PROTOCOL_EXPERT_SEARCH, new ExpertSearchProtocol());
    _protocols.put(PROTOCOL_SALLES, new SallesProtocol());
    _protocols.put(PROTOCOL_DOSSIERS, new DossiersProtocol());
    _protocols.put(PROTOCOL_DAY_IN_HISTORY2, new DayInHistoryProtocol());
    _protocols.put(PROTOCOL_THEMATIC_BACKLINK, new ThematicBackLinkProtocol());
    _protocols.put(PROTOCOL_THEMATIC_BROWSER, new ThematicBrowserProtocol());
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

    _protocols.put(PROTOCOL_SHOW_ARTICLE_POPUP, new ShowArticlePopupProtocol());
    _protocols.put(PROTOCOL_ARTICLE_POPUP, new ArticlePopupProtocol());
    _protocols.put(PROTOCOL_ARTICLE_POPUP_TOC, new ArticlePopupTocProtocol());
  }

  /**
   * Exact-case lookup; returns null for an unknown or null name.
   */
  public static ProtocolObject get(String protocol)
  {
    return _protocols.get(protocol);
  }

  /**
   * Only parses the URL; unlike the methods below, it does not check that a handler exists for the
   * name.
   */
  public static String getProtocol(String url)
  {
    EuURL uriHelper = new EuURL(url);
    return uriHelper.getProtocolName();
  }

  public static String getIdFromUrl(String url)
  {
    EuURL uriHelper = new EuURL(url);
    String protocol = uriHelper.getProtocolName();
    // Checked before use, so an unregistered protocol yields null instead of a
    // NullPointerException on the handler call.
    if (!_protocols.containsKey(protocol))
      return null;

    return _protocols.get(protocol).getId(uriHelper);
  }

  /**
   * Two-step lookup: a URL whose protocol name is "worlddata" and whose id parameter is FR goes
   * through WorldDataProtocol.getId to "FR", then getTitle asks AtlasDAO for that country name.
   */
  public static String getTitleFromUrl(String url)
  {
    EuURL uriHelper = new EuURL(url);
    String protocol = uriHelper.getProtocolName();
    if (!_protocols.containsKey(protocol))
      return null;

    String id = _protocols.get(protocol).getId(uriHelper);
    // A missing id ends the lookup here, so getTitle is only ever called from this method with a
    // non-null id.
    if (id == null)
      return null;
    return _protocols.get(protocol).getTitle(id);
  }
}
