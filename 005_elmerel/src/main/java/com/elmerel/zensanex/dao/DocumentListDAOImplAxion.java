/*
 * Serves the document-list lookups from the database named installdb through the Axion base class.
 * Each query is a MessageFormat pattern whose argument is quote-escaped and placed inside a quoted
 * literal, and getListMap runs it with a list of names for the result columns. Every method but
 * getCategoryList catches any exception and returns null, so callers must handle null as well as
 * an empty list.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class DocumentListDAOImplAxion extends BaseAxionDAO implements DocumentListDAO
{
   private Category _LOG = Category.getInstance(DocumentListDAOImplAxion.class);

   /** Get a list of articles associated with a specific index. */
   private static final String SQL_GET_DOCUMENTS_BY_INDEX =
      "select a.doc_id as id, a.display_title, a.type, a.sort_title " +
      "from index_documents a where a.napp = ''{0}'' order by a.sort_order";
   private static final String SQL_GET_ARTICLE_SNIPPETS_BY_INDEX =
      "select a.doc_id as id, a.display_title, a.type, a.sort_title, a.snippet," +
      "a.authors,a.stit_xml from index_documents " +
      "a where a.napp = ''{0}'' order by a.sort_order";
   
   /**
    * Looks up one document by doc_id; unlike the index query it omits authors and stit_xml.
    */
   private static final String SQL_GET_ARTICLE_SNIPPETS_BY_ID =
      "select a.doc_id as id, a.display_title, a.type, a.sort_title, a.snippet " +
      "from index_documents " +
      "a where a.doc_id = ''{0}'' order by a.sort_order";

   /** Get a list of categories */
   private static final String SQL_GET_CATEGORY_LIST =
      "SELECT c.name, c.category_id FROM " +
      "category c, category_hierarchy ch " +
      "WHERE c.category_id = ch.category_id " +
      "AND ch.level = 0 ORDER BY c.name";

   private static final String SQL_GET_ARTICLE_STIT_XML =
      "select stit_xml from index_ref_article where nref = ''{0}''";

   public DocumentListDAOImplAxion(DatabaseResourceSelector resourceSelector)
      throws Exception
   {
      // The constructor fails if the installdb lookup throws.
      setDataSource(resourceSelector.getDataSource("installdb"));
   }

   /** Doubles single quotes so a value can sit inside a quoted SQL literal. */
   private static String escapeQuotes(String value)
   {
      // A null value stays null, and MessageFormat then writes the word null inside the quotes, as
      // in a.napp = 'null'.
      return value == null ? null : value.replace("'", "''");
   }

   /**
    * @see DocumentListDAO#getDocumentsByIndex(String)
    */
   public List<Map<String, Object>> getDocumentsByIndex(String napp)
   {
      try
      {
         String sql = MessageFormat.format(
            SQL_GET_DOCUMENTS_BY_INDEX, escapeQuotes(napp));

         // The query selects sort_title but the names list it as title, the key the JdbcTemplate
         // version gives through its alias.
         String[] cols = {"id", "display_title", "type", "title"};

         return getListMap(sql, cols);
      } catch (Exception e)
      {
         return null;
      }
   }

   public List<Map<String, Object>> getArticleSnippetsByIndex(String napp)
   {
      try
      {
         String sql = MessageFormat.format(
            SQL_GET_ARTICLE_SNIPPETS_BY_INDEX, escapeQuotes(napp));

         String[] cols = {"id", "display_title", "type", "title", "snippet","authors","stit_xml"};

         return getListMap(sql, cols);
      } catch (Exception e)
      {
         return null;
      }
   }

   public String getArticleStitXml(String nref)
   {
      String stit_xml = null;
      try
      {
         String sql = MessageFormat.format(
            SQL_GET_ARTICLE_STIT_XML, escapeQuotes(nref));
         List<Map<String, Object>> l = getListMap(sql);

         // Only the first row is read; with no row get(0) throws, which the catch turns into null.
         stit_xml = (String)l.get(0).get("stit_xml");
      } catch (Exception e)
      {
         return null;
      }
      return stit_xml;
   }
   
   public List<Map<String,Object>> getArticleSnippetById(String nref)
   {
      try
      {
         String sql = MessageFormat.format(
            SQL_GET_ARTICLE_SNIPPETS_BY_ID, escapeQuotes(nref));

         String[] cols = {"id", "display_title", "type", "title", "snippet"};

         return getListMap(sql, cols);
      } catch (Exception e)
      {
         return null;
      }
   }

   public List<Map<String, Object>> getCategoryList()
   {
      // No try block here, so a failing query propagates to the caller instead of becoming null.
      String[] cols = {"name", "id"};

      return getListMap(SQL_GET_CATEGORY_LIST, cols);
   }
}
