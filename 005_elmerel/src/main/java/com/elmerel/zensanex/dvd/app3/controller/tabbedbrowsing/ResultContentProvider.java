package com.elmerel.zensanex.dvd.app3.controller.tabbedbrowsing;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;

import java.util.HashMap;
import java.util.Vector;

/**
 * Builds HTML for result lists. The setters hold state that later getResultContent calls read.
 */
public interface ResultContentProvider
{
	String getResultContent(String url) throws Exception;

	public void setFullTextSearchMedias(Vector<ExResultSnippetListEntity> medias);

	public void setFullTextSearchArticles(Vector<ExResultSnippetListEntity> articles);

	public void setSearchTerm(String searchTerm);

	String getArticleListAuthors(String authorId, HashMap<String, String> parameters) throws Exception;

	/**
	 * Takes day, month and year as separate ints, along with the index of the day's history entry
	 * that gives the title and the history entry id whose articles are listed.
	 */
	String getArticleListByDayMonth(int day, int month, int year, int index, int id, HashMap<String, String> parameters) throws Exception;
	
	String getHistoryContent() throws Exception;
}
