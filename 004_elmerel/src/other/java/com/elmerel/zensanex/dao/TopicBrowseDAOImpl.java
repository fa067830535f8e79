package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class TopicBrowseDAOImpl implements TopicBrowseDAO
{
	// returns sort_order for a given topic id
	private static final String SQL_GET_SORT_ORDER = 
		"SELECT te.sort_order FROM topic_entry te WHERE te.topic_id = ?";
	
	// retrieves a list of leaf and non-leaf subtopics for a given topic sorted by order_num with leaf topics at the end
	// by unioning two query results - the first one pulling non leaf topics (leaf topics are the ones that have no entries in topic hierarchy)
	// then sorting by order_num
	private static final String SQL_GET_SUBTOPICS = 
		"SELECT * FROM ((SELECT DISTINCT te.topic_id, te.title, th1.order_num, false AS is_leaf " +
		"FROM topic_entry te, topic_hierarchy th1, topic_hierarchy th2 " + 
		"WHERE th1.topic_id = ? AND (th1.child_topic_id) = te.topic_id AND (th1.child_topic_id) = th2.topic_id) " + 
		"UNION " +
		"(SELECT te.topic_id, te.title, th1.order_num, true AS is_leaf " +
		"FROM topic_entry te, topic_hierarchy th1 " + 
		"WHERE th1.topic_id = ? AND (th1.child_topic_id) = te.topic_id AND NOT (th1.child_topic_id) IN (select topic_id FROM topic_hierarchy))) AS q1 " +
		"ORDER BY q1.is_leaf, q1.order_num";
	
	// retrieves a list of article entries and media for a given topic
	// by unioning two query results - articles (with a null type) sorted by title,
	// then media sorted by type descending and title
	private static final String SQL_GET_CONTENT_ORDER_ALPHA = 
		"SELECT * FROM ((SELECT tc.order_num, null AS type, ae.nref AS id, ae.sort_title AS title, ae.list_title AS display_title FROM topic_content tc, article_entry ae " +
		"WHERE tc.topic_id = ? AND tc.content_id = ae.nref ORDER BY title ASC) " +
		"UNION ALL " +
		"(SELECT tc.order_num, m.media_type AS type, m.media_id AS id, m.title AS title, m.title AS display_title FROM topic_content tc, media m " +
		"WHERE tc.topic_id = ? AND tc.content_id = m.media_id ORDER BY type DESC, title ASC)) AS u1 " +
		"ORDER BY (u1.type IS NOT NULL), u1.type DESC, u1.title ASC";
	
	// retrieves a list of article entries and media for a given topic sorted by order_num 
	// by unioning two query results - articles (with a null type) and media
	private static final String SQL_GET_CONTENT_ORDER_EDITORIAL = 
		"SELECT * FROM ((SELECT tc.order_num, null AS type, ae.nref AS id, ae.sort_title AS title, ae.list_title AS display_title FROM topic_content tc, article_entry ae " +
		"WHERE tc.topic_id = ? AND tc.content_id = ae.nref) " +
		"UNION ALL " +
		"(SELECT tc.order_num, m.media_type AS type, m.media_id AS id, m.title AS title, m.title AS display_title FROM topic_content tc, media m " +
		"WHERE tc.topic_id = ? AND tc.content_id = m.media_id)) AS u1 ORDER BY u1.order_num ASC";
	
	// retrieves list of dossiers that are found directly under given topic
	private static final String SQL_GET_CONTENT_DOSSIER = 
		"SELECT 'DOSSIER' AS type, tcd.page_location AS link, tcd.title AS display_title FROM topic_content_dossiers tcd " +
		"WHERE tcd.topic_id = ? ORDER BY tcd.order_num ASC"; 
	
	// returns the is_leaf value (true or false) for a given topic id
	private static final String SQL_GET_IS_LEAF = 
		"select is_leaf from topic_entry where topic_id=?";
	
	// returns topic title for a given topic id
	private static final String SQL_GET_TOPIC_TITLE = 
		"select title from topic_entry where topic_id=?";
	
	// returns document list for a given topic id - ordered alphabetically
	private static final String SQL_GET_TOPIC_DOCUMENTS = 
		"select nref as id, list_title as display_title from topic_content, article_entry " +
		"where topic_id=? and nref=content_id order by sort_title";

	
	private SimpleJdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	
	/**
	 * Retrieves the sort order for a given topic
	 */
	public String getSortOrder(String topic_id)
	{
		Object[] params = new Object[] { topic_id };
		// queryForObject expects exactly one row; a missing topic throws instead of returning
		// null.
		return _simpleJdbcTemplate.queryForObject(SQL_GET_SORT_ORDER, String.class, params);
	}
	
	/**
	 * Retrieves a list of leaf and non-leaf subtopics for a given topic sorted by order_num with leaf topics at the end
	 */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id)
	{
		Object[] params = new Object[] { topic_id, topic_id };
		return _simpleJdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
	}
	
	/**
	 * Retrieves a list of article entries and media for a given topic sorted by sort criteria (alphabetical or editorial)
	 */
	public List<Map<String, Object>> getDocumentsByTopic(String topic_id, String order)
	{
		// Both content queries bind the topic id twice, once for each branch.
		Object[] params = new Object[] { topic_id, topic_id };
		List<Map<String, Object>> results;
		// The comparison is case sensitive, so "Alpha" gets editorial order.
		if(order!=null && order.equals("alpha")){
			//alphabetical sort
			results = _simpleJdbcTemplate.queryForList(SQL_GET_CONTENT_ORDER_ALPHA, params);
		} else {
			//editorial sort
			results = _simpleJdbcTemplate.queryForList(SQL_GET_CONTENT_ORDER_EDITORIAL, params);
		}
		return results;
	}
	
	/**
	 * Returns a list of dossiers directly under a given topic
	 */
	public List<Map<String, Object>> getTopicDossierDocuments(String topic_id, String order)
	{
		Object[] params = new Object[] { topic_id };
		return _simpleJdbcTemplate.queryForList(SQL_GET_CONTENT_DOSSIER, params);
	}
	
	/**
	 * Returns value of is_leaf - true or false
	 */
	public boolean isLeaf(String topic_id)
	{
		Object[] params = new Object[] { topic_id };
		String boolVal = _simpleJdbcTemplate.queryForObject(SQL_GET_IS_LEAF, String.class, params);
		// Only "true", in any case, gives true; a value like "t" or null gives false.
		return Boolean.parseBoolean(boolVal);
	}
	
	/**
	 * Returns title of topic id
	 */
	public String getTopicTitle(String topic_id)
	{
		Object[] params = new Object[] { topic_id };
		return _simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE, String.class, params);
	}
	
	/**
	 * Returns an article list alphabetically for a given topic
	 */
	public List<Map<String, Object>> getTopicDocuments(String topic_id)
	{
		Object[] params = new Object[] { topic_id };
		return _simpleJdbcTemplate.queryForList(SQL_GET_TOPIC_DOCUMENTS, params);
	}
	
	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		_simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}
	public DataSource getDataSource() {
		return _dataSource;
	}
}
