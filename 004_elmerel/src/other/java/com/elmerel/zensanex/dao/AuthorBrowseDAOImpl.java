/*
 * Runs the author browsing queries with bound parameters through one JdbcTemplate, created in the
 * constructor with a fetch size of 100. Author lists join article_authors to authors and sort by
 * last name, then first name; document lists join article_authors to article_entry. setDataSource
 * only stores the value that getDataSource returns, and queries keep using the constructor's
 * template.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

public class AuthorBrowseDAOImpl implements AuthorBrowseDAO {

  private Category _LOG = Category.getInstance(AuthorBrowseDAOImpl.class);

  public List<Map<String, Object>> getAllAuthors() {
    List<Map<String, Object>> results = _jdbcTemplate.queryForList(SQL_GET_TOPIC);
    return results;
  }

  public List<Map<String, Object>> getAuthorInfo(String authorId) {
    Object[] params = new Object[]{authorId};
    List<Map<String, Object>> results = _jdbcTemplate.queryForList(SQL_AUTHOR_INFO, params);
    return results;
  }

  public List<Map<String, Object>> getDocumentsByAuthor(String author_code) {
    Object[] params = new Object[]{author_code};    
    List<Map<String, Object>> results = _jdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
    return results;
  }

  public List<Map<String, Object>> getArticleAuthors(String nref) {
    Object[] params = new Object[]{nref};
    List<Map<String, Object>> results = _jdbcTemplate.queryForList(SQL_GET_ARTICLE_AUTHORS, params);
    return results;
  }

  public AuthorBrowseDAOImpl(DataSource dataSource) {
    // Use one jdbcTemplate for all calls.
    this._jdbcTemplate = new JdbcTemplate(dataSource);
    // Asks the JDBC driver to fetch rows in batches of 100 for every query run through this
    // template.
    this._jdbcTemplate.setFetchSize(100);
  }

  private JdbcTemplate _jdbcTemplate = null;
  private DataSource _dataSource = null;

  public void setDataSource(DataSource dataSource) {
    this._dataSource = dataSource;
  }
  
  public DataSource getDataSource() {
    return this._dataSource;
  }

  /**
   * DISTINCT drops the repeats the join produces, one per article an author has, so each author
   * appears once.
   */
  private static final String SQL_GET_TOPIC =
    "SELECT DISTINCT " +
        "aa.author_code AS id, " +
        "a.first_name AS first_name, " +
        "a.last_name AS last_name " +
    "FROM " +
        "article_authors aa, " +
        "authors a " +
    "WHERE " +
        "aa.author_code = a.author_code " +
    "ORDER BY " +
        "a.last_name ASC, " +
        "a.first_name ASC";

  /**
   * Rows are grouped by is_title_start_numeric first and only then ordered by sort_title within
   * each group.
   */
  private static final String SQL_GET_SUBTOPICS =
      "SELECT " +
          "ae.nref AS id, " +
          "ae.list_title AS display_title, " +
          "ae.type AS type " +
      "FROM " +
          "article_authors aa, " +
          "article_entry ae " +
      "WHERE " +
          "aa.author_code = ? " +
          "AND aa.nref = ae.nref " +
      "ORDER BY " +
          "is_title_start_numeric ASC, " +
          "ae.sort_title ASC";


  private static final String SQL_GET_ARTICLE_AUTHORS = "SELECT " +
          "aa.author_code AS id, " +
          "a.first_name AS first_name, " +
          "a.last_name AS last_name " +
      "FROM " +
          "article_authors aa, " +
          "authors a " +
      "WHERE " +
          "a.author_code = aa.author_code " +
          "AND aa.nref = ? " +
      "ORDER BY " +
          "a.last_name ASC, " +
          "a.first_name ASC";

  /**
   * Matches on author_code alone and applies no ordering.
   */
  private static final String SQL_AUTHOR_INFO =
      "SELECT " +
          "a.first_name AS first_name, " +
          "a.last_name AS last_name, " +
          "a.title AS title " +
      "FROM " +
          "authors a " +
      "WHERE " +
          "author_code = ?";
}
