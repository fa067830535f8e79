/*
 * Browses the topic tree with a Spring JdbcTemplate, using topic_hierarchy for the parent-to-child
 * links and topic_entry for the titles. getParent follows the links up from a child id, getList
 * follows them down to children ordered by order_num, and getNode returns one title.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class MediaBrowseDAOImpl implements MediaBrowseDAO {

    private JdbcTemplate jdbcTemplate;

    /**
     * DISTINCT keeps one row per parent when the join yields the same pair more than once.
     */
    private static final String SQL_GET_PARENT =
    		"SELECT DISTINCT topic_hierarchy.topic_id as parent_id, title as parent_title "
    		+ "FROM topic_hierarchy, topic_entry WHERE child_topic_id = ? "
    		+ "and topic_entry.topic_id = topic_hierarchy.topic_id";

    private static final String SQL_GET_NODE = "SELECT DISTINCT title FROM topic_entry WHERE topic_id = ?";

    // for now, only get the DOSSIER
    private static final String SQL_GET_LIST = "SELECT topic_entry.topic_id as id, title, 'DOSSIER' as type FROM topic_hierarchy, topic_entry " +
    		"WHERE topic_hierarchy.topic_id = ? and topic_entry.topic_id = topic_hierarchy.child_topic_id order by order_num";

    public MediaBrowseDAOImpl(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public String getNode(String nodeId) {
        Object[] params = {nodeId};
        // queryForObject throws when there is no matching title or when there is more than one
        // distinct title.
        return jdbcTemplate.queryForObject(SQL_GET_NODE, params, String.class);
    }

    public List<Map<String, Object>> getParent(String nodeId) {
        Object[] params = {nodeId};
        return jdbcTemplate.queryForList(SQL_GET_PARENT, params);
    }

    public List<Map<String, Object>> getList(String nodeId) {
        Object[] params = {nodeId};
        return jdbcTemplate.queryForList(SQL_GET_LIST, params);
    }
}
