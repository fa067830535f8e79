/*
 * Contract for an author's description and the list of that author's articles.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import java.util.HashMap;

public interface AuthorDescContentProvider {

	String getContent(String nref);

	public String getArticleListAuthors(String nref, HashMap<String, String> params) throws Exception;

}
