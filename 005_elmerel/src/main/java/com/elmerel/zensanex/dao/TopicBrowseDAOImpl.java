/*
 * Answers topic browsing queries against a JdbcTemplate built in setDataSource, binding each topic
 * id to ? placeholders rather than formatting it into the SQL. setDataSource must be called before
 * any query method, since the template field stays null until then. Single values come from
 * queryForObject and lists from queryForList, whose row maps are keyed by the selected column
 * names or aliases.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Class that implements the TopicBrowseDAO interface
 * 
 */
public class TopicBrowseDAOImpl implements TopicBrowseDAO {
	/**
	 * Public default constructor
	 */
	public TopicBrowseDAOImpl() {
	}

  /**
   * This method sets the DataSource
   *
   */
  public void setDataSource(DataSource dataSource ){

    // Both fields are replaced together, so calling this again rebuilds the template on the new
    // data source.
    _dataSource       = dataSource;
    _simpleJdbcTemplate = new JdbcTemplate( dataSource );
  }

  /**
   * This method gets the DataSource
   *
   */
  public DataSource getDataSource(){

    return _dataSource;
  }	
	
	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getParentTopicId(java.lang.String)
	 */
	public List<Map<String, Object>> getParentTopicId(String topic_id) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getTopicDetails(java.lang.String)
	 */
	public List<Map<String, Object>> getTopicDetails(String topic_id) {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getSortOrder(java.lang.String)
	 */
	public String getSortOrder(String topic_id) {

		Object[] params = {topic_id};
		// queryForObject expects exactly one row: Spring throws EmptyResultDataAccessException
		// when the topic is unknown and IncorrectResultSizeDataAccessException when several rows
		// match.
		return _simpleJdbcTemplate.queryForObject(SQL_GET_SORT_ORDER, String.class, params);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getTopicsByParentTopic(java.lang.String)
	 */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id) {
		// SQL_GET_SUBTOPICS has two ? markers, one in each branch of its UNION, so the id is bound
		// twice.
		Object[] params = {topic_id, topic_id};
		return _simpleJdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getDocumentsByTopic(java.lang.String, java.lang.String)
	 */
	public List<Map<String, Object>> getDocumentsByTopic(String topic_id,
			String order) {
	    Object[] params = {topic_id, topic_id};
	    List<Map<String, Object>> results;
	    // Only the exact string alpha selects alphabetical order; null, editorial or any other
	    // value, including Alpha, falls through to the editorial query.
	    if (order != null && order.equals("alpha")) {
	    	results = _simpleJdbcTemplate.queryForList(SQL_GET_CONTENT_ORDER_ALPHA,
				    	params);
	    } else {
			results = _simpleJdbcTemplate.queryForList(SQL_GET_CONTENT_ORDER_EDITORIAL, params);
	    }
	    return results;
	}


	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getTopicDossierDocuments(java.lang.String, java.lang.String)
	 */
	public List<Map<String, Object>> getTopicDossierDocuments(String topic_id,
			String order) {
	    // Binds the single marker; rows come back in the dossier table's order_num order, each
	    // tagged with the type DOSSIER.
	    Object[] params = {topic_id};
		return _simpleJdbcTemplate.queryForList(SQL_GET_CONTENT_DOSSIER,
			    	params);
	}


	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getTopicDocuments(java.lang.String)
	 */
	public List<Map<String, Object>> getTopicDocuments(String topic_id) {
	    Object[] params = {topic_id};
		return _simpleJdbcTemplate.queryForList(SQL_GET_TOPIC_DOCUMENTS, params);
	 }

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getTopicDocumentsWithSnippets(java.lang.String)
	 */
	public List<Map<String, Object>> getTopicDocumentsWithSnippets(String topic_id) {
		return null;
	 }

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#isLeaf(java.lang.String)
	 */
	public boolean isLeaf(String topic_id) {
	    Object[] params = {topic_id};
		String boolVal = _simpleJdbcTemplate.queryForObject(SQL_GET_IS_LEAF, String.class, params);
	    // is_leaf is fetched as a String and parsed, so only a value reading true in any letter
	    // case gives true, and a null value gives false.
	    return Boolean.parseBoolean(boolVal);
	}

	/* (non-Javadoc)
	 * @see com.elmerel.zensanex.dao.TopicBrowseDAO#getTopicTitle(java.lang.String)
	 */
	public String getTopicTitle(String topic_id) {
	    Object[] params = {topic_id};
		// Like getSortOrder, this throws instead of returning null when no row or several rows
		// match.
		return _simpleJdbcTemplate.queryForObject(SQL_GET_TOPIC_TITLE, String.class, params);
	}

	/**
	 * Created by setDataSource and null until then, so query methods called earlier throw
	 * NullPointerException.
	 */
	private JdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource                 = null;

	private static final String SQL_GET_SORT_ORDER           = "SELECT te.sort_order FROM topic_entry te WHERE te.topic_id = ?";
	/**
	 * The first branch selects children that also appear as topic_id in topic_hierarchy, meaning
	 * they have children of their own, and marks them is_leaf false. The second branch marks every
	 * other child true. Results are grouped by is_leaf, then ordered by order_num.
	 */
	private static final String SQL_GET_SUBTOPICS            = "SELECT * FROM ((SELECT DISTINCT te.topic_id, te.title, th1.order_num, false AS is_leaf FROM topic_entry te, topic_hierarchy th1, topic_hierarchy th2 WHERE th1.topic_id = ? AND (th1.child_topic_id) = te.topic_id AND (th1.child_topic_id) = th2.topic_id) UNION (SELECT te.topic_id, te.title, th1.order_num, true AS is_leaf FROM topic_entry te, topic_hierarchy th1 WHERE th1.topic_id = ? AND (th1.child_topic_id) = te.topic_id AND NOT (th1.child_topic_id) IN (select topic_id FROM topic_hierarchy))) AS q1 ORDER BY q1.is_leaf, q1.order_num";
	/**
	 * The outer ORDER BY gives articles by title, then media by type descending and title.
	 */
	private static final String SQL_GET_CONTENT_ORDER_ALPHA  = "SELECT * FROM ((SELECT tc.order_num, null AS type, ae.nref AS id, ae.sort_title AS title, ae.list_title AS display_title FROM topic_content tc, article_entry ae WHERE tc.topic_id = ? AND tc.content_id = ae.nref ORDER BY title ASC) UNION ALL (SELECT tc.order_num, m.media_type AS type, m.media_id AS id, m.title AS title, m.title AS display_title FROM topic_content tc, media m WHERE tc.topic_id = ? AND tc.content_id = m.media_id ORDER BY type DESC, title ASC)) AS u1 ORDER BY (u1.type IS NOT NULL), u1.type DESC, u1.title ASC";
	/**
	 * Editorial order mixes articles and media by their topic_content order_num alone; articles
	 * carry a null type.
	 */
	private static final String SQL_GET_CONTENT_ORDER_EDITORIAL  = "SELECT * FROM ((SELECT tc.order_num, null AS type, ae.nref AS id, ae.sort_title AS title, ae.list_title AS display_title FROM topic_content tc, article_entry ae WHERE tc.topic_id = ? AND tc.content_id = ae.nref) UNION ALL (SELECT tc.order_num, m.media_type AS type, m.media_id AS id, m.title AS title, m.title AS display_title FROM topic_content tc, media m WHERE tc.topic_id = ? AND tc.content_id = m.media_id)) AS u1 ORDER BY u1.order_num ASC";
	private static final String SQL_GET_CONTENT_DOSSIER      = "SELECT 'DOSSIER' AS type, tcd.page_location AS link, tcd.title AS display_title FROM topic_content_dossiers tcd WHERE tcd.topic_id = ? ORDER BY tcd.order_num ASC";
	private static final String SQL_GET_IS_LEAF              = "select is_leaf from topic_entry where topic_id=?";
	private static final String SQL_GET_TOPIC_TITLE          = "select title from topic_entry where topic_id=?";
	/**
	 * Returns articles only, joined on content_id and sorted by sort_title, while exposing
	 * list_title as display_title.
	 */
	private static final String SQL_GET_TOPIC_DOCUMENTS      = "select nref as id, list_title as display_title from topic_content, article_entry where topic_id=? and nref=content_id order by sort_title";
}
