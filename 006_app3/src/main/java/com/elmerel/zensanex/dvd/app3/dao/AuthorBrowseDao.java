/*
 * Declares read-only author lookups. Query rows come back as lists of column-name maps, except
 * article authors, which are returned as typed ArticleAuthorDto objects.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;

import java.util.List;
import java.util.Map;

/**
 * Retrieves author data from the database
 */
public interface AuthorBrowseDao
{
	public List<Map<String, Object>> getAllAuthors();

	public List<Map<String, Object>> getArticlesSnippetByAuthor(String authorId);

	public List<Map<String, Object>> getArticlesByAuthor(String authorId);

	public List<Map<String, Object>> getAuthorInfo(String id);

	public List<ArticleAuthorDto> getArticleAuthors(String nref);
}
