/*
 * Holds the protocol name strings and a fixed registry that maps some of them to ProtocolObject
 * descriptors. The registry is filled once when the class loads and is then only read. It is used
 * for flag lookup through get, and for resolving a URL to a display title: EuURL parses the
 * protocol name, the matching descriptor extracts an id, and the same descriptor turns that id
 * into a title.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

import java.util.HashMap;

/**
 * Enumerates the Eu protocols who have a name.
 */
public class Protocols
{
   /**
    * Names are compared exactly as EuURL reports them. Only some of them are registered below, so
    * get returns null for the rest, for example PROTOCOL_DICTIONARY.
    */
   public final static String PROTOCOL_HOME                    = "home.xhtml";
   public final static String PROTOCOL_DICTIONARY              = "dictionary";
   public final static String PROTOCOL_ARTICLE                 = "article";
   public final static String PROTOCOL_THUMB					 = "thumb";
	public final static String PROTOCOL_FORMULA					 = "formule";

   public final static String PROTOCOL_THUMBNAILBROWSER        = "thumbnailbrowser";
   public final static String PROTOCOL_ALPHA_BROWSE            = "alpha";

   public final static String PROTOCOL_AUTHOR_DESCRIPTION      = "authordesc";
   public final static String PROTOCOL_AUTHOR                  = "author";
   public final static String PROTOCOL_EXPERT_SEARCH           = "expertsearch";
   public final static String PROTOCOL_SALLES                  = "salles";
	public final static String PROTOCOL_THUMBNAIL_LIST		   = "thumbnailslist";

   public final static String PROTOCOL_DAY_IN_HISTORY          = "dayinhistory";
   /**
    * Only this spelling is registered; "dayinhistory" has no entry.
    */
   public final static String PROTOCOL_DAY_IN_HISTORY2         = "tdih";

   public final static String PROTOCOL_THEMATIC_BACKLINK       = "thematic";
   public final static String PROTOCOL_THEMATIC_HOME           = "thematichome";
   
   public final static String PROTOCOL_SHOW_MEDIA_POPUP        = "showmediapopup";
   public final static String PROTOCOL_MEDIA_POPUP             = "mediapopup";
   public final static String PROTOCOL_MEDIA                   = "media";
   public final static String PROTOCOL_ATLAS                   = "atlas";
   public final static String PROTOCOL_WEB                     = "web";
   public final static String PROTOCOL_WORLD_DATA              = "worlddata";
	public final static String PROTOCOL_WRUI                    = "wrui";
	public final static String PROTOCOL_MINITHUMB				 = "minithumb";

   public final static String PROTOCOL_TEST                    = "test";
   public final static String PROTOCOL_BIOGRAPHY               = "biography";

   public final static String PROTOCOL_MEDIA_BROWSE            = "mediabrowse";
   public final static String PROTOCOL_SHOW_ARTICLE_POPUP      = "showarticlepopup";
   public final static String PROTOCOL_ARTICLE_POPUP           = "articlepopup";
   public final static String PROTOCOL_ARTICLE_POPUP_TOC       = "articlePopupTOC";
	public final static String PROTOCOL_TAB                     = "tab";
	public final static String PROTOCOL_RESULTANT               = "resultant";
	public final static String PROTOCOL_BIBLIO                  = "biblio";
	public final static String PROTOCOL_HISTORY                 = "history";
	public final static String PROTOCOL_ARTICLE_MEDIA_PANEL    = "articlemediapanel";
	/**
	 * The registry key keeps the capital E, and HashMap lookups are case-sensitive, so
	 * "articleexplorer" would not match.
	 */
	public final static String PROTOCOL_ARTICLE_EXPLORER        = "articleExplorer";

	/**
	 * Sixteen entries, each keyed by the same string its descriptor stores as name.
	 */
	private static HashMap<String, ProtocolObject> _protocols = new HashMap<String, ProtocolObject>();

	/**
	 * Runs on first use of this class. Building the entries calls WebAppInitializer.getBean for
	 * the article, media and thumbnail browser descriptors, and EuImage.getSharedImage for each
	 * non-null icon name.
	 */
	static
	{
	   _protocols.put(PROTOCOL_HOME,                new HomeProtocol());
	   _protocols.put(PROTOCOL_ARTICLE,             new ArticleProtocol());
	   _protocols.put(PROTOCOL_THUMBNAILBROWSER,    new ThumbnailBrowserProtocol());
	   _protocols.put(PROTOCOL_EXPERT_SEARCH,       new ExpertSearchProtocol());
	   _protocols.put(PROTOCOL_DAY_IN_HISTORY2,     new DayInHistoryProtocol());
	   _protocols.put(PROTOCOL_THEMATIC_BACKLINK,   new ThematicBackLinkProtocol());
      _protocols.put(PROTOCOL_THEMATIC_HOME,       new ThematicHomeProtocol());
	   _protocols.put(PROTOCOL_SHOW_MEDIA_POPUP,    new ShowMediaPopupProtocol());
	   _protocols.put(PROTOCOL_ATLAS,               new AtlasProtocol());
      _protocols.put(PROTOCOL_AUTHOR,              new AuthorProtocol());
      _protocols.put(PROTOCOL_MEDIA,               new MediaProtocol());
      _protocols.put(PROTOCOL_MEDIA_BROWSE,        new MediaBrowseProtocol());
	   _protocols.put(PROTOCOL_RESULTANT,           new ResultantProtocol());
      _protocols.put(PROTOCOL_BIBLIO,              new BiblioProtocol());
      _protocols.put(PROTOCOL_ARTICLE_MEDIA_PANEL, new ArticleMediaPanelProtocol());
		_protocols.put(PROTOCOL_ARTICLE_EXPLORER,    new ArticleExplorerProtocol());
	};

	/**
	 * Returns null for any name without an entry, including null.
	 */
	public static ProtocolObject get(String protocol)
	{
	   return _protocols.get(protocol);
	}

	/**
	 * Gives only the parsed name; it does not check whether that name is registered.
	 */
	public static String getProtocol(String url)
	{
	   EuURL uriHelper = new EuURL(url);
	   return uriHelper.getProtocolName();
	}

	/**
	 * Example: an article URL with nref=ar.00000#ref12 gives id "ar.00000", and ArticleDao
	 * supplies the title. Atlas and showmediapopup URLs yield an id, but their descriptors keep
	 * the base getTitle, so the result is still null.
	 */
	public static String getTitleFromUrl(String url)
	{
	   EuURL uriHelper = new EuURL(url);
	   String protocol = uriHelper.getProtocolName();

	   // Unregistered protocols give null rather than reaching the lookup below.
	   if (!_protocols.containsKey(protocol)) {
		   return null;
		}

	   // Descriptors without their own getId return null here, which ends the lookup.
	   String id = _protocols.get(protocol).getId(uriHelper);
	   if (id == null) {
		   return null;
		}

	   return _protocols.get(protocol).getTitle(id);
	}
}
