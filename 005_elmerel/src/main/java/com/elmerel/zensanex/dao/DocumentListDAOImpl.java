/*
 * Serves the document-list lookups from SQL through a Spring JdbcTemplate built in setDataSource.
 * Each query binds its napp as a positional parameter, and queryForList returns one map per row
 * keyed by the column labels, so the AS aliases fix the keys callers read, such as id,
 * display_title, type and title. An index with no matching rows gives an empty list.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * JDBC version backed by Spring's JdbcTemplate. setDataSource must be called before any
 * query, because the template stays null until then.
 */
public class DocumentListDAOImpl implements DocumentListDAO
{
   private Category _LOG = Category.getInstance(DocumentListDAOImpl.class);

   /**
    * {@inheritDoc}
    */
   public List<Map<String, Object>> getDocumentsByIndex(String napp)
   {
      // The query has three placeholders, one per branch of the union, and all take the same napp.
      Object[] params = new Object[] {napp, napp, napp};

      return _simpleJdbcTemplate.queryForList(
         DocumentListDAOImpl.SQL_GET_DOCUMENTS_BY_INDEX, params);
   }

   /**
    * The documents of the index entry with their snippet, authors and stit_xml columns.
    */
   public List<Map<String, Object>> getArticleSnippetsByIndex(String napp)
   {
      // One placeholder, filled with napp; rows come from index_documents in sort_order.
      Object[] params = new Object[] {napp};

      return _simpleJdbcTemplate.queryForList(
         DocumentListDAOImpl.SQL_GET_ARTICLE_SNIPPETS_BY_INDEX, params);
   }

   public String getArticleStitXml(String nref)
   {
      return null;
   }

   public List<Map<String, Object>> getArticleSnippetById(String nref)
   {
      return null;
   }

   public List<Map<String, Object>> getFulltextDocuments(String napp)
   {

      // Same three-placeholder binding as getDocumentsByIndex; the SQL differs from that query
      // only in spacing, so both return the same rows.
      Object[] params = new Object[] {napp, napp, napp};

      return _simpleJdbcTemplate.queryForList(
         DocumentListDAOImpl.SQL_GET_FULLTEXTDOCUMENTS_BY_INDEX, params);
   }

   public List<Map<String, Object>> getCategoryList()
   {
      // An empty parameter array, because the category query has no placeholders.
      Object[] params = new Object[0];

      return _simpleJdbcTemplate.queryForList(SQL_GET_CATEGORY_LIST, params);
   }

   /**
    * Spring JDBC Template
    */
   private JdbcTemplate _simpleJdbcTemplate = null;

   /**
    * The data source
    */
   private DataSource _dataSource = null;

   /**
    * SQL to get a list of articles associated with a specific index.
    */
   private static final String SQL_GET_DOCUMENTS_BY_INDEX =
      "(SELECT ae.nref AS id, ae.list_title AS display_title, ae.type AS type, " +
      "ae.sort_title AS title FROM index_entry_article iea, article_entry ae " +
      "WHERE iea.napp = ? AND iea.nref = ae.nref " +
      "ORDER BY iea.tapp ASC, ae.sort_title ASC) " +
      "UNION ALL (SELECT * FROM ((SELECT DISTINCT ae.nref AS id, " +
      "ae.list_title AS display_title, ae.type AS type, ae.sort_title AS title " +
      "FROM index_ref_article ira, article_entry ae " +
      "WHERE ira.napp = ? AND ira.nref = ae.nref) " +
      "UNION ALL (SELECT DISTINCT m.media_id AS id, m.title AS display_title, " +
      "m.media_type AS type, m.title AS title FROM media_napps mn, media m " +
      "WHERE mn.napp = ? AND mn.media_id = m.media_id)) a " +
      "ORDER BY a.title ASC)";

   /**
    * SQL to get the documents of an index entry with their snippets, keyed as the Axion version
    * keys them.
    */
   private static final String SQL_GET_ARTICLE_SNIPPETS_BY_INDEX =
      "SELECT a.doc_id AS id, a.display_title AS display_title, a.type AS type, " +
      "a.sort_title AS title, a.snippet AS snippet, a.authors AS authors, a.stit_xml AS stit_xml " +
      "FROM index_documents a WHERE a.napp = ? ORDER BY a.sort_order";

   /**
    * Three branches: articles tied to the index through index_entry_article, ordered by tapp then
    * sort_title; distinct articles referenced through index_ref_article; and distinct media linked
    * through media_napps, these last two merged and ordered by title. Media rows take media_id as
    * id and their title as both display_title and title. The same napp fills each placeholder.
    */
   private static final String SQL_GET_FULLTEXTDOCUMENTS_BY_INDEX =
      "(SELECT ae.nref AS id, ae.list_title AS display_title, ae.type AS type, " +
      "ae.sort_title AS title FROM index_entry_article iea, article_entry ae " +
      "WHERE iea.napp = ? AND iea.nref = ae.nref " +
      "ORDER BY iea.tapp ASC, ae.sort_title ASC) " +
      "UNION ALL (SELECT * FROM ((SELECT DISTINCT ae.nref AS id, " +
      "ae.list_title AS display_title, ae.type AS type, ae.sort_title AS title " +
      "FROM index_ref_article ira, article_entry ae " +
      "WHERE ira.napp =? AND ira.nref = ae.nref) " +
      "UNION ALL (SELECT DISTINCT m.media_id AS id, m.title AS display_title, " +
      "m.media_type AS type, m.title AS title FROM media_napps mn, media m " +
      "WHERE mn.napp = ? AND mn.media_id = m.media_id)) a " +
      "ORDER BY a.title ASC)";

   /** Get a list of categories. */
   private static final String SQL_GET_CATEGORY_LIST = 
      "SELECT c.name as name, c.category_id as id FROM " +
      " category c, category_hierarchy ch WHERE " +
      "c.category_id = ch.category_id AND ch.level = 0 ORDER BY c.name";

   /**
    * Replacing the data source builds a new template, so the two fields always refer to the same
    * source.
    */
   public void setDataSource(DataSource dataSource)
   {
      this._dataSource = dataSource;
      this._simpleJdbcTemplate = new JdbcTemplate(dataSource);
   }

   /**
    * Returns the source last passed to setDataSource, or null before any call.
    */
   public DataSource getDataSource()
   {
      return this._dataSource;
   }

}
