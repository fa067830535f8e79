/*
 * Contract for the article data the web layer needs, keyed by article reference or category id:
 * content, annotated content, table of contents, bibliography, related articles, category
 * listings, breadcrumbs and affinity.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import java.util.HashMap;

public interface ArticleContentProvider {
	public String getContent(String nref) throws Exception;

	public String getContentWithNotes(String nref) throws Exception;

	public String getToc(String nref) throws Exception;

	public String getComplementXml(String nref) throws Exception;

	public String getRelatedArticle(String nref, HashMap<String, String> params) throws Exception;

	public String getArticles(int categoryId) throws Exception;

	public String getArticleBreadCrumb(int categoryId) throws Exception;

	public String getArticleAffinity(String nref);
}
