/*
 * Reads topic data for display: the child topics of a parent, a topic's page location by topic id
 * or nref, and titles by topic id or page location. Each method escapes its key, formats it into a
 * fixed SQL template and passes the SQL and the column names to read to getListMap; single-value
 * lookups take the first row, or null when none match.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

public class WorldDataDaoImplAxion extends BaseAxionDAO implements WorldDataDao {
	private Category _LOG = Category.getInstance(DossiersDAOImplAxion.class);



	/**
	 * Binds this DAO to the selector's INSTALL_DB data source.
	 */
	public WorldDataDaoImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
		
		setDataSource(resourceSelector.getDataSource(DatabaseResourceSelector.INSTALL_DB));
	}

	// Doubles single quotes so a value cannot break out of its SQL string literal
	private static String escapeSql(String value) {
		// Example: a'b becomes a''b, which SQL reads back inside the literal as a'b; null stays
		// null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * In a MessageFormat pattern a doubled quote yields one literal quote, so ''{0}'' puts the
	 * value inside SQL single quotes.
	 */
	private static final String SQL_GET_SUBTOPICS = "SELECT topic_id, title, order_num, is_leaf FROM TOPIC_SUBTOPICS WHERE parent_topic_id = ''{0}''";

	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id) {

		try {
			String sql = MessageFormat.format(SQL_GET_SUBTOPICS, 
					escapeSql(topic_id), escapeSql(topic_id)
					);
			String[] cols = new String[] { "topic_id", "title", "order_num", "is_leaf" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			// Any failure while building or running the query returns null instead of throwing.
			return null;
		}
	}
	
	/**
	 * Sorting by page_location makes getUrl return the alphabetically first location when a topic
	 * has several.
	 */
	private static final String SQL_GET_URL = "SELECT page_location FROM topic_content_dossiers WHERE topic_id=''{0}'' order by page_location";
	public String getUrl(String topicId) {
		String sql = MessageFormat.format(SQL_GET_URL, 
				escapeSql(topicId)
				);
		String[] cols = new String[] { "page_location" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("page_location");
		}
		return null;
	}
	
	/**
	 * Same lookup as getUrl, keyed on nref instead of topic_id.
	 */
	private static final String SQL_GET_URL_BY_ID = "SELECT page_location FROM topic_content_dossiers WHERE nref=''{0}'' order by page_location";
	public String getUrlById(String nref) {
		String sql = MessageFormat.format(SQL_GET_URL_BY_ID, 
				escapeSql(nref)
				);
		String[] cols = new String[] { "page_location" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("page_location");
		}
		return null;
	}

	
	/**
	 * Reads display_title under the alias title; with no ORDER BY, which of several matching rows
	 * is taken is not fixed.
	 */
	private static final String SQL_GET_TITLE = "SELECT display_title as title FROM topic_content_dossiers WHERE topic_id=''{0}''";
	public String getTitle(String topicId) {
		String sql = MessageFormat.format(SQL_GET_TITLE, 
				escapeSql(topicId)
				);
		String[] cols = new String[] { "title" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("title");
		}
		return null;
	}

	private static final String SQL_GET_TOPIC_TITLE = "select title from topic_entry where topic_id=''{0}''";
	public String getTopicTitle(String topicId) {
		String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE, 
				escapeSql(topicId)
				);
		String[] cols = new String[] { "title" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("title");
		}
		return null;

	}

	/**
	 * Exact-match lookup by page_location.
	 */
	private static final String SQL_GET_TOPIC_TITLE_FROM_LOCATION = "select display_title as title from topic_content_dossiers where page_location=''{0}''";
	public String getTopicTitleFromLocation(String pageLocation) {
		String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE_FROM_LOCATION, 
				escapeSql(pageLocation)
				);
		String[] cols = new String[] { "title" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		if (list.size() > 0) {
			return (String) list.get(0).get("title");
		}
		return null;

	}

}
