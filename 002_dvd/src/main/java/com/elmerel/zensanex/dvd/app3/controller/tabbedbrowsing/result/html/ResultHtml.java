/*
 * Produces result-list markup for the tabbed browser. Search, author and day-in-history results
 * are assembled as an XML string with a results root, a resultstitle, and content holding one
 * result element per document. That string is transformed by a ResultView built on the injected
 * SimpleResourceTransformer, using the view's default stylesheet or a named XSL file. Full-text
 * results are not fetched here: the search term and the two snippet vectors are set through
 * setters beforehand, and getResultContent reads them later. Index, author and day lists come from
 * the injected DAOs. The history page is written directly as HTML without a transform. Every
 * method that runs an XSL transform logs errors and returns null instead of throwing.
 */
package com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing.result.html;

import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.DayInHistoryDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing.ResultContentProvider;
import com.elmerel.zensanex.dvd.app3.controller.utils.HtmlUtils;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.browserpanels.ResultBrowser;
import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;
import com.elmerel.zensanex.dvd.app3.ui.history.BookMark;
import com.elmerel.zensanex.dvd.app3.ui.history.HistoryManager;
import com.elmerel.zensanex.dvd.app3.util.DocTypes;
import com.elmerel.zensanex.dvd.app3.util.UriHelper;
import com.elmerel.zensanex.dvd.app3.view.ResultView;
import com.elmerel.zensanex.util.RevertEntity;
import com.elmerel.zensanex.util.Utils;
import com.elmerel.zensanex.util.xml.SimpleResourceTransformer;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;

public class ResultHtml implements ResultContentProvider {

	private enum SEARCHTYPE {
		FULLTEXTMEDIAS, FULLTEXTARTICLES, INDEXEDRESULTS, DEFAULT
	}

	private ResultView _resultView;
	private static final Category _LOG = Category.getInstance(ResultHtml.class);
	/**
	 * Full-text media hits, read by the FULLTEXTMEDIAS branch of getResultContent.
	 */
	private Vector<ExResultSnippetListEntity> _resultFullTextMedias;
	/**
	 * Full-text article hits, read by the FULLTEXTARTICLES branch of getResultContent.
	 */
	private Vector<ExResultSnippetListEntity> _resultFullTextArticles;
	/**
	 * Read by both full-text branches. It is emitted as a resultstitle only when it is longer than
	 * one character.
	 */
	private String _searchTerm;

	private SimpleResourceTransformer _resourceTransformer;
	private DocumentListDAO _documentListDAO;
	private AuthorBrowseDAO _authorBrowseDAO;
	private HistoryManager _historyManager;
	/**
	 * Stored by setTitle. The index branch takes its title from the ResultBrowser singleton
	 * instead.
	 */
	String _title;
	
	private DayInHistoryDAO _dayInHistoryDAO = null;

	public String getResultContent(String url) throws Exception {
		try {
			UriHelper uri = new UriHelper(url);
			String napp = uri.getParam("napp");
			String spage = uri.getParam("page");
			String smode = uri.getParam("mode");
			String sresultmodetype = uri.getParam("resultmodetype");

			StringBuilder data = new StringBuilder();
			data.append("<results>");
			String rtype = "";
			// With no resulttype parameter the DEFAULT index branch runs. An unknown name makes
			// valueOf throw, which is logged, and the method returns null.
			if (uri.getParam("resulttype") == null) {
				rtype = "DEFAULT";
			} else {
				rtype = uri.getParam("resulttype");
			}
			SEARCHTYPE searchType = SEARCHTYPE.valueOf(rtype);
			Map<String, String> params = new HashMap<String, String>();
			String author_xml = "";
			// Defaults mirror the complement controller: page 1, mode "2", resultmodetype "0". The
			// raw resulttype, which may be null, is passed to the XSL unchanged.
			int page = (spage == null) ? 1 : Integer.parseInt(spage);
			String mode = (smode == null) ? "2" : smode;
			String resultmodetype = (sresultmodetype == null) ? "0"
					: sresultmodetype;

			params.put("currentPage", String.valueOf(page));
			params.put("napp", napp);
			params.put("mode", mode);
			params.put("resulttype", uri.getParam("resulttype"));
			params.put("resultmodetype", resultmodetype);
			params.put("protocolName", "resultant");

			switch (searchType) {
			case FULLTEXTARTICLES:

				// The search term goes inside CDATA, so markup characters in it reach the XSL as
				// text.
				data.append(_searchTerm.length() > 1 ? "<resultstitle><![CDATA[" + _searchTerm + "]]></resultstitle>" : "");
				data.append("<content>");
				if (_resultFullTextArticles != null
						&& _resultFullTextArticles.size() > 0) {
					for (ExResultSnippetListEntity entity : _resultFullTextArticles) {
						String nref = entity.getId();
						author_xml = entity.getAuthors();
						// Authors arrive as ready-made XML from the entity and are appended after
						// the title without changes.
						data.append("<result id=\"" + nref + "\" type=\""
								+ entity.getType() + "\">");
						if (entity.getTitle() != null) {
							// "<.*?>" removes each tag lazily. For example, "<i>Rome</i> antique"
							// becomes "Rome antique" before trimming.
							data.append("<title>"
									+ entity.getTitle()
									.replaceAll("<.*?>", "").trim()
									+ "</title>");
						} else {
							data.append("<title></title>");
						}
						data.append(author_xml);
						data.append("<snippet><![CDATA["
								+ entity.getSnippet().replaceAll("<.*?>", "")
								.trim() + "]]></snippet>");
						data.append("</result>");
					}
				} else {
					data.append("<result></result>");
				}
				break;

			case FULLTEXTMEDIAS:
				// A '<' in the term is written as &lt;; a lone '&' is escaped by the view's transform.
				data.append(_searchTerm.length() > 1 ? "<resultstitle>"
						+ _searchTerm.replace("<", "&lt;") + "</resultstitle>" : "");
				data.append("<content>");
				if (_resultFullTextMedias != null
						&& _resultFullTextMedias.size() > 0) {
					for (ExResultSnippetListEntity entity : _resultFullTextMedias) {
						String nref = entity.getId();
						data.append("<result id=\"" + nref + "\" type=\""
								+ entity.getType() + "\">");
						if (entity.getTitle() != null) {
							data.append("<title>"
									+ entity.getTitle()
									.replaceAll("<.*?>", "").trim()
									+ "</title>");
						} else {
							data.append("<title></title>");
						}
						// Unlike the article branch, media authors and the chapter title are
						// looked up per hit through the DAOs, keyed by the hit's id.
						data.append(getArticleAuthors(nref).length() > 1 ? getArticleAuthors(nref)
								: "");
						data.append(getArticleStitXml(nref));
						data.append("<snippet><![CDATA["
								+ entity.getSnippet().replaceAll("<.*?>", "")
								.trim() + "]]></snippet>");
						data.append("</result>");
					}
				} else {
					data.append("<result></result>");
				}
				break;

			default:
				// 1: non-media documents only, 2: media only, otherwise everything
				int switchToMode = Integer.parseInt(resultmodetype);
				// The index is chosen by napp, and every row is filtered below by resultmodetype.
				List<Map<String, Object>> articleSnippets = getDocumentListDAO()
						.getArticleSnippetsByIndex(napp);
				data.append(ResultBrowser.getInstance().getTitle().trim().length() > 1 ? "<resultstitle>"
						+ ResultBrowser.getInstance().getTitle().toString()
						.trim() + "</resultstitle>"
						: "");
				data.append("<content>");
				if (articleSnippets != null && articleSnippets.size() > 0) {
					for (Map<String, Object> snippet : articleSnippets) {
						String nref = (String) snippet.get("id");

						switch (switchToMode) {
						case 1:
							// Rows with a media type are skipped in mode 1.
							if (!(DocTypes.isMedia(snippet.get("type")
									.toString().trim()))) {
								data.append("<result id=\""
										+ snippet.get("id")
										+ "\" type=\"");
								// The type attribute is filled only for media or dossier rows.
								// Other types get type="".
								data.append(((DocTypes.isMedia(snippet
										.get("type").toString().trim())
										|| DocTypes.isDossier(snippet.get(
												"type").toString().trim())) ? snippet
														.get("type") : "")
														+ "\">");
								data.append("<title>"
										+ snippet.get("display_title").toString()
										.replaceAll("<.*?>", "").trim()
										+ "</title>");
								data.append(snippet.get("authors").toString()
										.trim());
								// The CDATA markers are stripped from the chapter XML, so its text
								// is parsed by the transform as markup.
								data.append(snippet.get("stit_xml").toString()
										.trim()
										.replaceAll("\\<!\\[CDATA\\[", "")
										.replaceAll("\\]\\]\\>", ""));
								data.append("<snippet><![CDATA["
										+ snippet.get("snippet").toString()
										.replaceAll("<.*?>", "").trim()
										+ "]]></snippet>");
								data.append("</result>");
							}
							break;
						case 2:
							if ((DocTypes.isMedia(snippet.get("type").toString()
									.trim()))) {
								data.append("<result id=\""
										+ snippet.get("id")
										+ "\" type=\"");
								data.append(((DocTypes.isMedia(snippet
										.get("type").toString().trim())
										|| DocTypes.isDossier(snippet.get(
												"type").toString().trim())) ? snippet
														.get("type") : "")
														+ "\">");
								data.append("<title>"
										+ snippet.get("display_title").toString()
										.replaceAll("<.*?>", "").trim()
										+ "</title>");
								data.append(snippet.get("authors").toString()
										.trim());
								// In mode 2 the chapter XML is appended with its CDATA wrappers
								// kept, unlike the other two modes.
								data.append(snippet.get("stit_xml").toString()
										.trim());
								data.append("<snippet><![CDATA["
										+ snippet.get("snippet").toString()
										.replaceAll("<.*?>", "").trim()
										+ "]]></snippet>");
								data.append("</result>");
							}
							break;
						default:
							data.append("<result id=\""
									+ snippet.get("id")
									+ "\" type=\"");
							data.append(((DocTypes.isMedia(snippet
									.get("type").toString().trim())
									|| DocTypes.isDossier(snippet.get(
											"type").toString().trim())) ? snippet
													.get("type") : "")
													+ "\">");
							data.append("<title>"
									+ snippet.get("display_title").toString()
									.replaceAll("<.*?>", "").trim()
									+ "</title>");
							data.append(snippet.get("authors").toString()
									.trim());
							data.append(snippet.get("stit_xml").toString()
									.trim()
									.replaceAll("\\<!\\[CDATA\\[", "")
									.replaceAll("\\]\\]\\>", ""));
							data.append("<snippet><![CDATA["
									+ snippet.get("snippet").toString()
									.replaceAll("<.*?>", "").trim()
									+ "]]></snippet>");
							data.append("</result>");
							break;
						}
					}
				} else {
					data.append("<result></result>");
				}
				break;
			}

			// The root is closed, and the data is cleaned by getValidData, before the default
			// stylesheet of a fresh ResultView is applied with the collected parameters.
			data.append("</content></results>");
			_resultView = new ResultView(getResourceTransformer());
			TransformResult result = _resultView.transform(getValidData(data
					.toString()), params);

			return result.getResult();
		} catch (Exception e) {
			_LOG.error("Error Transformation thumbnails : ", e);
		}
		return null;
	}

	/**
	 * Replaces the &Ostrok; entity with &Oslash; before the transform.
	 */
	private String getValidData(String data) {
		return data.replaceAll("&Ostrok;", "&Oslash;");
	}

	public String getHistoryContent() throws Exception {

		// Builds a complete HTML page from the history manager's bookmarks, newest order as the
		// list returns it. It is not an XSL result.
		List<BookMark> historyList = getHistoryManager().getHistoryList();
		StringBuilder historyXML = new StringBuilder();

		historyXML
		.append("<html><head><META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		historyXML
		.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEComplementBrowser.css\">");
		historyXML
		.append("<script type=\"text/javascript\" src=\"/docroot/js/complement/UEComplementBrowser.js\"></script>");
		historyXML
		.append("</head><body class=\"history\" onload=\"initImages()\" style=\"padding:5px;\">");

		historyXML
		.append("<div class=\"historyTitle\"></div>");
		historyXML
		.append("<div id=\"btn_clear_history\"><a class=\"clearHistoryBTN\" href=\"/history/blankControlPanel/?loadhistory=clear\"></a></div>");

		historyXML
		.append("<div id=\"content\"><div style=\"display: table;"
				+ "\twidth: 100% !important;"
				+ "\"><div class=\"thematic-ul\"><ul class=\"thematic-article\">");

		if (historyList != null) {

			for (BookMark bookmark : historyList) {
				// Each link is routed through /history. A '#' is replaced by '~', and
				// loadhistory=yes is added with '&' or '?' depending on whether the URL already
				// has a query. For example, "/article/x?a=1#top" becomes
				// "/history/article/x?a=1~top&loadhistory=yes".
				historyXML.append("<li><a href=\"/history"
						+ bookmark.getUrl().replaceAll("#", "~")
						+ ((bookmark.getUrl().indexOf("?") > -1) ? "&loadhistory=yes" : "?loadhistory=yes" )  + "\" type=\"\">");
				// Bookmark descriptions may hold markup, which is passed through HtmlUtils before
				// being placed inside the anchor.
				historyXML.append(HtmlUtils.fixNotClosedSupTag(bookmark
						.getDesc()));
				historyXML.append("</a></li>");
			}
		}

		historyXML.append("</ul></div></div></div></body></html>");
		return historyXML.toString();
	}

	/**
	 * Builds an authors element with names joined by ", ". A missing or empty author list still
	 * yields an empty authors element, so each result keeps the same shape.
	 */
	private String getArticleAuthors(String nref) {
		List<Map<String, Object>> articleAuthors = getAuthorBrowseDAO()
				.getArticleAuthors(nref);
		StringBuilder authorsXml = new StringBuilder();
		if (articleAuthors != null && !articleAuthors.isEmpty()) {
			authorsXml.append("<authors>");
			int count = 0;
			for (Map<String, Object> articleAuthor : articleAuthors) {
				if (count != 0)
					authorsXml.append(", ");
				// A blank field is dropped. The first name is followed by &nbsp; and is not
				// trimmed, while the last name is trimmed. For example, "Ana" and " Ruiz " give
				// "Ana&nbsp;Ruiz". A null name field would throw on toString.
				authorsXml
				.append((!articleAuthor.get("first_name")
						.toString().trim().equals("") ? articleAuthor
								.get("first_name").toString()
								+ "&nbsp;"
						: "")
						+ (!articleAuthor.get("last_name")
								.toString().trim().equals("") ? articleAuthor
										.get("last_name").toString().trim()
										: ""));
				count++;
			}
			authorsXml.append("</authors>");
		}
		else {
			authorsXml.append("<authors></authors>");
		}
		return authorsXml.toString();
	}

	public String getArticleListAuthors(String authorId,
			HashMap<String, String> params) throws Exception {
		try {
			StringBuilder data = new StringBuilder();
			data.append("<results>");
			// Only the first author-info row is used. An empty list throws, which is caught, so
			// the method returns null.
			Map<String, Object> authorInfo = _authorBrowseDAO
					.getAuthorInfo(authorId).get(0);
			data.append("<resultstitle>" + authorInfo.get("first_name") + " "
					+ authorInfo.get("last_name") + "</resultstitle>");
			data.append("<desc>"+authorInfo.get("title").toString().replaceAll("<.*?>", "").trim()+"</desc>");
			data.append("<content>");

			List<Map<String, Object>> authorDocs = _authorBrowseDAO
					.getDocumentsByAuthor(authorId);
			if (authorDocs != null && authorDocs.size() > 0) {
				for (Map<String, Object> snippet : authorDocs) {
					data.append("<result id=\""
							+ snippet.get("id") + "\" type=\"");
					// Only media types fill the type attribute here; dossiers are not checked in
					// this method.
					data
					.append((DocTypes.isMedia(snippet.get(
							"type").toString().trim()) ? snippet
									.get("type") : "")
									+ "\">");
					data.append("<title>"
							+ snippet.get("display_title").toString()
							.replaceAll("<.*?>", "").trim()
							+ "</title>");
					data.append("<snippet>"
							+ snippet.get("snippet").toString()
							.replaceAll("<.*?>", "").trim()
							+ "</snippet>");
					data.append("</result>");
				}
			} else {
				data.append("<result></result>");
			}
			data.append("</content></results>");
			_resultView = new ResultView(getResourceTransformer(),
			"AuthorSnippets.xsl");
			TransformResult result = _resultView.transform(data.toString(),
					params);

			return result.getResult();
		} catch (Exception e) {
			_LOG.error("Error Transformation thumbnails : ", e);
		}
		return null;
	}

	public String getArticleStitXml(String nref) {
		// A null, empty or literal "null" value yields an empty string, so callers can append the
		// result unconditionally.
		String stit_xml = getDocumentListDAO().getArticleStitXml(nref);
		if (stit_xml == null || stit_xml.equals("") || stit_xml.equals("null"))
			stit_xml = "";
		else
			stit_xml = "<chapter>"
				+ stit_xml.toString().replaceAll("\\<!\\[CDATA\\[ ",
				"\\<!\\[CDATA\\[").trim() + "</chapter> ";
		
		return stit_xml;
	}

	public String getArticleListByDayMonth(int day, int month, int year,
			int index, int id, HashMap<String, String> params) throws Exception {
		try {
			StringBuilder data = new StringBuilder();
			data.append("<results>");
			// index selects one of the entries returned for that day and month. Its year and
			// caption form the title and description, and an index out of range throws, which is
			// caught.
			Map<String, Object> desc = _dayInHistoryDAO
					.getDayInHistory(day, month).get(index);
			// The title reads day, month name, year. For example, day 14, month 7 and a year of
			// 1789 give "14", the month name for 7, and "1789".
			data.append("<resultstitle>" + day + " "
					+ RevertEntity.revertEntityJava(Utils.getMonthName(month))
					+ " " + desc.get("year") + "</resultstitle>");
			data.append("<desc>"
					+ RevertEntity.revertEntityJava((String) desc
							.get("caption")).toString().replaceAll("<.*?>", "").trim()
							+ "</desc>");
			data.append("<content>");

			List<Map<String, Object>> articleDocs = _dayInHistoryDAO
					.getArticlesForDate(day, month, year, id);
			if (articleDocs != null && articleDocs.size() > 0) {
				for (Map<String, Object> snippet : articleDocs) {

					String nref = (String) snippet.get("nref");

					// Author and chapter XML are fetched per row by its nref through the same
					// helpers the media branch uses.
					String author_xml = getArticleAuthors(nref);
					String stit_xml = getArticleStitXml(nref);

					data.append("<result id=\""
							+ snippet.get("nref") + "\" type=\"");
					data
					.append((DocTypes.isMedia(snippet.get(
							"type").toString().trim()) ? snippet
									.get("type") : "")
									+ "\">");
					data.append("<title>"
							+ snippet.get("display_title").toString()
							.replaceAll("<.*?>", "").trim()
							+ "</title>");
					data.append(author_xml);
					data.append(stit_xml);
					data.append("<snippet>"
							+ snippet.get("snippet").toString()
							.replaceAll("<.*?>", "").trim()
							+ "</snippet>");
					data.append("</result>");
				}
			} else {
				data.append("<result></result>");
			}
			data.append("</content></results>");

			// Uses its own stylesheet rather than the ResultView default.
			_resultView = new ResultView(getResourceTransformer(),
			"dayInHistorySnippets.xsl");
			TransformResult result = _resultView.transform(data.toString(),
					params);

			return result.getResult();
		} catch (Exception e) {
			_LOG.error("Error Transformation thumbnails : ", e);
		}
		return null;
	}

	public void setTitle(String title) {
		this._title = title;
	}

	public void setSearchTerm(String searchTerm) {
		this._searchTerm = searchTerm;
	}

	public void setFullTextSearchMedias(
			Vector<ExResultSnippetListEntity> resultFullTextMedias) {
		this._resultFullTextMedias = resultFullTextMedias;
	}

	public void setFullTextSearchArticles(
			Vector<ExResultSnippetListEntity> resultFullTextArticles) {
		this._resultFullTextArticles = resultFullTextArticles;
	}

	public DocumentListDAO getDocumentListDAO() {
		return _documentListDAO;
	}

	public void setDocumentListDAO(DocumentListDAO documentListDAO) {
		this._documentListDAO = documentListDAO;
	}

	public AuthorBrowseDAO getAuthorBrowseDAO() {
		return _authorBrowseDAO;
	}

	public void setAuthorBrowseDAO(AuthorBrowseDAO authorBrowseDAO) {
		this._authorBrowseDAO = authorBrowseDAO;
	}

	public SimpleResourceTransformer getResourceTransformer() {
		return _resourceTransformer;
	}

	public void setResourceTransformer(
			SimpleResourceTransformer resourceTransformer) {
		this._resourceTransformer = resourceTransformer;
	}

	public DayInHistoryDAO getDayInHistoryDAO() {
		return _dayInHistoryDAO;
	}

	public void setDayInHistoryDAO(DayInHistoryDAO dayInHistoryDAO) {
		this._dayInHistoryDAO = dayInHistoryDAO;
	}

	public HistoryManager getHistoryManager() {
		return _historyManager;
	}

	public void setHistoryManager(HistoryManager historyManager) {
		_historyManager = historyManager;
	}
}
