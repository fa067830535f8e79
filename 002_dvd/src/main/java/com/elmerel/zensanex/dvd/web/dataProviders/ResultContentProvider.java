/*
 * Contract for result-page markup: getResultContent reads the search term and full-text snippet
 * vectors stored by the setters beforehand, while the author, day-in-history and history methods
 * build their pages from their arguments alone.
 */
package com.elmerel.zensanex.dvd.web.dataProviders;

import com.elmerel.zensanex.dvd.app3.ui.appcomponent.resultsnippet.ExResultSnippetListEntity;

import java.util.HashMap;
import java.util.Vector;

public interface ResultContentProvider {
    String getResultContent(String path) throws Exception;

    void setFullTextSearchMedias(Vector<ExResultSnippetListEntity> fullTextSearchMedias);

    void setFullTextSearchArticles(Vector<ExResultSnippetListEntity> fullTextSearchArticles);

	void setSearchTerm(String searchTerm);

    String getArticleListAuthors(String authorId, HashMap<String, String> params) throws Exception;

    String getArticleListByDayMonth(int day, int month, int year, int index, int id,
                                    HashMap<String, String> params) throws Exception;

    String getHistoryContent() throws Exception;
}
