/*
 * Queries twenty-first-century entries and their locations through a JdbcTemplate built in the
 * constructor, returning each row as a column-name map. Continent and country lists pick one fixed
 * parameterized statement for each combination of null and non-null filters. Event and sub-event
 * queries instead assemble SQL text through SqlBuilder, appending numeric filters directly. When
 * an id list is given, they use an IN list of quoted ids in place of the date and place filters.
 * The byCountry flag, set by the public wrapper methods, chooses between the location view and the
 * date view.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.SqlBuilder;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class TwentyFirstCenturyDAOImpl implements TwentyFirstCenturyDAO {
	/**
	 * Created in the constructor from the given data source and used by every query method.
	 */
	private JdbcTemplate _jdbcTemplate = null;
	/**
	 * Only set through setDataSource; the constructor leaves it null, and no query reads it.
	 */
	private DataSource _dataSource = null;
	private static final String GET_EVENT_XML = "select body_xml from twentyfirst_century_entries where entry_id=?;";
	

	private static final String GET_TITLE = "SELECT title FROM twentyfirst_century_entries WHERE entry_id = ?";
	private static final String GET_CONTINENTS_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = true ORDER BY sort_name ASC";
	/**
	 * Continents are found as parent locations of the locations whose entries start in the given
	 * year. The MONTH and YEAR_MONTH variants differ only in the start filter.
	 */
	private static final String GET_CONTINENTS_YEAR = "SELECT distinct sort_name, name, location_id, sort_order from  twentyfirst_century_locations where location_id in (select parent_location_id from twentyfirst_century_entries, twentyfirst_century_locations where start_year=? and twentyfirst_century_locations.location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";
	private static final String GET_CONTINENTS_MONTH = "SELECT distinct sort_name, name, location_id, sort_order from  twentyfirst_century_locations where location_id in (select parent_location_id from twentyfirst_century_entries, twentyfirst_century_locations where start_month=? and twentyfirst_century_locations.location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";
	private static final String GET_CONTINENTS_YEAR_MONTH = "SELECT distinct sort_name, name, location_id, sort_order from  twentyfirst_century_locations where location_id in (select parent_location_id from twentyfirst_century_entries, twentyfirst_century_locations where start_year=? and start_month=? and twentyfirst_century_locations.location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";
	
	
	private static final String GET_COUNTRIES_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false ORDER BY sort_name ASC";
	/**
	 * Countries are the locations that matching entries point to by geo_id, deduplicated with
	 * DISTINCT.
	 */
	private static final String GET_COUNTRIES_YEAR = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_year=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC" ;
	private static final String GET_COUNTRIES_MONTH = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC" ;
	private static final String GET_COUNTRIES_YEAR_MONTH = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_year=? and start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC" ;

	/**
	 * Unlike the other country queries, this one lists every child location of the continent
	 * without looking at entries, and orders by sort_order.
	 */
	private static final String GET_COUNTRIES_FOR_CONTINENT_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false AND parent_location_id = ? ORDER BY sort_order ASC";
	private static final String GET_COUNTRIES_FOR_CONTINENT_YEAR = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id=? and start_year=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";
	private static final String GET_COUNTRIES_FOR_CONTINENT_MONTH = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id=? and start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";
	private static final String GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id=? and start_year=? and start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";

	private static final String START_FILTERED_EVENTS_FOR_YEAR_SQL = "SELECT a.entry_year AS text, a.entry_year as value, count(*) as cnt FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b";
	private static final String END_FILTERED_EVENTS_FOR_YEAR_SQL = " group by a.entry_year order by a.entry_year asc";
	/**
	 * Wrapped around the geo_id subquery built in getEvents. It counts location entries per
	 * location among the ids that subquery returns, keeping only directly associated ones. It then
	 * joins back to the locations table for name and sort_name.
	 */
	private static final String START_FILTERED_EVENTS_FOR_LOCATION_SQL = "SELECT  sort_name, value, cnt, name as text from (SELECT a.location_id as value, count(*) as cnt FROM twentyfirst_century_location_entries a, twentyfirst_century_locations b WHERE a.location_id IN (";
	private static final String END_FILTERED_EVENTS_FOR_LOCATION_SQL = ") AND a.is_directly_associated = true AND a.location_id = b.location_id GROUP BY a.location_id) as result, twentyfirst_century_locations where location_id=value order by sort_name ASC";
	
	private static final String GET_YEAR_RANGE_SQL = "select distinct(start_year) from twentyfirst_century_entries order by start_year";
	


	public TwentyFirstCenturyDAOImpl(DataSource dataSource){
		_jdbcTemplate = new JdbcTemplate(dataSource);
		// Rows are fetched from the driver ten at a time.
		_jdbcTemplate.setFetchSize(10);
	}

	/**
	 * Set the data source directly. Note that setting the data source for this object will not change the data source
	 * for the _jdbcTemplate instance variable. Set the data source in the jdbc template if the data source needs to be
	 * changed.
	 * 
	 * @param dataSource
	 */
	public void setDataSource(DataSource dataSource){
		_dataSource = dataSource;
	}

	/**
	 * Get the current datasource.
	 * 
	 * @return DataSource
	 */
	public DataSource getDataSource(){
		return _dataSource;
	}

	/**
	 * Returns the distinct start years of all entries, sorted ascending.
	 * 
	 * @return List<Map<String,Object>> one row per start_year value.
	 */
	public List<Map<String, Object>> getYearValues(){
		List<Map<String, Object>> results = _jdbcTemplate.queryForList(GET_YEAR_RANGE_SQL);
		return results;
	}
	
	// doubles single quotes so the value stays inside its SQL string literal
	private static String quoteSafe(String value){
		return value == null ? null : value.replace("'", "''");
	}

	public List<Map<String, Object>> getSubEventsByCountry(Integer year, Integer month, Integer continent, Integer country, List<String> fullText) {
		return getSubEvents(year, month, continent, country, true, fullText);
	}
	
	
	public List<Map<String, Object>> getSubEventsByYear(Integer year, Integer month, Integer continent, Integer country, List<String> fullText) {
		return getSubEvents(year, month, continent, country, false, fullText);
	}
	

	/**
	 * Returns entry rows joined to their location. Without an id list, year, month and place
	 * filters are added as conditions, and country takes precedence over continent. A continent
	 * matches entries whose geo_id is one of its child locations. With an id list, only the listed
	 * entries are returned and the date and place arguments are ignored.
	 */
	public List<Map<String, Object>> getSubEvents(Integer year, Integer month, Integer continent, Integer country, boolean byCountry, List<String> fullText) {
		SqlBuilder sql;
		if (fullText == null) {
			sql = new SqlBuilder("SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries, twentyfirst_century_locations ");
			sql.addCondition("location_id=geo_id");
			if (year != null) {
				// Integers are concatenated as text, so year 2005 adds the condition start_year =
				// 2005.
				sql.addCondition("start_year = " + year);
			}
			if (month != null) {
				sql.addCondition("start_month = " + month);
			}
			if (country != null) {
				sql.addCondition("geo_id = " + country);
			} else if (continent != null) {
				sql.addCondition("geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
			}
		} else {
			StringBuilder sb = new StringBuilder();
			// Each id is quote-doubled, wrapped in quotes and followed by a comma; ids a and b'c
			// give 'a','b''c' once the last comma is cut. An empty list yields NULL, so IN (NULL)
			// matches no entry.
			for (String id : fullText) {
				sb.append("'");
				sb.append(quoteSafe(id));
				sb.append("',");
			}
			String l = sb.length() == 0 ? "NULL" : sb.substring(0, sb.length()-1);		
			sql = new SqlBuilder("SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries, twentyfirst_century_locations WHERE location_id=geo_id AND entry_id IN (" + l + ")");
		}
		if (byCountry) {
			sql.addOrder("sort_name");
		} else {
			 sql.addOrder("start_year");	
			 sql.addOrder("start_month");	
			 sql.addOrder("start_day");	
		}			
		return _jdbcTemplate.queryForList(sql.getSQL());
	}
	
	public List<Map<String, Object>> getEventsByCountry(Integer year, Integer month, Integer continent, Integer country, List<String> fullText) {
		return getEvents(year, month, continent, country, true, fullText);
	}
	
	
	public List<Map<String, Object>> getEventsByDate(Integer year, Integer month, Integer continent, Integer country, List<String> fullText) {
		return getEvents(year, month, continent, country, false, fullText);
	}
	

	/**
	 * Builds either a per-year count or a per-location count. In the location view the builder
	 * holds a SELECT DISTINCT geo_id subquery that is inserted into the location IN list. In the
	 * date view it holds the year-count query itself, and its conditions filter the joined entries
	 * directly.
	 */
	private List<Map<String, Object>> getEvents(Integer year, Integer month, Integer continent, Integer country, boolean byCountry, List<String> fullText) {
		SqlBuilder sql;
		if (byCountry) {
			sql = new SqlBuilder("SELECT DISTINCT geo_id FROM twentyfirst_century_entries ");
		} else {
			sql = new SqlBuilder("SELECT a.entry_year AS text, a.entry_year as value, count(*) as cnt FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b");
		}
		if (fullText != null) {
			StringBuilder sb = new StringBuilder();
			for (String id : fullText) {
				sb.append("'");
				sb.append(quoteSafe(id));
				sb.append("',");
			}
			String l = sb.length() == 0 ? "NULL" : sb.substring(0, sb.length()-1);
			
			// Used instead of the date and place filters. In the date query the alias a names
			// twentyfirst_century_year_entries.
			sql.addCondition("a.entry_id IN (" + l + ")");
		} else {
			if (year != null) {
				sql.addCondition("start_year = " + year);
			}
			if (month != null) {
				sql.addCondition("start_month = " + month);
			}
			if (country != null) {
				sql.addCondition("geo_id = " + country);
			} else if (continent != null) {
				sql.addCondition("geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
			}
		}
		
		String query;
		if (byCountry) {
			// Example: with country 7 the subquery is limited to geo_id 7, so the outer query
			// returns at most one row, counting the location entries of location 7.
			query = START_FILTERED_EVENTS_FOR_LOCATION_SQL + sql.getSQL() +  END_FILTERED_EVENTS_FOR_LOCATION_SQL;
		} else {
			// The join condition is added after the filters. GROUP BY and ORDER BY are appended to
			// the text from getSQL because they must follow the whole WHERE clause.
			sql.addCondition("a.entry_id = b.entry_id");
			query = sql.getSQL() + END_FILTERED_EVENTS_FOR_YEAR_SQL;
		}

		return _jdbcTemplate.queryForList(query);
	}
	
		
	/**
	 * Returns the continents, limited to those having entries in the given year and/or month when these are set.
	 * 
	 * @return List<Map<String,Object>> one row per continent.
	 */
	public List<Map<String, Object>> getContinents(Integer year, Integer month){
		String sql;
		Object[] params;
		// Each branch pairs one statement with exactly the parameters its placeholders expect, in
		// order. Year 2010 with month 3 binds start_year=2010, then start_month=3.
		if (year == null && month == null) {
			sql = GET_CONTINENTS_SQL;
			params = new Object[]{};
		} else if ( year != null && month == null) {
			sql = GET_CONTINENTS_YEAR;
			params = new Object[]{ year };
		} else if (year == null && month != null) {
			sql = GET_CONTINENTS_MONTH;
			params = new Object[]{ month};
		} else {
			sql = GET_CONTINENTS_YEAR_MONTH;
			params = new Object[]{ year, month};
		}
			
		return _jdbcTemplate.queryForList(sql, params);

	}
	
	public List<Map<String, Object>> getCountries(Integer continent, Integer year, Integer month){
		String sql;
		Object[] params;
		// Each of the eight null and non-null combinations of continent, year and month has its
		// own branch; the final else covers all three being set. Parameters follow placeholder
		// order, continent first, then year, then month.
		if (continent == null && year == null && month == null) {
			sql = GET_COUNTRIES_SQL;
			params = new Object[]{};
		} else if (continent == null && year == null && month != null) {
			sql = GET_COUNTRIES_MONTH;
			params = new Object[]{month};
		} else if (continent == null && year != null && month == null) {
			sql = GET_COUNTRIES_YEAR;
			params = new Object[]{year};
		} else if (continent == null && year != null && month != null) {
			sql = GET_COUNTRIES_YEAR_MONTH;
			params = new Object[]{year, month};
		} else if (continent != null && year == null && month == null) {
			sql = GET_COUNTRIES_FOR_CONTINENT_SQL;
			params = new Object[]{ continent };
		} else if (continent != null && year == null && month != null) {
			sql = GET_COUNTRIES_FOR_CONTINENT_MONTH;
			params = new Object[]{ continent, month };
		} else if (continent != null && year != null && month == null) {
			sql = GET_COUNTRIES_FOR_CONTINENT_YEAR;
			params = new Object[]{ continent, year};
		} else {
			sql = GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH;
			params = new Object[]{ continent, year, month };
		}
			
		return _jdbcTemplate.queryForList(sql, params);

	}
	
	
	public String getEventBody(String id){
		Object[] params ={id};
		// queryForObject expects exactly one row, so a missing or repeated entry id raises an
		// exception instead of returning null. The value is read as Object and cast, so body_xml
		// has to come back as a String.
		return (String)_jdbcTemplate.queryForObject(GET_EVENT_XML,params,Object.class);
	}
	

	/**
	 * Returns the title of the entry with the given id.
	 * 
	 * @param id entry id
	 */
	public String getTitle(String id){
		Object[] params ={id};
		// As in getEventBody, anything other than one matching row throws rather than returning
		// null.
		return (String)_jdbcTemplate.queryForObject(GET_TITLE,params,String.class);
	}
	
	

}
