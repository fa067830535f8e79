/*
 * Contract for the popup article view: content, table of contents, and content with notes.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

public interface ArticlePopupContentProvider {
	public String getContent(String nref) throws Exception;

	public String getToc(String nref) throws Exception;

	public String getContentWithNotes(String nref) throws Exception;
}
