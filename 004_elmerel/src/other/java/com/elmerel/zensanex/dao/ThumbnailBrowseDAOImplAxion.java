package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Axion version of the thumbnail lookups; queries are built as strings, and most methods return
 * null rather than throw.
 */
public class ThumbnailBrowseDAOImplAxion extends BaseAxionDAO implements ThumbnailBrowseDAO
{
	public ThumbnailBrowseDAOImplAxion(DataSource dataSource){
		setDataSource(dataSource);
	}

	private static String escape(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	// retrieves a list of thumbnails for a salle
	private static final String SQL_GET_THUMBNAILS = 
		"SELECT te.rollup_xml from topic_entry te where topic_id=''{0}'' order by title";

	// retrieves a list of leaf and non-leaf subtopics for a given topic from TOPIC_SUBTOPICS
	private static final String SQL_GET_SUBTOPICS = 
		"select topic_id, title, order_num, is_leaf from TOPIC_SUBTOPICS " +
		"WHERE parent_topic_id = ''{0}''";
	
	// returns title of topic id
	private static final String SQL_GET_TITLE = 
		"select title from topic_entry where topic_id=''{0}''";
	
	// returns value of is_leaf - true or false
	private static final String SQL_GET_IS_LEAF = 
		"select is_leaf from topic_entry where topic_id=''{0}''";
	
		
	/**
	 * Retrieves a list of thumbnails for a salle
	 */
	public String getThumbnails(String salleId)
	{
		String returnString = null;
		try{
			String sql = MessageFormat.format(SQL_GET_THUMBNAILS, new Object[]{escape(salleId)});
			String[] cols = {"html"};
			List<Map<String,Object>> list = getListMap(sql,cols);
			if(list.size() > 0){
				// Several rows can match; only the first, by title, is returned.
				returnString = (String) list.get(0).get("html");
			}
		} catch( Exception e ){
			returnString = null;
		}
		return returnString;
	}
	
	/**
	 * Retrieves a list of subtopics for a given topic
	 */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id)
	{
		try{
			// The pattern only uses {0}; the second argument is ignored.
			String sql = MessageFormat.format(SQL_GET_SUBTOPICS, new Object[]{escape(topic_id),escape(topic_id)});
			String[] cols = {"topic_id", "title", "order_num", "is_leaf"};
			return getListMap(sql,cols);
		} catch( Exception e ){
			// Callers get null on error but an empty list when nothing matches.
			return null;
		}
	}
	
	/**
	 * Returns title of topic id
	 */
	public String getTitle(String topic_id)
	{
		String returnString = null;
		try{
			String sql = MessageFormat.format(SQL_GET_TITLE, new Object[]{escape(topic_id)});
			String[] cols = {"title"};
			List<Map<String,Object>> list = getListMap(sql,cols);
			if(list.size() > 0){
				returnString = (String) list.get(0).get("title");
			}
		} catch( Exception e ){
			returnString = null;
		}
		return returnString;
	}
	
	/**
	 * Returns value of is_leaf - true or false
	 */
	public boolean isLeaf(String topic_id)
	{
		String sql = MessageFormat.format(SQL_GET_IS_LEAF, new Object[]{escape(topic_id)});
		String[] cols = {"is_leaf"};
		List<Map<String,Object>> list = getListMap(sql,cols);
		// Unlike the other lookups this is not guarded: no matching row throws, and the cast
		// expects the driver to return a Boolean.
		return (Boolean)list.get(0).get("is_leaf");
	}
		
}
