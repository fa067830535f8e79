/*
 * Declares author browsing lookups, each returning rows as column maps: all authors, one author's
 * details, an author's documents and an article's authors.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public interface AuthorBrowseDAO {

  public List<Map<String, Object>> getAllAuthors();

  public List<Map<String, Object>> getDocumentsByAuthor(String author_code);

  public List<Map<String, Object>> getAuthorInfo(String authorId);

  public List<Map<String, Object>> getArticleAuthors(String nref);
  
  public void setDataSource(DataSource dataSource);

  public DataSource getDataSource();
}
