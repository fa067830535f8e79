/*
 * Reads twenty-first-century event entries, their locations and their HTML bodies from SQL tables
 * by building each query as a string and passing it to the inherited getListMap, which returns
 * rows as maps. Fixed queries are MessageFormat templates, picked by which of year, month and
 * continent are null. Variable queries are built with SqlBuilder by adding conditions and sort
 * orders one at a time. When a list of full-text entry ids is given, the event and sub-event
 * queries filter on those ids instead of on date or place. String ids go through escapeQuotes
 * before being placed in quoted literals, while Integer filters are concatenated as they are.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.SqlBuilder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class TwentyFirstCenturyDAOImplAxion extends BaseAxionDAO implements TwentyFirstCenturyDAO {

	/**
	 * In a MessageFormat pattern a doubled quote is one literal quote, so this gives entry_id =
	 * 'X' with the id between quotes. MessageFormat does not escape the argument, so callers pass
	 * the id through escapeQuotes first.
	 */
	private static final String GET_EVENT_HTML = "SELECT body_html FROM twentyfirst_century_html WHERE entry_id = "
			+ "''{0}''";
	private static final String GET_TITLE = "SELECT title FROM twentyfirst_century_entries WHERE entry_id = "
			+ "''{0}''";
	
	private static final String GET_CONTINENTS_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = true ORDER BY sort_name ASC";
	/**
	 * The pattern {0, NUMBER, #} prints the number with no grouping separator, so 2005 becomes
	 * 2005 and not 2,005. Each entry joins to its location b and to b's parent c, and grouping
	 * leaves one row per continent that has matching entries.
	 */
	private static final String GET_CONTINENTS_YEAR = "SELECT c.sort_name, c.name, c.location_id, c.sort_order from twentyfirst_century_entries a, twentyfirst_century_locations b, twentyfirst_century_locations c where a.start_year = {0, NUMBER, #} and b.location_id = a.geo_id and b.parent_location_id = c.location_id group by c.sort_name, c.name, c.location_id, c.sort_order order by c.sort_name ASC";
	private static final String GET_CONTINENTS_MONTH = "SELECT c.sort_name, c.name, c.location_id, c.sort_order from twentyfirst_century_entries a, twentyfirst_century_locations b, twentyfirst_century_locations c where a.start_month = {0, NUMBER, #} and b.location_id = a.geo_id and b.parent_location_id = c.location_id group by c.sort_name, c.name, c.location_id, c.sort_order order by c.sort_name ASC";
	private static final String GET_CONTINENTS_YEAR_MONTH = "SELECT c.sort_name, c.name, c.location_id, c.sort_order from twentyfirst_century_entries a, twentyfirst_century_locations b, twentyfirst_century_locations c where a.start_year = {0, NUMBER, #} and a.start_month= {1, NUMBER, #} and b.location_id = a.geo_id and b.parent_location_id = c.location_id group by c.sort_name, c.name, c.location_id, c.sort_order order by c.sort_name ASC";
	
	private static final String GET_COUNTRIES_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false ORDER BY sort_name ASC";
	/**
	 * Gives one row for each location that has at least one entry starting in the given year.
	 */
	private static final String GET_COUNTRIES_YEAR = "select * from (select sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_year={0,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id group by sort_name, location_id, name, sort_order) order by sort_name";
	private static final String GET_COUNTRIES_MONTH = "select * from (select sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_month={0,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id group by sort_name, location_id, name, sort_order) order by sort_name";
	private static final String GET_COUNTRIES_YEAR_MONTH = "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_year={0,NUMBER, #} and start_month={1,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id) order by sort_name";
	/**
	 * Unlike the other country queries, this one sorts by sort_order rather than by sort_name.
	 */
	private static final String GET_COUNTRIES_FOR_CONTINENT_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false AND parent_location_id = {0,NUMBER, #} ORDER BY sort_order ASC";
	private static final String GET_COUNTRIES_FOR_CONTINENT_YEAR = "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id={0,NUMBER, #} and start_year={1,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id ) order by sort_name";
	private static final String GET_COUNTRIES_FOR_CONTINENT_MONTH = "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id={0,NUMBER, #} and start_month={1,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id ) order by sort_name";
	private static final String GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH = "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id={0,NUMBER, #} and start_year={1,NUMBER, #} and start_month={2,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";
	
	/**
	 * getEvents puts its conditions between this and END_FILTERED_EVENTS_FOR_YEAR_SQL. The null
	 * column pads the row to four columns, the same count as the location query, so one set of
	 * four column names fits both.
	 */
	private static final String START_FILTERED_EVENTS_FOR_YEAR_SQL = "SELECT b.start_year, a.entry_year, count(*), null FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b";
	private static final String END_FILTERED_EVENTS_FOR_YEAR_SQL = " group by b.start_year,a.entry_year order by b.start_year,a.entry_year";
	
	/**
	 * Opens a derived table: getEvents puts an inner SELECT geo_id query here and closes it with
	 * END_FILTERED_EVENTS_FOR_LOCATION_SQL, so each location is counted once per matching entry.
	 */
	private static final String START_FILTERED_EVENTS_FOR_LOCATION_SQL = "SELECT a.name as text, a.location_id, count(*), a.sort_name FROM twentyfirst_century_locations a, (";
	
	private static final String END_FILTERED_EVENTS_FOR_LOCATION_SQL = ") c WHERE a.location_id = c.geo_id GROUP BY a.sort_name, a.name, a.location_id ORDER BY a.sort_name, a.name, a.location_id";
	
	private static final String GET_YEAR_RANGE_SQL = "select distinct(start_year) from twentyfirst_century_entries order by start_year";

	public TwentyFirstCenturyDAOImplAxion(DataSource ds) {
		super();
		this.setDataSource(ds);
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeQuotes(String value) {
		// For example, it's becomes it''s. A null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

	public List<Map<String, Object>> getYearValues() {
		String[] cols = {"start_year"};
		return getListMap(GET_YEAR_RANGE_SQL, cols);
	}
	
	public List<Map<String, Object>> getSubEventsByCountry(Integer year,
			Integer month, Integer continent, Integer country, List<String> fullTextIds) {
		return getSubEvents(year, month, continent, country, true, fullTextIds);
	}

	public List<Map<String, Object>> getSubEventsByYear(Integer year,
			Integer month, Integer continent, Integer country, List<String> fullTextIds) {
		return getSubEvents(year, month, continent, country, false, fullTextIds);
	}
	
	/**
	 * Without ids, the query applies year, month and place filters. With ids, it matches only the
	 * listed entries and ignores the other filters.
	 */
	public List<Map<String, Object>> getSubEvents(Integer year,
			Integer month, Integer continent, Integer country, boolean byCountry, List<String> fullTextIds) {
		SqlBuilder sql;
		String l;
		
		if (fullTextIds == null) {		
			sql = new SqlBuilder("SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries, twentyfirst_century_locations ");
			
			sql.addCondition("location_id=geo_id");
			
			if (year != null) {
				sql.addCondition("start_year = " + year);
			}
			
			if (month != null) {
				sql.addCondition("start_month = " + month);
			}
			
			// A country filter takes precedence, and the continent is used only when no country is
			// given. The subquery selects every location whose parent is the continent.
			if (country != null) {
				sql.addCondition("geo_id = " + country);
			} else if (continent != null) {
				sql.addCondition("geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
			}
		} else {
			StringBuilder sb = new StringBuilder();
			
			for (String id : fullTextIds) {
				sb.append("'");
				sb.append(escapeQuotes(id));
				sb.append("',");
			}
			
			// This drops the trailing comma, e.g. ids a and b give 'a','b'. An empty fullTextIds
			// gives NULL, which matches no entry.
			l = sb.length() > 0 ? sb.substring(0,sb.length()-1) : "NULL";
			
			// Here only the join and the id list limit the rows.
			sql = new SqlBuilder("SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries, twentyfirst_century_locations WHERE location_id=geo_id AND entry_id IN (" + l + ")");
		}
		
		// Both branches get the same chronological order: year, then month, then day.
		sql.addOrder("start_year");
		sql.addOrder("start_month");
		sql.addOrder("start_day");
		
		String[] cols = {"entry_id", "start_year", "start_month", "start_day", "end_year", "end_month", "end_day", "geo_name", "title"};
		return getListMap(sql.getSQL(), cols);
	}
	
	public List<Map<String, Object>> getEventsByCountry(Integer year,
			Integer month, Integer continent, Integer country, List<String> fullTextIds) {
		return getEvents(year, month, continent, country, true, fullTextIds);	
	}
	
	public List<Map<String, Object>> getEventsByDate(Integer year,
			Integer month, Integer continent, Integer country, List<String> fullTextIds) {
		return getEvents(year, month, continent, country, false, fullTextIds);	
	}

	/**
	 * Counts matching entries and returns four columns named text, value, cnt and sort_name. In
	 * byCountry mode it groups by location. Otherwise it groups by start year and entry year.
	 */
	private List<Map<String, Object>> getEvents(Integer year,
			Integer month, Integer continent, Integer country, boolean byCountry, List<String> fullTextIds) {
		String sqlString;
		String[] cols = {"text", "value", "cnt", "sort_name"};
		SqlBuilder sql;
		
		String l;
		
		// The location table c is added to FROM only when a continent is given, or when a country
		// is given without ids, because only those cases add conditions that refer to c's columns.
		if (byCountry) {
			if (continent == null) {
				if (country == null || fullTextIds != null) {
					sql = new SqlBuilder("SELECT geo_id FROM twentyfirst_century_entries a ");
				} else {
					sql = new SqlBuilder("SELECT geo_id FROM twentyfirst_century_entries a, twentyfirst_century_locations c");
				}
			} else {
				sql = new SqlBuilder("SELECT geo_id FROM twentyfirst_century_entries a, twentyfirst_century_locations c");
			}
		} else {
			if (continent == null) {
				if (country == null || fullTextIds != null) {
					sql = new SqlBuilder(START_FILTERED_EVENTS_FOR_YEAR_SQL);
				} else {
					sql = new SqlBuilder("SELECT b.start_year, a.entry_year, count(*), null FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b, twentyfirst_century_locations c");
				}
			} else {
				sql = new SqlBuilder("SELECT b.start_year, a.entry_year, count(*), null FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b, twentyfirst_century_locations c");
			}
		}
		
		// In id mode the year, month, country and continent filters are not applied.
		if (fullTextIds != null) {
			StringBuilder sb = new StringBuilder();
			
			for (String id : fullTextIds) {
				sb.append("'");
				sb.append(escapeQuotes(id));
				sb.append("',");
			}
			
			// The same rule applies here: an empty list gives NULL.
			l = sb.length() > 0 ? sb.substring(0,sb.length()-1) : "NULL";
			
			// c is in FROM whenever a continent is given, so this join is needed. Without it, each
			// entry would pair with every location row and the counts would be multiplied.
			if (continent != null) {
				sql.addCondition("geo_id = location_id");
			}
			
			sql.addCondition("a.entry_id IN (" + l + ")");
		} else {
			if (byCountry) {
				if (year != null) {
					sql.addCondition("start_year = " + year);
				}
				
				if (month != null) {
					sql.addCondition("start_month = " + month);
				}
			} else {
				// Date mode filters on the year-entry columns entry_year and entry_month rather
				// than on start_year and start_month.
				if (year != null) {
					sql.addCondition("entry_year = " + year);
				}
				
				if (month != null) {
					sql.addCondition("entry_month = " + month);
				}
			}
			
			// As in getSubEvents, a country filter wins over a continent filter.
			if (country != null) {
				sql.addCondition("geo_id = location_id and geo_id = " + country);
			} else if (continent != null) {
				sql.addCondition("geo_id = c.location_id and c.parent_location_id = " + continent);
			}
		}
		
		// For example, with country 5 and year 2003 the inner query is SELECT geo_id FROM
		// twentyfirst_century_entries a, twentyfirst_century_locations c with start_year = 2003
		// and geo_id = location_id and geo_id = 5. It is then wrapped so each location is counted
		// by its matching geo_id rows.
		if (byCountry) {
			sqlString = START_FILTERED_EVENTS_FOR_LOCATION_SQL + sql.getSQL() + END_FILTERED_EVENTS_FOR_LOCATION_SQL;
		} else {
			// Added last in date mode to tie each year entry a to its entry b, whose start_year is
			// grouped on.
			sql.addCondition("a.entry_id = b.entry_id");
			sqlString = sql.getSQL() + END_FILTERED_EVENTS_FOR_YEAR_SQL;
		}
		
		
		return getListMap(sqlString, cols);
	}

	/**
	 * Only the unfiltered query passes column names. The filtered ones also select sort_order and
	 * use the one-argument getListMap.
	 */
	public List<Map<String, Object>> getContinents(Integer year,
			Integer month) {
		if (year == null && month == null) {
			String[] cols = {"sort_name", "location_id", "name"};
			return getListMap(GET_CONTINENTS_SQL, cols);
		} else if (year != null && month == null) {
			String sql = MessageFormat.format(GET_CONTINENTS_YEAR, year);
			return getListMap(sql);
		} else if (year == null && month != null) {
			String sql = MessageFormat.format(GET_CONTINENTS_MONTH, month);
			return getListMap(sql);	
		} else {
			String sql = MessageFormat.format(GET_CONTINENTS_YEAR_MONTH, year, month);
			return getListMap(sql);	
		}
	}

	/**
	 * Covers all eight null and non-null combinations of continent, year and month. The continent
	 * always comes first among the format arguments, matching {0} in the FOR_CONTINENT templates.
	 */
	public List<Map<String, Object>> getCountries(Integer continent,
			Integer year, Integer month) {
		String[] cols = null;
		
		if (continent == null && year == null && month == null) {
			cols = new String[] {"sort_name", "location_id", "name"};
			return getListMap(GET_COUNTRIES_SQL, cols);
		} else if (continent == null && year == null && month != null) {
			String sql = MessageFormat.format(GET_COUNTRIES_MONTH, month);
			return getListMap(sql);	
		} else if (continent == null && year != null && month == null) {
			String sql = MessageFormat.format(GET_COUNTRIES_YEAR, year);
			return getListMap(sql);	
		} else if (continent == null && year != null && month != null) {
			String sql = MessageFormat.format(GET_COUNTRIES_YEAR_MONTH, year, month);
			return getListMap(sql);	
		} else if (continent != null && year == null && month == null) {
			String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_SQL, continent);
			return getListMap(sql);	
		} else if (continent != null && year == null && month != null) {
			String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_MONTH, continent, month);
			return getListMap(sql);	
		} else if (continent != null && year != null && month == null) {
			String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_YEAR, continent, year);
			return getListMap(sql);	
		} else {
			String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH, continent, year, month);
			return getListMap(sql);	
		}
	}
	
	/**
	 * Returns body_html from the first row, or null when no row matches. Query failures are not
	 * caught here.
	 */
	public String getEventBody(String id) {
		String sql = MessageFormat.format(GET_EVENT_HTML, escapeQuotes(id));
		List<Map<String, Object>> list = getListMap(sql);
		if (list.size() > 0) {
			return (String) list.get(0).get("body_html");
		} else {
			return null;
		}
	}
	
	/**
	 * Any exception is caught and turned into null, so a null result can mean either that no entry
	 * exists or that the query failed.
	 */
	public String getTitle(String id) {
		String returnString = null;
		
		try {
			String sql = MessageFormat.format(GET_TITLE, escapeQuotes(id));
			List<Map<String, Object>> list = getListMap(sql);
			
			if (list.size() > 0) {
				returnString = (String) list.get(0).get("title");
			}
		} catch (Exception e) {
			returnString = null;
		}
		
		return returnString;
	}

}
