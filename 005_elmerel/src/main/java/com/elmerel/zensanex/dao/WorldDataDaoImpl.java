/*
 * Answers the interface's lookups with SQL over topic_entry, topic_hierarchy and
 * topic_content_dossiers, run through one JdbcTemplate built from the DataSource in the
 * constructor. Each method binds its string argument to a fixed query. List results are returned
 * whole, while single-value lookups take the first row and map no rows to null.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class WorldDataDaoImpl implements WorldDataDao {

    private JdbcTemplate simpleJdbcTemplate;

    /**
     * Returns the children of the given parent, split by whether each child is itself a parent in
     * topic_hierarchy: such children get is_leaf false and the rest get true. The th2 join yields
     * one row per grandchild, so DISTINCT collapses them to one. Sorting on is_leaf puts false
     * first, so branch topics come before leaves, and each group is ordered by order_num.
     */
    private static final String SQL_GET_SUBTOPICS =
      "SELECT * FROM " +
      "((SELECT DISTINCT te.topic_id, te.title, th1.order_num, false AS is_leaf " +
        "FROM topic_entry te, topic_hierarchy th1, topic_hierarchy th2 " +
        "WHERE th1.topic_id = ? AND " +
        "(th1.child_topic_id) = te.topic_id AND " +
        "(th1.child_topic_id) = th2.topic_id) " +
        "UNION " +
        "(SELECT te.topic_id, te.title, th1.order_num, true AS is_leaf " +
          "FROM topic_entry te, topic_hierarchy th1 " +
          "WHERE th1.topic_id = ? AND " +
          "(th1.child_topic_id) = te.topic_id AND " +
          "NOT (th1.child_topic_id) IN " +
            "(select topic_id FROM topic_hierarchy))) AS q1 " +
      "ORDER BY q1.is_leaf, q1.order_num";

    private static final String SQL_GET_URL =
      "SELECT page_location FROM topic_content_dossiers " +
        "WHERE topic_id=? " +
        "order by page_location";
    
    private static final String SQL_GET_TITLE =
        "SELECT title FROM topic_content_dossiers " +
          "WHERE topic_id=?";

    private static final String SQL_GET_TOPIC_TITLE =
        "select title from topic_entry where topic_id=?";

    private static final String SQL_GET_TOPIC_TITLE_FROM_LOCATION =
        "select title from topic_content_dossiers where page_location=?";

    
    public WorldDataDaoImpl(DataSource dataSource) {
    	simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id) {
        // The query has two placeholders, one per UNION branch, so the same id is bound twice.
        Object[] params = { topic_id, topic_id};
        return simpleJdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
    }

    /**
     * Returns the alphabetically first page_location, or null when the topic has no rows.
     */
    public String getUrl(String topic_id) {
        Object[] params = { topic_id };
        List<Map<String, Object>> l = simpleJdbcTemplate.queryForList(SQL_GET_URL, params);
        if (l.isEmpty()) {return null;}
        return (String)l.get(0).get("page_location");
    }
    

    public String getTitle(String topic_id)	{
        Object[] params = { topic_id };
        // The first row's title is used; with no rows or a NULL title, null is returned.
        List<String> l = simpleJdbcTemplate.queryForList(SQL_GET_TITLE, String.class, params);
        if (l.isEmpty() || l.get(0)==null) {return null;}
        return l.get(0);
    	
    }

    public String getTopicTitle(String topic_id)	{
        Object[] params = { topic_id };
        // queryForObject expects exactly one row; zero or several rows throw an exception instead
        // of returning null.
        Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE, String.class,params);
        return o.toString();
    	
    }
    public String getTopicTitleFromLocation(String page_location)	{
        Object[] params = { page_location };
        // With no ORDER BY, the database decides which of several matching rows comes first.
        List<String> l = simpleJdbcTemplate.queryForList(SQL_GET_TOPIC_TITLE_FROM_LOCATION, String.class, params);
        if (l.isEmpty()) {return null;}
        Object o = l.get(0);
        if (o==null) {return null;}
        return o.toString();
    }
    
    public String getUrlById(String nref)	{
        return null;
    }
}
