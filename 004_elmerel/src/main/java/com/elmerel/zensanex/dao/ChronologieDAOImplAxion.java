/*
 * Reads the same chronology tables as the JdbcTemplate variant, but builds each SQL string with
 * MessageFormat and hands it to getListMap inherited from BaseAxionDAO, in most calls with the
 * column names to read. String ids pass through escapeSql before substitution, and the event id is
 * parsed to an int. Every method that takes an id catches any exception and returns null instead
 * of propagating it.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class ChronologieDAOImplAxion extends BaseAxionDAO implements ChronologieDAO {

	// Renvoie les catégories de premier niveau.
	private static final String GET_MAIN_CATEGORIES = "SELECT category_id, title FROM chrono_categories WHERE level=0 ORDER BY title";
	
	// Renvoie les sous-catégories d’une catégorie.
	private static final String GET_SUB_CATEGORIES = 
		"SELECT category_id, title FROM chrono_categories " +
		"WHERE category_id IN (" +
		"SELECT child_category_id FROM chrono_category_hierarchy WHERE category_id = ''{0}'')";
	
	// Renvoie les évènements d’une catégorie
	private static final String GET_CATEGORY_EVENTS = "SELECT a.event_id, a.title FROM chrono_events a, chrono_event_categories b "
			+ "WHERE a.event_id = b.event_id and b.category_id=''{0}''";

	// Renvoie les mots-clés.
	private static final String GET_KEYWORDS_TITLES = "SELECT keytitle_id, title FROM chrono_keytitles ORDER BY title";

	// Renvoie les évènements d’un mot-clé
	private static final String GET_KEYWORDS_EVENTS = "SELECT event_id, libelle as title FROM chrono_events "
			+ "WHERE event_id IN (SELECT event_id FROM chrono_event_keytitles WHERE keytitle_id=''{0}'') "
			+ "ORDER BY libelle";
	
	/**
	 * The # subformat prints the parsed int with no grouping separator, so 12345 stays 12345
	 * rather than 12,345.
	 */
	private static final String GET_DOCID_FROM_EVENTID = "SELECT nref FROM chrono_events "
			+ "WHERE event_id={0,NUMBER,#}";

	public ChronologieDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeSql(String value) {
		// For example "a'b" becomes "a''b", which MessageFormat inserts verbatim between the
		// pattern's quotes, giving the SQL literal 'a''b'. A null id stays null, and MessageFormat
		// then writes the text null into the literal.
		return value == null ? null : value.replace("'", "''");
	}

	public List<Map<String, Object>> getMainCategories() {
		String[] cols = {
			"category_id",
			"title"
		};

		return getListMap(GET_MAIN_CATEGORIES, cols);

	}

	public List<Map<String, Object>> getSubCategories(String id) {
		try {
			// ''{0}'' in the pattern yields one quote on each side of the value, so id 7 produces
			// WHERE category_id = '7'.
			String sql = MessageFormat.format(GET_SUB_CATEGORIES, escapeSql(id));
			String[] cols = {
				"id",
				"title"
			};
			return getListMap(sql, cols);
		}
		catch (Exception e) {
			// Any failure, including one inside getListMap, yields null rather than an empty list,
			// so callers must check for null.
			return null;
		}
	}

	public List<Map<String, Object>> getCategoryEvents(String id) {
		try {
			String sql = MessageFormat.format(GET_CATEGORY_EVENTS, escapeSql(id));
			String[] cols = {
				"event_id",
				"title"
			};
			return getListMap(sql, cols);
		}
		catch (Exception e) {
			return null;
		}
	}
	
	public List<Map<String, Object>> getKeywordsTitles() {
		String[] cols = {
			"keytitle_id",
			"title"
		};
		return getListMap(GET_KEYWORDS_TITLES, cols);
	}

	public List<Map<String, Object>> getKeywordsEvents(String id) {
		try {
			String sql = MessageFormat.format(GET_KEYWORDS_EVENTS, escapeSql(id));
			String[] cols = {
				"event_id",
				"title"
			};
			return getListMap(sql, cols);
		}
		catch (Exception e) {
			return null;
		}
	}

	public String getDocIdFromEventId(String eventId) {
		String returnString = null;
		try {
			// Integer.parseInt rejects an id such as "x1"; that exception lands in the catch below
			// and the method returns null.
			String sql = MessageFormat.format(GET_DOCID_FROM_EVENTID, Integer.parseInt(eventId));
			List<Map<String, Object>> list = getListMap(sql);
			// Only the first row's nref is used; no row leaves the result null, and a non-String
			// nref makes the cast throw, which also ends in null.
			if (list.size() > 0) {
				returnString = (String) list.get(0).get("nref");
			}
		}
		catch (Exception e) {
			returnString = null;
		}
		return returnString;
	}
	
}
