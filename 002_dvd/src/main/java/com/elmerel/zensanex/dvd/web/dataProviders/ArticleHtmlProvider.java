/*
 * Supplies article fragments to the web layer by combining several DAOs with XSL views. Content,
 * annotated HTML, affinity and category names come straight from the DAOs. The table of contents
 * and related articles with their authors are assembled as XML and passed to a view. getArticles
 * builds a complete HTML page by hand, and breadcrumbs come from a recursive walk up the category
 * parents.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.AuthorBrowseDAO;
import com.elmerel.zensanex.dao.CategoryDAO;
import com.elmerel.zensanex.dao.DocumentListDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.web.dataProviders.utils.HtmlUtils;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ArticleTocView;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ResultView;
import com.elmerel.xml.transform.TransformResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ArticleHtmlProvider implements ArticleContentProvider {

	private static final Logger logger = Logger.getLogger(ArticleHtmlProvider.class);

	@Inject
	private ArticleDAO articleDAO;

	@Inject
	private ArticleTocDAO articleTocDAO;

	@Inject
	private MyDocumentsDAO myDocumentsDAO;

	@Inject
	private AuthorBrowseDAO authorBrowseDAO;

	@Inject
	private CategoryDAO categoryDAO;

	@Inject
	private ResultView resultView;

	@Inject
	private DocumentListDAO documentListDAO;

	@Inject
	private ArticleTocView articleTocView;

	@Override
	public String getContent(String nref) throws Exception {
		return articleDAO.getArticleXml(nref);
	}

	@Override
	public String getContentWithNotes(String nref) throws Exception {
		return myDocumentsDAO.getDocHtml(nref);
	}

	@Override
	public String getToc(String nref) throws Exception {

		String articleTocXml = articleTocDAO.getArticleTocAsXml(nref);

		if (articleTocXml == null) {
			return null;
		}

		// A match at position 0 also counts as absent, so only a TOC that holds "section" after
		// its first character is transformed; any other TOC gives null, the same as a missing one.
		if (articleTocXml.indexOf("section") <= 0) {
			return null;
		}

		TransformResult result = articleTocView.transform(articleTocXml, null);
		return result.getResult();

	}

	@Override
	public String getRelatedArticle(String nref, HashMap<String, String> params) throws Exception {

		StringBuilder data = new StringBuilder();

		data.append("<results>");
		String author_xml = "";
		TransformResult result = null;
		try {

			List<Map<String, Object>> relatedArticleSnippets = articleDAO.getRelatedArticlesList(nref);

			// With no related articles the result is an empty string, not null; null is kept for
			// the failures caught below.
			if (relatedArticleSnippets == null || relatedArticleSnippets.size() <= 0)
				return "";
			data.append("<resultstitle></resultstitle>");

			data.append("<content>");

			for (Map<String, Object> snippet : relatedArticleSnippets) {
				String id = (String) snippet.get("nref");

				// Each related article gets its own author lookup, and the fragment, which may be
				// empty, goes between the title and the snippet.
				author_xml = getArticleAuthors(id);

				data.append("<result id=\"").append(snippet.get("nref")).append("\" type=\"").append("\">");

				// The non-greedy pattern removes each tag separately: "<i>Rome</i> antique "
				// becomes "Rome antique". A null title or snippet throws, and the method returns
				// null.
				data.append("<title>").append(snippet.get("display_title").toString().replaceAll("<.*?>", "").trim()).append("</title>");
				data.append(author_xml);
				data.append("<snippet>").append(snippet.get("snippet").toString().replaceAll("<.*?>", "").trim()).append("</snippet>");
				data.append("</result>");

			}

			data.append("</content>");

			data.append("</results>");

			result = resultView.transform(data.toString(), params);

			return result.getResult();

		} catch (Exception e) {
			// Any lookup or transformation failure is logged and gives null.
			logger.error("Error Transformation thumbnails : ", e);
			return null;
		}

	}

	/**
	 * Builds one <authors> element for an article: a fixed label, then one <author> per row with
	 * first and last name joined by &nbsp;. For example, two rows give the label, author A, ", ",
	 * then author B. With no authors it returns an empty string, so nothing is added to the
	 * result.
	 */
	private String getArticleAuthors(String article_id) {

		List<Map<String, Object>> articleAuthors = authorBrowseDAO.getArticleAuthors(article_id);
		StringBuilder author_xml = new StringBuilder();
		if (articleAuthors != null && !articleAuthors.isEmpty()) {
			author_xml.append("<authors id=\"").append(article_id).append("\">").append("Article écrit par ");
			int count = 0;
			for (Map<String, Object> articleAuthor : articleAuthors) {
				// count only records whether an author has already been written, so the separator
				// falls between entries and never before the first one.
				if (count != 0) {
					author_xml.append(", ");
				}

				author_xml.append("<author id=\"").append(articleAuthor.get("id")).append("\">").append("<author_name>")
						.append(articleAuthor.get("first_name")).append("&nbsp;")
						.append(articleAuthor.get("last_name"))
						.append("</author_name></author>");
				count++;
			}
			author_xml.append("</authors>");
		}
		return author_xml.toString();
	}

	@Override
	public String getComplementXml(String nref) throws Exception {
		String articleComplementXml = articleDAO.getBibliographyXml(nref);

		if (articleComplementXml != null) {
			// Renames every bibliography class to bibliographyMain; a null bibliography is
			// returned as null.
			return articleComplementXml.replace("class=\"bibliography\"", "class=\"bibliographyMain\"");
		}

		return null;
	}

	@Override
	public String getArticles(int categoryId) {

		List<Map<String, Object>> articles = categoryDAO.getArticles(categoryId);
		StringBuilder html = new StringBuilder();
		html.append("<html><head><META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"/docroot/css/UEComplementBrowser.css\">");
		html.append("<script type=\"text/javascript\" src=\"/docroot/js/complement/UEComplementBrowser.js\"></script>");
		html.append("</head><body onload=\"initImages()\">");
		html.append("<div id=\"content\" >");
		html.append("<div style=\"display: table;\twidth: 100% !important;\">");
		html.append("<div class=\"thematic-ul\"><ul class=\"thematic-article\">");
		// A null or empty list still gives the whole page, with an empty list element.
		if (articles != null && articles.size() > 0) {

			for (Map<String, Object> article : articles) {
				html.append("<li><div><a href=\"/showarticlepopup/nochangeControlPanel/?nref=");
				html.append(article.get("id"));
				html.append("&type=");
				html.append(article.get("type"));
				html.append("\">");
				String articleName = (String) article.get("name");

				html.append(HtmlUtils.fixNotClosedSupTag(articleName));
				html.append("</a>");
				html.append("</div></li>");
			}
		}

		html.append("</ul></div></div></div></body></html>");
		return html.toString();

	}

	/**
	 * Returns the category path from id up to the root as names each prefixed by ">", nearest
	 * first. For example, id 5 with parent 3, whose parent is 0, gives ">Name5>Name3". A parent id
	 * of 0 marks the top and stops the recursion.
	 */
	public String getArticleTree(int id) {

		String articleTree = "";
		int category_id = 0;

		category_id = categoryDAO.getParentCategoryId(id);

		if (category_id == 0) {
			articleTree = articleTree + ">" + categoryDAO.getCategoryById(id);
		}

		else {
			articleTree = articleTree + ">" + categoryDAO.getCategoryById(id);
			articleTree = articleTree + getArticleTree(category_id);

		}

		return articleTree;
	}

	/**
	 * Reverses the getArticleTree path into root-first order. ">Name5>Name3" loses its leading
	 * ">", splits into [Name5, Name3], is rebuilt backwards as " > Name3 > Name5", and drops the
	 * first separator to give "Name3 > Name5".
	 */
	@Override
	public String getArticleBreadCrumb(int id) {

		String tree = null;
		String articleTree = "";
		String[] listArticle = null;
		tree = getArticleTree(id);
		tree = tree.replaceFirst(">", "");
		listArticle = tree.split(">");

		for (int i = listArticle.length - 1; i >= 0; i--) {
			articleTree = articleTree + " > " + listArticle[i];

		}
		return articleTree.replaceFirst(" > ", "");
	}

	@Override
	public String getArticleAffinity(String nref) {

		return articleDAO.getArticleAffinity(nref);
	}

	public String getArticleStitXml(String nref) {

		String stit_xml = documentListDAO.getArticleStitXml(nref);
		// A missing value, an empty string or the literal text "null" all give an empty string.
		// Any other value is trimmed and wrapped in <chapter>, after an empty <gap> element.
		if (stit_xml == null || stit_xml.equals("") || stit_xml.equals("null")) {
			stit_xml = "";
		} else
			stit_xml = "<gap></gap><chapter>" + stit_xml.trim() + "</chapter>";
		return stit_xml;

	}

	public String getCategoryName(int id) {
		return categoryDAO.getCategoryById(id);
	}

}
