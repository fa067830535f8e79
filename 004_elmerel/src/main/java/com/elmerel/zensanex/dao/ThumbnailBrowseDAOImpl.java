package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class ThumbnailBrowseDAOImpl implements ThumbnailBrowseDAO
{
	// retrieves a list of thumbnails for a salle
	private static final String SQL_GET_THUMBNAILS = 
		"SELECT te.rollup_xml as xml from topic_entry te where topic_id=? order by title";

	// retrieves a list of leaf and non-leaf subtopics for a given topic sorted by order_num with leaf topics at the end
	// by unioning two query results - the first one pulling non leaf topics (leaf topics are the ones that have no entries in topic hierarchy)
	// then sorting by order_num
	private static final String SQL_GET_SUBTOPICS = 
		"SELECT * FROM ((SELECT DISTINCT te.topic_id, te.title, th1.order_num, false AS is_leaf " +
		"FROM topic_entry te, topic_hierarchy th1, topic_hierarchy th2 " + 
		"WHERE th1.topic_id = ? AND th1.child_topic_id = te.topic_id AND th1.child_topic_id = th2.topic_id) " + 
		"UNION " +
		"(SELECT te.topic_id, te.title, th1.order_num, true AS is_leaf " +
		"FROM topic_entry te, topic_hierarchy th1 " + 
		"WHERE th1.topic_id = ? AND th1.child_topic_id = te.topic_id AND NOT th1.child_topic_id IN (select topic_id FROM topic_hierarchy))) AS q1 " +
		"ORDER BY q1.is_leaf, q1.order_num";
	
	// returns title of topic id
	private static final String SQL_GET_TITLE = 
		"select title from topic_entry where topic_id=?";
	
	// returns value of is_leaf - true or false
	private static final String SQL_GET_IS_LEAF = 
		"select is_leaf from topic_entry where topic_id=?";
	
	private JdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	
	/**
	 * Retrieves a list of thumbnails for a salle
	 */
	public String getThumbnails(String salleId)
	{
		// queryForObject expects exactly one row; zero or several rows throw instead of returning
		// null.
		return _simpleJdbcTemplate.queryForObject(SQL_GET_THUMBNAILS, String.class, new Object[] { salleId });
	}
	
	/**
	 * Retrieves a list of leaf and non-leaf subtopics for a given topic sorted by order_num with leaf topics at the end
	 */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id)
	{
		// The topic id is bound twice, once for each half of the union.
		Object[] params = new Object[] { topic_id, topic_id };
		return _simpleJdbcTemplate.queryForList(SQL_GET_SUBTOPICS, params);
	}
	
	/**
	 * Returns value of is_leaf - true or false
	 */
	public boolean isLeaf(String topic_id)
	{
		Object[] params = new Object[] { topic_id };
		boolean leaf = false;
		String boolVal = _simpleJdbcTemplate.queryForObject(SQL_GET_IS_LEAF, String.class, params);
		// Any value containing "t" counts as true, e.g. "t" or "true"; "f" and "false" do not. A
		// null value throws NullPointerException.
		if(boolVal.indexOf("t")!=-1){
			leaf = true;
		}
		return leaf;
	}
	
	/**
	 * Returns title of topic id
	 */
	public String getTitle(String topic_id)
	{
		Object[] params = new Object[] { topic_id };
		return _simpleJdbcTemplate.queryForObject(SQL_GET_TITLE, String.class, params);
	}
	
	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		// The template is rebuilt from each new data source, so this setter must run before any
		// query.
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}
	public DataSource getDataSource() {
		return _dataSource;
	}
		
}
