/*
 * Serves the topic lookups from the installdb database through the Axion base class, formatting
 * each query with MessageFormat after doubling single quotes in its argument. Subtopics come
 * ready-made from TOPIC_SUBTOPICS by parent_topic_id, with is_leaf read as stored rather than
 * worked out by a join. The single-value lookups take the first row of the result and return null
 * when there is none.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Implementation of DossiersDAO
 */
public class DossiersDAOImplAxion extends BaseAxionDAO implements DossiersDAO
{
   private Category _LOG = Category.getInstance(DossiersDAOImplAxion.class);

   public DossiersDAOImplAxion(
      DatabaseResourceSelector resourceSelector) throws Exception
   {
      setDataSource(resourceSelector.getDataSource("installdb"));
   }

   /** Doubles single quotes so a value can sit inside a quoted SQL literal. */
   private static String escapeQuotes(String value)
   {
      // A null argument stays null, and MessageFormat prints it as the word null inside the
      // quotes.
      return value == null ? null : value.replace("'", "''");
   }

   public List<Map<String, Object>> getTopicsByParentTopic(String topic_id)
   {
      try
      {
         // Any failure while formatting or querying yields null rather than an empty list.
         String sql = MessageFormat.format(
            SQL_GET_SUBTOPICS, escapeQuotes(topic_id), escapeQuotes(topic_id));

         // These names give the rows the same keys as the columns the JdbcTemplate version
         // returns.
         String[] cols = {"topic_id", "title", "order_num", "is_leaf"};

         return getListMap(sql, cols);
      } catch (Exception e)
      {
         return null;
      }
   }

   public String getUrl(String topicId)
   {
      // Rows are ordered by page_location, so the first in that order is returned; unlike the
      // subtopic lookup, failures here are not caught.
      String sql = MessageFormat.format(SQL_GET_URL, escapeQuotes(topicId));
      String[] cols = {"page_location"};
      List<Map<String, Object>> list = getListMap(sql, cols);
      if (list.size() > 0) {
         return (String) list.get(0).get("page_location");
      }
      return null;
   }

   public String getUrlById(String nref)
   {
      // Matches on nref instead of topic_id, otherwise the same as getUrl.
      String sql = MessageFormat.format(SQL_GET_URL_BY_ID, escapeQuotes(nref));
      String[] cols = {"page_location"};
      List<Map<String, Object>> list = getListMap(sql, cols);
      if (list.size() > 0) {
         return (String) list.get(0).get("page_location");
      }
      return null;
   }

   public String getTitle(String topicId)
   {
      // Reads display_title under the alias title, where the JdbcTemplate version reads the title
      // column; no row gives null instead of an exception.
      String sql = MessageFormat.format(SQL_GET_TITLE, escapeQuotes(topicId));
      String[] cols = {"title"};
      List<Map<String, Object>> list = getListMap(sql, cols);
      if (list.size() > 0) {
         return (String)list.get(0).get("title");
      }
      return null;
   }

   public String getTopicTitle(String topicId)
   {
      // This one reads title itself, from topic_entry.
      String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE, escapeQuotes(topicId));
      String[] cols = {"title"};
      List<Map<String, Object>> list = getListMap(sql, cols);
      if (list.size() > 0) {
         return (String)list.get(0).get("title");
      }
      return null;
   }

   public String getTopicTitleFromLocation(String pageLocation)
   {
      // With several rows at one location, only the first as returned is used; the query gives no
      // order.
      String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE_FROM_LOCATION, escapeQuotes(pageLocation));
      String[] cols = {"title"};
      List<Map<String, Object>> list = getListMap(sql, cols);
      if (list.size() > 0) {
         return (String)list.get(0).get("title");
      }
      return null;
   }

   /** Get the subtopics of a parent topic. */
   private static final String SQL_GET_SUBTOPICS =
      "SELECT topic_id, title, order_num, is_leaf " +
      "FROM TOPIC_SUBTOPICS " +
      "WHERE parent_topic_id = ''{0}''";

   /** Get the page location of a topic */
   private static final String SQL_GET_URL =
      "SELECT page_location FROM topic_content_dossiers " +
      "WHERE topic_id=''{0}'' order by page_location";

   /** Get the page location, by nref */
   private static final String SQL_GET_URL_BY_ID =
      "SELECT page_location FROM topic_content_dossiers " +
      "WHERE nref=''{0}'' order by page_location";

   /** Get top level title */
   private static final String SQL_GET_TITLE =
      "SELECT display_title as title FROM topic_content_dossiers " +
      "WHERE topic_id=''{0}''";

   /** Get just the top level title */
   private static final String SQL_GET_TOPIC_TITLE =
      "select title from topic_entry " +
      "where topic_id=''{0}''";

   /** Get the title for a page location */
   private static final String SQL_GET_TOPIC_TITLE_FROM_LOCATION =
      "select display_title as title from topic_content_dossiers " +
      "where page_location=''{0}''";
}
