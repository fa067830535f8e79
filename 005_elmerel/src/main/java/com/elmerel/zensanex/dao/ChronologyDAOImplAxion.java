/*
 * Answers the same chronology queries as the JdbcTemplate version, using a data source passed in
 * directly or taken as "installdb" from a DatabaseResourceSelector. The queries run through the
 * inherited getListMap. Each id is spliced into the SQL text with MessageFormat rather than bound
 * as a parameter, so string ids pass through escapeQuotes first. Every lookup that takes an id
 * catches any exception and returns null, while the two parameterless lists let exceptions
 * propagate.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class ChronologyDAOImplAxion extends BaseAxionDAO implements
		ChronologyDAO {

	private final static String GET_MAIN_CATEGORIES = "SELECT category_id, title FROM chrono_categories WHERE level=0 ORDER BY title";
	/**
	 * In a MessageFormat pattern '' is a literal quote, so ''{0}'' renders as a quoted value; an
	 * id of 7 gives category_id = '7'.
	 */
	private final static String GET_SUB_CATEGORIES = "SELECT category_id, title FROM chrono_categories WHERE category_id IN (SELECT child_category_id FROM chrono_category_hierarchy WHERE category_id = ''{0}'')";

	private final static String GET_CATEGORY_EVENTS = "SELECT a.event_id, a.title FROM chrono_events a, chrono_event_categories b "
			+ "WHERE a.event_id = b.event_id and b.category_id=''{0}''";

	private final static String GET_KEYWORDS_TITLES = "SELECT keytitle_id, title FROM chrono_keytitles ORDER BY sort_order";
	private final static String GET_KEYWORDS_EVENTS = "SELECT event_id, libelle as title FROM chrono_events WHERE event_id IN (SELECT event_id FROM "
			+ "chrono_event_keytitles WHERE keytitle_id=''{0}'') ORDER BY libelle";

	/**
	 * The # pattern prints the number without grouping, so 12345 renders as 12345 rather than
	 * 12,345.
	 */
	private final static String GET_DOCID_FROM_EVENTID = "SELECT nref FROM chrono_events WHERE event_id={0,NUMBER,#}";

	public ChronologyDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}

	public ChronologyDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
		setDataSource(resourceSelector.getDataSource("installdb"));
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	public List<Map<String, Object>> getMainCategories() {
		String[] cols = { "category_id", "title" };
		return getListMap(GET_MAIN_CATEGORIES, cols);
	}

	@Override
	public List<Map<String, Object>> getSubCategories(String id) {

		try {
			String sql = MessageFormat.format(GET_SUB_CATEGORIES, escapeQuotes(id));
			// These names match the AS aliases the JdbcTemplate version returns, even though this
			// query selects category_id.
			String[] cols = { "id", "title" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			return null;
		}

	}

	@Override
	public List<Map<String, Object>> getCategoryEvents(String id) {

		try {
			String sql = MessageFormat.format(GET_CATEGORY_EVENTS, escapeQuotes(id));
			String[] cols = { "event_id", "title" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			return null;
		}

	}

	@Override
	public List<Map<String, Object>> getKeywordsTitles() {
		String[] cols = { "keytitle_id", "title" };
		return getListMap(GET_KEYWORDS_TITLES, cols);
	}

	@Override
	public List<Map<String, Object>> getKeywordsEvents(String id) {

		try {
			String sql = MessageFormat.format(GET_KEYWORDS_EVENTS, escapeQuotes(id));
			String[] cols = { "event_id", "title" };
			return getListMap(sql, cols);
		} catch (Exception e) {
			return null;
		}

	}

	@Override
	public String getDocIdFromEventId(String eventId) {
		String returnString = null;
		try {
			String sql = MessageFormat.format(GET_DOCID_FROM_EVENTID,
					Integer.parseInt(eventId));
			// A non-numeric id, a failed query or an empty result all leave the result null.
			// Otherwise the first row's nref is returned.
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() > 0)
				returnString = (String) list.get(0).get("nref");
		} catch (Exception e) {
			returnString = null;
		}
		return returnString;
	}

}
