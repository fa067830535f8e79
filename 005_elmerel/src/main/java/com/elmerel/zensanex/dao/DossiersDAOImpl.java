/*
 * Reads the topic tree and its dossier pages with a Spring JdbcTemplate created once in the
 * constructor from the given data source. List queries return one map per row; the title lookups
 * use queryForObject, which throws when no row or more than one row matches.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class DossiersDAOImpl implements DossiersDAO
{
   private JdbcTemplate simpleJdbcTemplate;

   public DossiersDAOImpl(DataSource dataSource)
   {
      simpleJdbcTemplate = new JdbcTemplate(dataSource);
   }

   public List<Map<String, Object>> getTopicsByParentTopic(String topic_id)
   {

      // The subtopic query has two placeholders, one per branch of its union, both set to the
      // parent id.
      Object[] params = new Object[] {topic_id, topic_id};

      return simpleJdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
   }

   /**
    * The first branch yields children that are themselves parents in topic_hierarchy, marked
    * is_leaf false; the second yields children that never appear there, marked true. Sorting on
    * is_leaf puts false first, so if P has child A with its own children and child B without, A
    * comes before B whatever their order_num. DISTINCT is needed because the join on th2 repeats A
    * once per grandchild.
    */
   private static final String SQL_GET_SUBTOPICS =
      "SELECT * FROM ((SELECT DISTINCT te.topic_id, te.title, th1.order_num, " +
      "false AS is_leaf FROM topic_entry te, topic_hierarchy th1, topic_hierarchy th2 " +
      "WHERE th1.topic_id = ? " +
      "AND (th1.child_topic_id) = te.topic_id AND (th1.child_topic_id) = " +
      "th2.topic_id) UNION (SELECT te.topic_id, te.title, th1.order_num, " +
      "true AS is_leaf FROM topic_entry te, topic_hierarchy th1 " +
      "WHERE th1.topic_id = ? AND (th1.child_topic_id) = te.topic_id " +
      "AND NOT (th1.child_topic_id) IN (select topic_id FROM topic_hierarchy))) " +
      "AS q1 ORDER BY q1.is_leaf, q1.order_num";

   private static final String SQL_GET_URL =
      "SELECT page_location FROM topic_content_dossiers " +
      "WHERE topic_id=? order by page_location";

   private static final String SQL_GET_TITLE =
      "SELECT title FROM topic_content_dossiers WHERE topic_id=?";

   /** Get just the top level title */
   private static final String SQL_GET_TOPIC_TITLE =
      "select title from topic_entry where topic_id=?";

   /** Get the title for a page location */
   private static final String SQL_GET_TOPIC_TITLE_FROM_LOCATION =
      "select title from topic_content_dossiers where page_location=?";

   public String getUrl(String topicId)
   {
      Object[] params = new Object[] {topicId};

      List<Map<String, Object>> l =
         simpleJdbcTemplate.queryForList(SQL_GET_URL, params);
      // Null when the topic has no rows. Otherwise the first location in sort order is returned.
      if (l.isEmpty()) return null;
      return (String)l.get(0).get("page_location");
   }

   public String getTitle(String topicId)
   {
      Object[] params = new Object[] {topicId};
      Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TITLE,
         String.class, params);
      return o.toString();
   }

   public String getTopicTitle(String topicId)
   {
      Object[] params = new Object[] {topicId};
      Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE,
         String.class, params);
      return o.toString();
   }

   public String getTopicTitleFromLocation(String pageLocation)
   {
      Object[] params = new Object[] {pageLocation};
      Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE_FROM_LOCATION,
         String.class, params);

      // Only a NULL title column reaches this check; a missing row has already thrown.
      if (o == null) return null;

      return o.toString();
   }

   public String getUrlById(String nref)
   {
      return null;
   }

}
