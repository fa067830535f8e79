/*
 * Reads topic hierarchy and topic content from SQL tables, returning rows as column maps or single
 * values. Each method fills a fixed query template with the topic id through MessageFormat, after
 * quoteSafe has doubled any quote in the id. In the pattern each doubled quote becomes one literal
 * quote, so {0} lands inside an SQL string literal. The finished SQL goes to getListMap of the
 * base class, in most methods with the list of column names to read. getSortOrder and
 * getTopicTitle turn any failure or empty result into null.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class TopicBrowseDAOImplAxion extends BaseAxionDAO implements TopicBrowseDAO {
	
	private static final String SQL_GET_SORT_ORDER = "SELECT te.sort_order FROM topic_entry te WHERE te.topic_id = ''{0}''";
	private static final String SQL_GET_SUBTOPICS = "select topic_id, title, order_num, is_leaf from TOPIC_SUBTOPICS where parent_topic_id = ''{0}''";	
	private static final String SQL_GET_CONTENT_DOSSIER = "SELECT ''DOSSIER'' AS type, tcd.page_location AS link, tcd.title AS display_title FROM topic_content_dossiers tcd WHERE tcd.topic_id = ''{0}'' ORDER BY tcd.order_num ASC";
	private static final String SQL_GET_IS_LEAF = "select is_leaf from topic_entry where topic_id=''{0}''";
	private static final String SQL_GET_TOPIC_TITLE = "select title from topic_entry where topic_id=''{0}''";
	/**
	 * Each topic_content id is left-joined to both article_entry and media. NVL takes the article
	 * column when an article matched and the media column otherwise, so one id yields one type, id
	 * and title whichever table holds it. Rows are sorted by that merged title.
	 */
	private static final String SQL_GET_CONTENT_ORDER_ALPHA = "select order_num, nvl(article_type, type) AS type, NVL(nref, media_id) AS id, " +
			"NVL(sort_title, media_title) AS title, NVL(display_title, title_html) display_title from " +
			"(select tc.order_num, null AS article_type, ae.nref, ae.sort_title, ae.display_title, m.media_id, m.title as media_title, m.title_html, m.type, m.MEDIA_FILE_EXT " +
			"from (select id, order_num from topic_content where topic_id = ''{0}'') tc " +
			"LEFT OUTER JOIN article_entry ae ON tc.id = ae.nref " +
			"LEFT OUTER JOIN media m ON tc.id = m.media_id) " +
			"ORDER BY title";
	/**
	 * Same as the alphabetical query except that rows follow the editorial order_num.
	 */
	private static final String SQL_GET_CONTENT_ORDER_EDITORIAL = "select order_num, nvl(article_type, type) AS type, NVL(nref, media_id) AS id, " +
			"NVL(sort_title, media_title) AS title, NVL(display_title, title_html) display_title from " +
			"(select tc.order_num, null AS article_type, ae.nref, ae.sort_title, ae.display_title, m.media_id, m.title as media_title, m.title_html, m.type, m.MEDIA_FILE_EXT " +
			"from (select id, order_num from topic_content where topic_id = ''{0}'') tc " +
			"LEFT OUTER JOIN article_entry ae ON tc.id = ae.nref " +
			"LEFT OUTER JOIN media m ON tc.id = m.media_id) " +
			"ORDER BY order_num";
	private static final String SQL_GET_TOPIC_DOCUMENTS = "select id, display_title from topic_content WHERE topic_id=''{0}''";

	
	public TopicBrowseDAOImplAxion(DataSource dataSource){
		setDataSource(dataSource);
	}
	
	// doubles single quotes so the value stays inside its SQL string literal
	private static String quoteSafe(String value){
		// Example: O'Brien becomes O''Brien. A null id stays null, and MessageFormat then writes
		// it as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	public String getSortOrder(String topic_id){
		String returnString = null;
		try {
			String sql = MessageFormat.format(SQL_GET_SORT_ORDER, quoteSafe(topic_id));
			String[] cols = { "sort_order" };
			List<Map<String, Object>> list = getListMap(sql, cols);
			// Only the first row is read; when no row comes back the result stays null.
			if (list.size() > 0) {
				returnString = (String) list.get(0).get("sort_order");
			} 
		} catch (Exception e) {
			returnString = null;
		}

		return returnString;
	}
		

	
	public List <Map<String, Object>> getTopicsByParentTopic (String topic_id){
		String sql = MessageFormat.format(
			SQL_GET_SUBTOPICS, quoteSafe(topic_id));
		return getListMap(sql);		
	}
	


	public List <Map<String, Object>> getDocumentsByTopic (String topic_id, String order){
		String[] cols = { "order_num", "type", "id", "title", "display_title" };
		String sql;
		// Only the exact value alpha sorts by title; null or any other value gives editorial
		// order.
		if ((order != null) && (order.equals("alpha"))){
			sql = MessageFormat.format(SQL_GET_CONTENT_ORDER_ALPHA, quoteSafe(topic_id));
		} else {
			sql = MessageFormat.format(SQL_GET_CONTENT_ORDER_EDITORIAL, quoteSafe(topic_id));
		}
		return getListMap(sql, cols);		
	}	

	
	public List <Map<String, Object>> getTopicDocuments (String topic_id){
		String[] cols = { "id", "display_title" };
		String sql = MessageFormat.format(SQL_GET_TOPIC_DOCUMENTS, quoteSafe(topic_id));
		return getListMap(sql, cols);		
	}	
	

	
	public List <Map<String, Object>> getTopicDossierDocuments (String topic_id, String order){
		String sql = MessageFormat.format(SQL_GET_CONTENT_DOSSIER, quoteSafe(topic_id));
		return getListMap(sql);		
	}
	

	
	public boolean isLeaf(String topic_id){
		String sql = MessageFormat.format(
			SQL_GET_IS_LEAF, quoteSafe(topic_id));
		String[] cols = { "is_leaf" };
		List<Map<String, Object>> list = getListMap(sql, cols);
		// Reads is_leaf from the first returned row and unboxes it, so the column has to come back
		// as a Boolean.
		return ((Boolean) list.get(0).get("is_leaf")).booleanValue();
	}	
	


	public String getTopicTitle(String topic_id){
		String returnString = null;
		try {
			String sql = MessageFormat.format(SQL_GET_TOPIC_TITLE, quoteSafe(topic_id));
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
		
}
