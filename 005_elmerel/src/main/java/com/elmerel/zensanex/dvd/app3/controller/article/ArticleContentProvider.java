/*
 * Contract that controllers use to fetch article material as strings, keyed either by a string
 * reference or a numeric id; every method may throw any exception.
 */
package com.elmerel.zensanex.dvd.app3.controller.article;

import java.util.HashMap;

public interface ArticleContentProvider {
	public String getContent(String nref) throws Exception;

	public String getContentWithNotes(String nref) throws Exception;

	public String getToc(String nref) throws Exception;

	public String getComplementXml(String nref) throws Exception;

	public String getRelatedArticle(String nref, HashMap<String,String> param) throws Exception;

	public String getArticles(int categoryId) throws Exception;

	public String getArticleBreadCrumb(int id) throws Exception;

}
