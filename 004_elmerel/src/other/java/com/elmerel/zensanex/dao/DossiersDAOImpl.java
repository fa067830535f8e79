/*
 * Answers the dossier topic queries with a SimpleJdbcTemplate built once from the DataSource in
 * the constructor. Child lists come back as maps of column names to values. The URL lookup takes
 * the first row and gives null on no match. The three title lookups use queryForObject and so need
 * exactly one row.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class DossiersDAOImpl implements DossiersDAO {

    private SimpleJdbcTemplate simpleJdbcTemplate;

    /**
     * Children that have children of their own in topic_hierarchy get is_leaf false; those with
     * none get true. Rows are ordered by is_leaf and then by order_num. UNION drops duplicate
     * rows. Both placeholders take the parent id.
     */
    private final static String SQL_GET_SUBTOPICS =
            "SELECT * FROM ((SELECT DISTINCT te.topic_id, te.title, th1.order_num, false AS is_leaf " +
                    "FROM topic_entry te, topic_hierarchy th1, topic_hierarchy th2 " +
                    "WHERE th1.topic_id = ? " +
                    "AND (th1.child_topic_id) = te.topic_id " +
                    "AND (th1.child_topic_id) = th2.topic_id) " +
                    "UNION (SELECT te.topic_id, te.title, th1.order_num, true AS is_leaf " +
                    "FROM topic_entry te, topic_hierarchy th1 " +
                    "WHERE th1.topic_id = ? " +
                    "AND (th1.child_topic_id) = te.topic_id " +
                    "AND NOT (th1.child_topic_id) IN (select topic_id FROM topic_hierarchy))) AS q1 " +
            "ORDER BY q1.is_leaf, q1.order_num";

    private final static String SQL_GET_URL = "SELECT page_location FROM topic_content_dossiers WHERE topic_id=? order by page_location";

    private final static String SQL_GET_TITLE = "SELECT title FROM topic_content_dossiers WHERE topic_id=?";

    private static final String SQL_GET_TOPIC_TITLE="select title from topic_entry where topic_id=?";
    
    private static final String SQL_GET_TOPIC_TITLE_FROM_LOCATION="select title from topic_content_dossiers where page_location=?";

    /**
     * Creates a new instance of the class
     *
     * @param dataSource
     */
    public DossiersDAOImpl(DataSource dataSource) {
        super();
        simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
    }


    /**
     * Function for getting subtopics from db
     *
     * @param topic_id
     * @return
     */
    public List<Map<String, Object>> getTopicsByParentTopic(String topic_id) {
        // The same id is bound twice, once for each union branch.
        Object[] params = new Object[]{topic_id, topic_id};
        return simpleJdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
    }

    /**
     * Function for getting URL from db
     *
     * @param topicId
     * @return
     */
    public String getUrl(String topicId) {
        Object[] params = new Object[]{topicId};
        List<Map<String, Object>> l = simpleJdbcTemplate.queryForList(SQL_GET_URL, params);
        // Takes the lowest page_location. With no row, null.
        if (l.isEmpty()) {
            return null;
        }
        return (String) l.get(0).get("page_location");
    }

    /**
     * Function for getting Title for the topic id
     *
     * @param topicId
     * @return
     */
    public String getTitle(String topicId) {
        Object[] params = new Object[]{topicId};
        // Spring's queryForObject raises an exception when zero or several rows match instead of
        // returning null. A null title makes o.toString() throw NullPointerException.
        Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TITLE, String.class, params);
        return o.toString();
    }

    public String getTopicTitle(String topicId){
        Object[] params = new Object[]{topicId};
        // Reads topic_entry, whereas getTitle reads topic_content_dossiers.
        Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE, String.class, params);
        return o.toString();
    }

    public String getTopicTitleFromLocation(String pageLocation){

        Object[] params = new Object[]{pageLocation};
        Object o = simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE_FROM_LOCATION, String.class, params);
        // Reached only when a row exists but its title is null, because no matching row throws
        // before this line.
        if(o== null)return null;
        return o.toString();
    }

  


}
