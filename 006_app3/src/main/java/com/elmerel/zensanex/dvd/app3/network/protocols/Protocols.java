/*
 * Keeps a static registry from protocol names to ProtocolObject instances, filled once in the
 * static initializer and only read afterwards. get looks a name up directly, getProtocol parses a
 * URL with EuURL and returns its protocol name without checking the registry, and getTitleFromUrl
 * chains the two steps: it parses the URL, finds the registered object, asks that object's getId
 * for an id, then passes the id to the same object's getTitle. Several constants here have no
 * registered object, so looking them up returns null.
 */
package com.elmerel.zensanex.dvd.app3.network.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

import java.util.HashMap;

/**
 * Utility class for all protocols.
 */
public class Protocols {

  /**
   * Names are HashMap keys compared exactly, so mixed case such as articleExplorer or
   * articlePopupTOC must match character for character.
   */
  public static final String PROTOCOL_HOME = "home.xhtml";
  public static final String PROTOCOL_DICTIONARY = "dictionary";
  public static final String PROTOCOL_ARTICLE = "article";
  public static final String PROTOCOL_THUMB = "thumb";
  public static final String PROTOCOL_FORMULA = "formule";
  public static final String PROTOCOL_THUMBNAILBROWSER = "thumbnailbrowser";
  public static final String PROTOCOL_ALPHA_BROWSE = "alpha";
  public static final String PROTOCOL_AUTHOR_DESCRIPTION = "authordesc";
  public static final String PROTOCOL_AUTHOR = "author";
  public static final String PROTOCOL_EXPERT_SEARCH = "expertsearch";
  public static final String PROTOCOL_SALLES = "salles";
  public static final String PROTOCOL_THUMBNAIL_LIST = "thumbnailslist";
  /**
   * Only the tdih name below is registered; looking up dayinhistory returns null.
   */
  public static final String PROTOCOL_DAY_IN_HISTORY = "dayinhistory";
  public static final String PROTOCOL_DAY_IN_HISTORY2 = "tdih";
  public static final String PROTOCOL_THEMATIC_BACKLINK = "thematic";
  public static final String PROTOCOL_THEMATIC_HOME = "thematichome";
  public static final String PROTOCOL_SHOW_MEDIA_POPUP = "showmediapopup";
  public static final String PROTOCOL_MEDIA_POPUP = "mediapopup";
  public static final String PROTOCOL_MEDIA = "media";
  public static final String PROTOCOL_ATLAS = "atlas";
  public static final String PROTOCOL_WEB = "web";
  public static final String PROTOCOL_WORLD_DATA = "worlddata";
  public static final String PROTOCOL_WRUI = "wrui";
  public static final String PROTOCOL_MINITHUMB = "minithumb";
  public static final String PROTOCOL_TEST = "test";
  public static final String PROTOCOL_BIOGRAPHY = "biography";
  public static final String PROTOCOL_MEDIA_BROWSE = "mediabrowse";
  public static final String PROTOCOL_SHOW_ARTICLE_POPUP = "showarticlepopup";
  public static final String PROTOCOL_ARTICLE_POPUP = "articlepopup";
  public static final String PROTOCOL_ARTICLE_POPUP_TOC = "articlePopupTOC";
  
  public static final String PROTOCOL_TAB = "tab";
  public static final String PROTOCOL_RESULTANT = "resultant";
  public static final String PROTOCOL_BIBLIO="biblio";
  public static final String PROTOCOL_HISTORY = "history";
  public static final String PROTOCOL_ARTICLE_MEDIA_PANEL = "articlemediapanel";
  public static final String PROTOCOL_ARTICLE_EXPLORER = "articleExplorer";

    /**
   * The protocols.
   */
  private static HashMap<String,ProtocolObject> _protocols = new HashMap<String,ProtocolObject>();

  static {
    //Store the enabled protocols
    _protocols.put(PROTOCOL_HOME, new HomeProtocol());
    // Each key here equals the name its object passes to the ProtocolObject constructor, so
    // get(p).name equals p; keep the two in step when adding an entry.
    _protocols.put(PROTOCOL_ARTICLE, new ArticleProtocol());
    _protocols.put(PROTOCOL_THUMBNAILBROWSER, new ThumbnailBrowserProtocol());
    _protocols.put(PROTOCOL_EXPERT_SEARCH, new ExpertSearchProtocol());
    _protocols.put(PROTOCOL_DAY_IN_HISTORY2, new DayInHistoryProtocol());
    _protocols.put(PROTOCOL_THEMATIC_BACKLINK, new ThematicBackLinkProtocol());
    _protocols.put(PROTOCOL_THEMATIC_HOME, new ThematicHomeProtocol());
    _protocols.put( PROTOCOL_SHOW_MEDIA_POPUP, new ShowMediaPopupProtocol());
    _protocols.put(PROTOCOL_ATLAS, new AtlasProtocol());
      _protocols.put( PROTOCOL_AUTHOR, new AuthorProtocol() );
        _protocols.put(PROTOCOL_MEDIA, new MediaProtocol());
      _protocols.put( PROTOCOL_MEDIA_BROWSE, new MediaBrowseProtocol() );
    _protocols.put( PROTOCOL_RESULTANT, new ResultantProtocol() );
    _protocols.put( PROTOCOL_BIBLIO, new BiblioProtocol() );
    _protocols.put(PROTOCOL_ARTICLE_MEDIA_PANEL, new ArticleMediaPanelProtocol()); 
    _protocols.put(PROTOCOL_ARTICLE_EXPLORER, new ArticleExplorerProtocol());
  }

  /**
   * Returns null for any name without an entry, including defined constants such as dictionary,
   * web, tab or history.
   */
  public static ProtocolObject get(String protocol)
  {
    return _protocols.get(protocol);
  }

    /**
     * Returns the parsed protocol name whether or not it is registered; pair with get to find its
     * settings.
     */
    public static String getProtocol( String url)
    {
      EuURL uriHelper =new EuURL( url );
      return uriHelper.getProtocolName();
    }

    /**
   * Returns the title for the given url.
   * @param url The url.
   * @return The title, or null if the protocol is unknown or no id is found.
   */
  public static String getTitleFromUrl(String url)
  {
      EuURL uriHelper =new EuURL( url );
      String protocol =uriHelper.getProtocolName();
      // Unknown protocols return here, so the getId call below never runs on a null entry.
      if( !_protocols.containsKey( protocol )) return null;
      // Protocols that keep the inherited getId (home, media, author and others) always give null
      // here, so their title is null. For an article URL whose nref is A12#intro, the id is A12.
      String id = _protocols.get(protocol).getId(uriHelper);
      if (  id ==null )
          return null;
      // The title comes from the same object that produced the id; it may itself be null when the
      // protocol keeps the inherited getTitle.
      return  _protocols.get(protocol).getTitle(id);
  }
}
