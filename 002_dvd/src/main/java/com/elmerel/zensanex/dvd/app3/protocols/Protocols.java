/*
 * Maps URL protocol names to handler objects that carry each protocol's icon, target browser and
 * id and title logic. The string constants name the protocols, and a static block builds one
 * handler per registered name into a private map once, when the class loads. Callers either look a
 * handler up by name, or pass a whole URL, which is wrapped in EuURL to get its protocol name
 * before the handler is consulted. Not every constant has a handler, so lookups by those names
 * return null.
 */
package com.elmerel.zensanex.dvd.app3.protocols;

import com.elmerel.zensanex.dvd.app3.network.EuURL;

import java.util.HashMap;

@SuppressWarnings("nls")
public class Protocols
{
	/**
	 * Protocol names as they appear in URLs; lookups compare these exact strings, so the value,
	 * not the constant name, is what must match (PROTOCOL_MUSIC is "musique").
	 */
	public final static String PROTOCOL_HOME = "home";
	public final static String PROTOCOL_ARTICLE = "article";
	public final static String PROTOCOL_THUMB = "thumb";
	public final static String PROTOCOL_FORMULA = "formule";
	public final static String PROTOCOL_THUMBNAILBROWSER = "thumbnailbrowser";
	public final static String PROTOCOL_TWENTY_FIRST_CENTURY = "tfcp";
	public final static String PROTOCOL_ALPHA_BROWSE = "alpha";
	public final static String PROTOCOL_AUTHOR_DESCRIPTION = "authordesc";
	public final static String PROTOCOL_AUTHOR = "author";
	public final static String PROTOCOL_EXPERT_SEARCH = "expertsearch";
	public final static String PROTOCOL_SALLES = "salles";
	public final static String PROTOCOL_DOSSIERS = "dossiers";
	public final static String PROTOCOL_SALLE_WORLD_DATA = "salleworlddata";
	public final static String PROTOCOL_THUMBNAIL_LIST = "thumbnailslist";
	/**
	 * Only "tdih" is registered, to DayInHistoryProtocol; "dayinhistory" has no handler in the
	 * map.
	 */
	public final static String PROTOCOL_DAY_IN_HISTORY = "dayinhistory";
	public final static String PROTOCOL_DAY_IN_HISTORY2 = "tdih";
	public final static String PROTOCOL_THEMATIC_BACKLINK = "thematic";
	public final static String PROTOCOL_THEMATIC_BROWSER = "thematic2";
	public final static String PROTOCOL_THEMATIC_HOME = "thematichome";
	public final static String PROTOCOL_IMAGE = "image";
	public final static String PROTOCOL_SHOW_MEDIA_POPUP = "showmediapopup";
	public final static String PROTOCOL_MY_DOCUMENTS = "mydocs";
	public final static String PROTOCOL_ALMANAC = "almanac";
	public final static String PROTOCOL_CHRONOLOGY = "chronology";
	public final static String PROTOCOL_MEDIA = "media";
	public final static String PROTOCOL_HELP = "help";
	public final static String PROTOCOL_ATLAS = "atlas";
	public final static String PROTOCOL_WEB = "web";
	public final static String PROTOCOL_HTTP = "http";
	public final static String PROTOCOL_WORLD_DATA = "worlddata";
	public final static String PROTOCOL_WRUI = "wrui";
	public final static String PROTOCOL_MINITHUMB = "minithumb";
	public final static String PROTOCOL_TEST = "test";
	public final static String PROTOCOL_HERITAGE = "heritage";
	public final static String PROTOCOL_BIOGRAPHY = "biography";
	public final static String PROTOCOL_MEDIA_BROWSE = "mediabrowse";
	public final static String PROTOCOL_SHOW_ARTICLE_POPUP = "showarticlepopup";
	public final static String PROTOCOL_ARTICLE_POPUP = "articlepopup";
	public final static String PROTOCOL_ARTICLE_POPUP_TOC = "articlePopupTOC";
	public final static String PROTOCOL_TAB = "tab";
	public final static String PROTOCOL_RESULTANT = "resultant";
	public final static String PROTOCOL_COMPLEMENT = "complement";
	public final static String PROTOCOL_ARTICLE2 = "article2";
	public final static String PROTOCOL_BIBLIO = "biblio";
	public final static String PROTOCOL_ARTS = "arts";
	public final static String PROTOCOL_HISTORY = "history";
	public final static String PROTOCOL_HISTORY_CONT = "historycont";
	public final static String PROTOCOL_CINEMA = "cinema";
	public final static String PROTOCOL_SCIENCE = "science";
	public final static String PROTOCOL_SCIENCE2 = "science2";
	public final static String PROTOCOL_CARTES = "cartes";
	public final static String PROTOCOL_MUSIC = "musique";
	public final static String PROTOCOL_SPORTS = "sport";
        public final static String PROTOCOL_ARTICLE_MEDIA_PANEL = "articlemediapanel";
       
	
	/**
	 * Handlers keyed by protocol name; filled only by the static block below and read by the
	 * methods after it.
	 */
	private static HashMap<String, ProtocolObject> _protocols = new HashMap<String, ProtocolObject>();
	/**
	 * Runs once at class load, so one shared instance per name serves every caller. Forty-one
	 * distinct keys are registered, while names such as thumb, formule, image, web and http get
	 * none. Putting the same key twice would keep only the later handler, and a handler
	 * constructor that throws here fails class initialization, leaving Protocols unusable.
	 */
	static
	{
		_protocols.put(Protocols.PROTOCOL_HOME, new HomeProtocol());
		_protocols.put(Protocols.PROTOCOL_ARTICLE, new ArticleProtocol());
		_protocols.put(Protocols.PROTOCOL_THUMBNAILBROWSER, new ThumbnailBrowserProtocol());
		_protocols.put(Protocols.PROTOCOL_TWENTY_FIRST_CENTURY, new TwentyFirstCenturyProtocol());
		_protocols.put(Protocols.PROTOCOL_ALPHA_BROWSE, new AlphaBrowseProtocol());
		_protocols.put(Protocols.PROTOCOL_EXPERT_SEARCH, new ExpertSearchProtocol());
		_protocols.put(Protocols.PROTOCOL_SALLES, new SallesProtocol());
		_protocols.put(Protocols.PROTOCOL_DOSSIERS, new DossiersProtocol());
		_protocols.put(Protocols.PROTOCOL_SALLE_WORLD_DATA, new SalleWorldDataProtocol());
		_protocols.put(Protocols.PROTOCOL_DAY_IN_HISTORY2, new DayInHistoryProtocol());
		_protocols.put(Protocols.PROTOCOL_THEMATIC_BACKLINK, new ThematicBackLinkProtocol());
		_protocols.put(Protocols.PROTOCOL_THEMATIC_BROWSER, new ThematicBrowserProtocol());
		_protocols.put(Protocols.PROTOCOL_THEMATIC_HOME, new ThematicHomeProtocol());
		_protocols.put(Protocols.PROTOCOL_SHOW_MEDIA_POPUP, new ShowMediaPopupProtocol());
		_protocols.put(Protocols.PROTOCOL_ALMANAC, new AlmanacProtocol());
		_protocols.put(Protocols.PROTOCOL_CHRONOLOGY, new ChronologyProtocol());
		_protocols.put(Protocols.PROTOCOL_ATLAS, new AtlasProtocol());
		_protocols.put(Protocols.PROTOCOL_WORLD_DATA, new WorldDataProtocol());
		_protocols.put(Protocols.PROTOCOL_AUTHOR, new AuthorProtocol());
		_protocols.put(Protocols.PROTOCOL_TEST, new ProtocolTest());
		_protocols.put(Protocols.PROTOCOL_MEDIA, new MediaProtocol());
		_protocols.put(Protocols.PROTOCOL_MEDIA_BROWSE, new MediaBrowseProtocol());
		_protocols.put(Protocols.PROTOCOL_SHOW_ARTICLE_POPUP, new ShowArticlePopupProtocol());
		_protocols.put(Protocols.PROTOCOL_ARTICLE_POPUP, new ArticlePopupProtocol());
		_protocols.put(Protocols.PROTOCOL_ARTICLE_POPUP_TOC, new ArticlePopupTocProtocol());
		_protocols.put(Protocols.PROTOCOL_TAB, new TabbedBrowsingProtocol());
		_protocols.put(Protocols.PROTOCOL_RESULTANT, new ResultantProtocol());
		_protocols.put(Protocols.PROTOCOL_ARTICLE2, new Article2Protocol());
		_protocols.put(Protocols.PROTOCOL_COMPLEMENT, new ComplementProtocol());
		_protocols.put(Protocols.PROTOCOL_BIBLIO, new BiblioProtocol());
		_protocols.put(Protocols.PROTOCOL_HISTORY_CONT, new HistoryContProtocol());
		_protocols.put(Protocols.PROTOCOL_ARTS, new ArtProtocol());
		_protocols.put(Protocols.PROTOCOL_CINEMA, new CinemaProtocol());
		_protocols.put(Protocols.PROTOCOL_SCIENCE, new ScienceProtocol());
		_protocols.put(Protocols.PROTOCOL_SCIENCE2, new Science2Protocol());
		_protocols.put(Protocols.PROTOCOL_CARTES, new CartesProtocol());
		_protocols.put(Protocols.PROTOCOL_MUSIC, new MusicProtocol());
		_protocols.put(Protocols.PROTOCOL_SPORTS, new SportProtocol());
		_protocols.put(Protocols.PROTOCOL_HISTORY, new HistoryProtocol());
		_protocols.put(Protocols.PROTOCOL_HERITAGE, new HeritageProtocol()); 
                _protocols.put(Protocols.PROTOCOL_ARTICLE_MEDIA_PANEL, new ArticleMediaPanelProtocol());
                
	}
	

	/**
	 * Returns the shared handler for a protocol name, or null when the name, including null, is
	 * not registered.
	 */
	public static ProtocolObject get(String protocol)
	{
		return _protocols.get(protocol);
	}

	/**
	 * Parses the URL only for its protocol name, without checking the map, so the result may have
	 * no handler.
	 */
	public static String getProtocol(String url)
	{
		EuURL uriHelper = new EuURL(url);
		return uriHelper.getProtocolName();
	}
	
	/**
	 * Returns null for an unregistered protocol; otherwise the handler decides the id, as
	 * DossiersProtocol returns the whole URL text.
	 */
	public static String getIdFromUrl(String url)
	{
		EuURL uriHelper = new EuURL(url);
		String protocol = uriHelper.getProtocolName();
		// The containsKey guard matters because get would return null here and the getId call on
		// it would fail.
		if (!_protocols.containsKey(protocol))
			return null;

		return _protocols.get(protocol).getId(uriHelper);
	}
	
	/**
	 * Resolves a title in two steps: the handler turns the parsed URL into an id, then turns that
	 * id into a title. A null id stops with null before getTitle is called. With DossiersProtocol
	 * the id is the full URL string, so its getTitle parses the URL again from text.
	 */
	public static String getTitleFromUrl(String url)
	{
		EuURL uriHelper = new EuURL(url);
		String protocol = uriHelper.getProtocolName();
		if (!_protocols.containsKey(protocol))
			return null;

		String id = _protocols.get(protocol).getId(uriHelper);
		if (id == null)
			return null;

		return _protocols.get(protocol).getTitle(id);
	}
}
