/*
 * Reads the chronology tables through a Spring JdbcTemplate that the constructor builds once from
 * the given DataSource. Each query returns its rows as column-name-to-value maps. The category,
 * keyword and event lookups bind their string id as the single ? parameter, while the document-id
 * lookup converts its id to an int first. setDataSource and getDataSource only store and return
 * the _dataSource reference, and queries keep using the template made at construction.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class ChronologyDAOImpl implements ChronologyDAO {

	private DataSource						_dataSource				= null;
	private JdbcTemplate				_simpleJdbcTemplate		= null;

	private final static String				GET_MAIN_CATEGORIES		= "SELECT category_id, title FROM chrono_categories WHERE level=0 ORDER BY title";
	/**
	 * The category_id column is aliased to id, so rows carry id and title keys. Sub-categories are
	 * found through the child links in chrono_category_hierarchy.
	 */
	private final static String				GET_SUB_CATEGORIES		= "SELECT cc.category_id AS id, cc.title FROM chrono_categories cc, chrono_category_hierarchy cch "	+
																		"WHERE cc.category_id = cch.child_category_id AND cch.category_id = ?";

	/**
	 * The title is libdate and libelle joined by " : ", so libdate D and libelle L give "D : L".
	 */
	private final static String				GET_CATEGORY_EVENTS		= "SELECT ce.event_id AS event_id,  libdate || ' : ' || libelle AS title FROM chrono_events ce, chrono_event_categories cec " +
																		"WHERE ce.event_id = cec.event_id AND cec.category_id = ?";
										
	private final static String		 		GET_KEYWORDS_TITLES		= "SELECT keytitle_id, title FROM chrono_keytitles ORDER BY title";
	private final static String				GET_KEYWORDS_EVENTS		= "SELECT event_id, libelle as title FROM chrono_events WHERE event_id IN (SELECT event_id FROM " +
																		"chrono_event_keytitles WHERE keytitle_id=?) ORDER BY libelle"; 
	
	private final static String				GET_DOCID_FROM_EVENTID	= "SELECT nref FROM chrono_events WHERE event_id=?";


	public ChronologyDAOImpl(DataSource dataSource) {
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public List<Map<String, Object>> getMainCategories() {
		return _simpleJdbcTemplate.queryForList(GET_MAIN_CATEGORIES);
	}

	@Override
	public List<Map<String, Object>> getSubCategories(String id) {
		Object[] params = { id };
		return _simpleJdbcTemplate.queryForList(GET_SUB_CATEGORIES, params);
	}

	@Override
	public List<Map<String, Object>> getCategoryEvents(String id) {
		Object[] params = { id };
		return _simpleJdbcTemplate.queryForList(GET_CATEGORY_EVENTS, params);
	}
	
	@Override
	public List<Map<String, Object>> getKeywordsTitles(){
		return _simpleJdbcTemplate.queryForList(GET_KEYWORDS_TITLES);
	}
	
	@Override
	public List<Map<String, Object>> getKeywordsEvents(String id) {
		Object[] params = { id };
		return _simpleJdbcTemplate.queryForList(GET_KEYWORDS_EVENTS, params);
	}

	@Override
	public String getDocIdFromEventId(String eventId) {
		// Integer.parseInt throws NumberFormatException on a non-numeric id before any query runs.
		// queryForObject then throws unless exactly one row matches.
		Object[] params = { Integer.parseInt(eventId) };
		return _simpleJdbcTemplate.queryForObject(GET_DOCID_FROM_EVENTID, String.class, params);
	}

	/**
	 * @param dataSource the dataSource to set
	 */
	public void setDataSource(DataSource dataSource) {
		this._dataSource = dataSource;
	}

	/**
	 * @return the dataSource
	 */
	public DataSource getDataSource() {
		return _dataSource;
	}

}
