/*
 * Reads the chronology tables through Spring's JdbcTemplate, each method running one constant
 * query and returning its rows as maps from column label to value. Caller-supplied ids are bound
 * to the ? placeholders rather than pasted into the SQL text. The DataSource must come through the
 * constructor, because that is where the template used by every query is built; setDataSource only
 * records a reference.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Variant that binds values through JDBC placeholders via JdbcTemplate.
 */
public class ChronologieDAOImpl implements ChronologieDAO {

	private DataSource _dataSource = null;
	
	private JdbcTemplate _simpleJdbcTemplate = null;

	// Renvoie les catégories de premier niveau.
	private static final String GET_MAIN_CATEGORIES = "SELECT category_id, title FROM chrono_categories WHERE level=0 ORDER BY title";
	
	// Renvoie les sous-catégories d’une catégorie.
	private static final String GET_SUB_CATEGORIES = 
		"SELECT cc.category_id AS id, cc.title " +
		"FROM chrono_categories cc, chrono_category_hierarchy cch " +
		"WHERE cc.category_id = cch.child_category_id AND cch.category_id = ?";
	
	// Renvoie les évènements d’une catégorie
	private static final String GET_CATEGORY_EVENTS = "SELECT ce.event_id AS event_id,  libdate || ' : ' || libelle AS title "
			+ "FROM chrono_events ce, chrono_event_categories cec "
			+ "WHERE ce.event_id = cec.event_id AND cec.category_id = ?";

	// Renvoie les mots-clés.
	private static final String GET_KEYWORDS_TITLES = "SELECT keytitle_id, title FROM chrono_keytitles ORDER BY title";

	// Renvoie les évènements d’un mot-clé
	private static final String GET_KEYWORDS_EVENTS = "SELECT event_id, libelle as title FROM chrono_events "
			+ "WHERE event_id IN (SELECT event_id FROM chrono_event_keytitles WHERE keytitle_id=?) "
			+ "ORDER BY libelle";
	
	/**
	 * The value bound to this placeholder is the Integer parsed in getDocIdFromEventId, not the
	 * raw string.
	 */
	private static final String GET_DOCID_FROM_EVENTID = "SELECT nref FROM chrono_events "
			+ "WHERE event_id=?";

	/**
	 * Builds the template from dataSource but leaves _dataSource unset, so getDataSource returns
	 * null until setDataSource is called.
	 */
	public ChronologieDAOImpl(final DataSource dataSource) {
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List<Map<String, Object>> getMainCategories() {
		return _simpleJdbcTemplate.queryForList(GET_MAIN_CATEGORIES);
	}

	public List<Map<String, Object>> getSubCategories(String id) {
		Object[] params = { id };
		// Neither this query nor the category-events one has an ORDER BY, so row order is up to
		// the database; each sub-category's id comes back under the alias id.
		return _simpleJdbcTemplate.queryForList(GET_SUB_CATEGORIES, params);
	}

	public List<Map<String, Object>> getCategoryEvents(String id) {
		Object[] params = { id };
		// Each row's title is libdate, the text " : " and libelle joined by the database's ||
		// operator.
		return _simpleJdbcTemplate.queryForList(GET_CATEGORY_EVENTS, params);
	}
	
	public List<Map<String, Object>> getKeywordsTitles() {
		return _simpleJdbcTemplate.queryForList(GET_KEYWORDS_TITLES);
	}

	public List<Map<String, Object>> getKeywordsEvents(String id) {
		Object[] params = { id };
		return _simpleJdbcTemplate.queryForList(GET_KEYWORDS_EVENTS, params);
	}

	public String getDocIdFromEventId(String eventId) {
		Object[] params = { Integer.parseInt(eventId) };
		// parseInt throws NumberFormatException for an id such as "12a", and queryForObject throws
		// when the query yields no row or more than one, so callers get exceptions here, not null.
		return _simpleJdbcTemplate.queryForObject(GET_DOCID_FROM_EVENTID, String.class, params);
	}

	/**
	 * Store a reference to the incoming DataSource;
	 */
	public void setDataSource(DataSource dataSource) {
		// Only stores the reference; the template built in the constructor keeps its own
		// DataSource.
		this._dataSource = dataSource;
	}

	/**
	 * Return the stored DataSource.
	 */
	public DataSource getDataSource() {
		return this._dataSource;
	}
}
