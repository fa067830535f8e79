/*
 * Serves the article popup from the same sources ArticleHtmlProvider uses: raw article XML, stored
 * document HTML with notes, and a table of contents transformed by the TOC view.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dao.ArticleDAO;
import com.elmerel.zensanex.dao.ArticleTocDAO;
import com.elmerel.zensanex.dao.MyDocumentsDAO;
import com.elmerel.zensanex.dvd.web.dataProviders.view.ArticleTocView;
import com.elmerel.xml.transform.TransformResult;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class ArticlePopupHTMLProvider implements ArticlePopupContentProvider {

	private static final Logger logger = Logger.getLogger(ArticleHtmlProvider.class);

	@Inject
	private ArticleDAO articleDAO;

	@Inject
	private ArticleTocDAO articleTocDAO;

	@Inject
	private MyDocumentsDAO myDocumentsDAO;

	@Inject
	private ArticleTocView articleTocView;

	public String getContent(String nref) throws Exception {

		return articleDAO.getArticleXml(nref);
	}

	public String getContentWithNotes(String nref) throws Exception {
		return myDocumentsDAO.getDocHtml(nref);
	}

	public String getToc(String nref) throws Exception {
		String articleTocXml = articleTocDAO.getArticleTocAsXml(nref);

		if (articleTocXml == null) {
			return null;
		}

		// Gives null for a missing TOC or one without "section" after its first character;
		// otherwise the TOC XML is transformed with null parameters.
		if (articleTocXml.indexOf("section") <= 0) {
			return null;
		}
		TransformResult result = articleTocView.transform(articleTocXml, null);

		return result.getResult();

	}

}
