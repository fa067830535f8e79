/*
 * Reads topic data for thumbnail browsing from the installdb data source, filling MessageFormat
 * templates with quote-doubled ids and running them through the inherited getListMap. Every lookup
 * except isLeaf catches any exception and returns null, and getThumbnails and getTitle also return
 * null when no row matches, so callers must check for null.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Class that implements the ThumbnailBrowseDAO interface using Axion 
 * as the particular database access mechanism
 *
 */

public class ThumbnailBrowseDAOImplAxion extends BaseAxionDAO implements ThumbnailBrowseDAO {

	// The SQL statements used in this class
	private static final String SQL_GET_THUMBNAILS = "SELECT te.rollup_xml from topic_entry te where topic_id=''{0}'' order by title";
	private static final String SQL_GET_SUBTOPICS = "select topic_id, title, order_num, is_leaf from topic_subtopics WHERE parent_topic_id = ''{0}''";
	private static final String SQL_GET_TITLE = "select title from topic_entry where topic_id=''{0}''";
	private static final String SQL_GET_IS_LEAF = "select is_leaf from topic_entry where topic_id=''{0}''";
	
	/**
	 * Public constructor
	 * 
	 * @param resourceSelector the dataSource selector providing installdb
	 */
	public ThumbnailBrowseDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
		
		// Uses the data source the selector returns for installdb; selector failures propagate out
		// of the constructor.
		setDataSource(resourceSelector.getDataSource("installdb"));
		
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ThumbnailBrowseDAO#getThumbnails(java.lang.String)
	 */
	public String getThumbnails(final String salleId) {
		String returnString = null;
		try {
			String sql = MessageFormat.format(SQL_GET_THUMBNAILS, escapeLiteral(salleId));
			String[] cols = { "html" };
			List<Map<String, Object>> list = getListMap(sql, cols);
			if (list.size() > 0) {
				// The rollup_xml column is read back under the key html named in cols; when
				// several entries share the topic, the first by title is used.
				returnString = (String) list.get(0).get("html");
			}
		} catch (Exception e) {
			returnString = null;
		}
		return returnString;
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ThumbnailBrowseDAO#getTopicsByParentTopic(java.lang.String)
	 */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id) {
		try {
			String sql = MessageFormat.format(SQL_GET_SUBTOPICS, escapeLiteral(topic_id), escapeLiteral(topic_id));
			String[] cols = { "topic_id", "title", "order_num", "is_leaf" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			// Any exception yields null instead of a list, so callers must check for null before
			// iterating.
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ThumbnailBrowseDAO#getTitle(java.lang.String)
	 */
	public String getTitle(String topic_id) {
		String returnString = null;
		try {
			String sql = MessageFormat.format(SQL_GET_TITLE, escapeLiteral(topic_id));
			String[] cols = { "title" };
			List<Map<String, Object>> list = getListMap(sql, cols);
			if (list.size() > 0) {
				returnString = (String) list.get(0).get("title");
			}
		} catch (Exception e) {
			returnString = null;
		}
		return returnString;
	}
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.ThumbnailBrowseDAO#isLeaf(java.lang.String)
	 */
	public boolean isLeaf(String topic_id) {
		String sql = MessageFormat.format(SQL_GET_IS_LEAF, escapeLiteral(topic_id));
		String[] cols = { "is_leaf" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		// Not wrapped in a try, unlike the other lookups: an unknown topic makes list.get(0)
		// throw, and the stored value must be a Boolean for the cast to succeed.
		return ((Boolean) (list.get(0).get("is_leaf"))).booleanValue();
	}

	/**
	 * Doubles single quotes so that the value can be placed inside a quoted SQL literal
	 */
	private static String escapeLiteral(String value) {
		// Null passes through unchanged and is later written by MessageFormat as the text null.
		return (value == null) ? null : value.replace("'", "''");
	}

}
