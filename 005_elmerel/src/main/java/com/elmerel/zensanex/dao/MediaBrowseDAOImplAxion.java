/*
 * Runs the same three topic-tree queries as MediaBrowseDAOImpl, but through getListMap on SQL text
 * built by MessageFormat. Node ids pass through escapeQuotes, and the doubled quotes in each
 * template turn into single SQL quotes once formatted. getParent and getList hand getListMap a key
 * list that matches their SELECT aliases in order.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class MediaBrowseDAOImplAxion extends BaseAxionDAO implements MediaBrowseDAO {

    private static final String SQL_GET_PARENT =
    		"SELECT DISTINCT topic_hierarchy.topic_id as parent_id, title as parent_title "
    		+ "FROM topic_hierarchy, topic_entry WHERE child_topic_id = ''{0}'' "
    		+ "and topic_entry.topic_id = topic_hierarchy.topic_id";

    private static final String SQL_GET_NODE = "SELECT DISTINCT title FROM topic_entry WHERE topic_id = ''{0}''";

    // for now, only get the DOSSIER
    private static final String SQL_GET_LIST = "SELECT topic_entry.topic_id as id, title, ''DOSSIER'' as type " +
		    		"FROM topic_hierarchy, topic_entry " +
		    		"WHERE topic_hierarchy.topic_id = ''{0}'' and topic_entry.topic_id = topic_hierarchy.child_topic_id " +
		    		"order by order_num";

    public MediaBrowseDAOImplAxion(DataSource dataSource) {
        setDataSource(dataSource);
    }
    public MediaBrowseDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String getNode(String nodeId) {
        // For example, a nodeId of A'B becomes WHERE topic_id = 'A''B' in the SQL.
        String sql = MessageFormat.format(SQL_GET_NODE, escapeQuotes(nodeId));
        List<Map<String,Object>> l = super.getListMap(sql);
        // Only the first row's title is used. When no row matches, get(0) on an empty list throws
        // IndexOutOfBoundsException instead of returning null.
        return (String) (l.get(0).get("title"));
    }

    public List<Map<String, Object>> getParent(String nodeId) {
    	String[] cols = new String[]{"parent_id", "parent_title"};
        String sql = MessageFormat.format(SQL_GET_PARENT, escapeQuotes(nodeId));
        return super.getListMap(sql, cols);
    }

    public List<Map<String, Object>> getList(String nodeId) {
    	// The keys follow the same order as the SELECT aliases id, title and type.
    	String[] cols = new String[]{"id", "title", "type"};
        String sql = MessageFormat.format(SQL_GET_LIST, escapeQuotes(nodeId));
        return super.getListMap(sql, cols);
    }
}
