/*
 * Serves a browse of twenty-first-century event entries by year, month, continent and country
 * through a Spring JdbcTemplate built in the constructor. Lookups of continents, countries, titles
 * and event bodies use constant SQL with ? markers, chosen by which filters are null. Event
 * listings and per-year or per-location counts are built with SqlBuilder from the optional
 * filters. A list of full-text entry ids can replace those filters; integers and escaped ids are
 * written straight into the SQL text. The queries use only the template; setDataSource and
 * getDataSource hold a separate reference.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.SqlBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

public class TwentyFirstCenturyDAOImpl implements TwentyFirstCenturyDAO {
    private static Category _LOG = Category.getInstance(TwentyFirstCenturyDAOImpl.class);

    private JdbcTemplate _jdbcTemplate = null;
    /**
     * Only stored by setDataSource and returned by getDataSource, and null until set. The queries
     * go through _jdbcTemplate, which is built from the constructor's argument.
     */
    private DataSource _dataSource = null;

    private static final String GET_EVENT_XML  				= "select body_xml from twentyfirst_century_entries where entry_id=?;";
    
    private static final String GET_TITLE  					= "SELECT title FROM twentyfirst_century_entries WHERE entry_id = ?";
    
    private static final String GET_CONTINENTS_SQL     		= "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = true ORDER BY sort_name ASC";

    /**
     * The subquery joins each entry to its location and takes that location's parent_location_id;
     * the outer select returns those parent rows. The result is the continents that have entries
     * in the year. The month and year-month variants differ only in the filter, with year before
     * month in ? order.
     */
    private static final String GET_CONTINENTS_YEAR     		= "SELECT distinct sort_name, name, location_id, sort_order from " 
															+ " twentyfirst_century_locations where location_id in (select parent_location_id from "
															+ "twentyfirst_century_entries, twentyfirst_century_locations where start_year=? and twentyfirst_century_locations.location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";

    private static final String GET_CONTINENTS_MONTH     		= "SELECT distinct sort_name, name, location_id, sort_order from " 
															+ " twentyfirst_century_locations where location_id in (select parent_location_id from "
															+ "twentyfirst_century_entries, twentyfirst_century_locations where start_month=? and twentyfirst_century_locations.location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";

    private static final String GET_CONTINENTS_YEAR_MONTH       = "SELECT distinct sort_name, name, location_id, sort_order from " 
															+ " twentyfirst_century_locations where location_id in (select parent_location_id from "
															+ "twentyfirst_century_entries, twentyfirst_century_locations where start_year=? and start_month=? and twentyfirst_century_locations.location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC";

    private static final String GET_COUNTRIES_SQL      		= "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false ORDER BY sort_name ASC";

    /**
     * The filtered country queries join entries to their locations, so only countries with at
     * least one matching entry appear, once each because of DISTINCT.
     */
    private static final String GET_COUNTRIES_YEAR    		= "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, " 
															+ "twentyfirst_century_locations where start_year=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";

    private static final String GET_COUNTRIES_MONTH    		= "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, "
    														+ "twentyfirst_century_locations where start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";

    private static final String GET_COUNTRIES_YEAR_MONTH    	= "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, "
																+ "twentyfirst_century_locations where start_year=? and start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";

    /**
     * Unlike the filtered variants, this lists every country under the continent whether or not it
     * has entries, and sorts by sort_order rather than sort_name.
     */
    private static final String GET_COUNTRIES_FOR_CONTINENT_SQL = "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false AND parent_location_id = ? ORDER BY sort_order ASC";

    private static final String GET_COUNTRIES_FOR_CONTINENT_YEAR    = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, "
																+ "twentyfirst_century_locations where parent_location_id=? and start_year=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";    
    
    private static final String GET_COUNTRIES_FOR_CONTINENT_MONTH    = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, "
    															+ "twentyfirst_century_locations where parent_location_id=? and start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";

    private static final String GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH    = "select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, "
																+ "twentyfirst_century_locations where parent_location_id=? and start_year=? and start_month=? and location_id = twentyfirst_century_entries.geo_id order by sort_name ASC";    
    
    /**
     * Counts entries per year, with entry_year returned as both text and value. getEvents adds the
     * a.entry_id = b.entry_id join and then appends the GROUP BY tail.
     */
    private static final String START_FILTERED_EVENTS_FOR_YEAR_SQL = "SELECT a.entry_year AS text, a.entry_year as value, count(*) as cnt FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b";

    private static final String END_FILTERED_EVENTS_FOR_YEAR_SQL = " group by a.entry_year order by a.entry_year asc";
    
    /**
     * The inner select counts, per location, the entries directly associated with it, limited to
     * the ids of the IN subquery that getEvents places between this piece and the next. The outer
     * select adds sort_name, and name as text.
     */
    private static final String START_FILTERED_EVENTS_FOR_LOCATION_SQL = "SELECT  sort_name, value, cnt, name as text from (SELECT a.location_id as value, count(*) as cnt FROM twentyfirst_century_location_entries a, twentyfirst_century_locations b WHERE a.location_id IN (";
    private static final String END_FILTERED_EVENTS_FOR_LOCATION_SQL = ") AND a.is_directly_associated = true AND a.location_id = b.location_id GROUP BY a.location_id) as result, twentyfirst_century_locations where location_id=value order by sort_name ASC";

    private static final String GET_YEAR_RANGE_SQL = "select distinct(start_year) from twentyfirst_century_entries order by start_year";

    public TwentyFirstCenturyDAOImpl(DataSource dataSource) {
        super();
        _jdbcTemplate = new JdbcTemplate(dataSource);
        // The fetch size is a hint to the JDBC driver on how many rows to fetch per round trip.
        _jdbcTemplate.setFetchSize(10);
   }

    // Doubles single quotes so a value can sit inside a quoted SQL literal; null passes through.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void setDataSource(DataSource dataSource) {
        _dataSource = dataSource;
    }

    public DataSource getDataSource() {
        return _dataSource;
    }

    /**
     * Distinct start years in ascending order, one map per year.
     */
    public List<Map<String, Object>> getYearValues() {
        return _jdbcTemplate.queryForList(GET_YEAR_RANGE_SQL);
    }    

    /**
     * Both wrappers pass every filter to getSubEvents and differ only in byCountry: true sorts by
     * sort_name, false by start date.
     */
    public List<Map<String, Object>> getSubEventsByCountry(Integer year, Integer month, Integer continent, 
                                                            Integer country, List<String> fullTextIds) {
        return getSubEvents(year, month, continent, country, true, fullTextIds);
    }
    
    public List<Map<String, Object>> getSubEventsByYear(Integer year, Integer month, Integer continent, 
                                                        Integer country, List<String> fullTextIds) {
        return getSubEvents(year, month, continent, country, false, fullTextIds);
    }
    
    /**
     * With fullTextIds null, the year, month and country or continent filters apply, each skipped
     * when null, and a country filter overrides a continent filter. With fullTextIds set, those
     * filters are ignored and only the listed entries are selected. Example: year 2005, month 3,
     * continent 7, no country gives location_id=geo_id, start_year = 2005, start_month = 3, and
     * geo_id IN the locations whose parent is 7.
     */
    public List<Map<String, Object>> getSubEvents(Integer year, Integer month, Integer continent, Integer country, 
                                                                        boolean byCountry, List<String> fullTextIds) {
        SqlBuilder sql;
        
        if (fullTextIds == null) {
            sql = new SqlBuilder("SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries, twentyfirst_century_locations ");
            sql.addCondition("location_id=geo_id");
            
            if (year != null) {
                // The filters are Integers, so concatenation writes plain digits such as 2005 and
                // needs no quoting.
                sql.addCondition("start_year = " + year);
            }
            if (month != null) {                                        
                sql.addCondition("start_month = " + month);
            }
            if (country != null) {
                sql.addCondition("geo_id = " + country);
            } else {
                if (continent != null) {                
                    sql.addCondition("geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
                }
            }
        } else {
            // An empty id list returns an empty result without a query, since IN with no values is
            // not valid SQL.
            if (fullTextIds.isEmpty()) {
                return new ArrayList<Map<String, Object>>();
            }
            StringBuilder sb = new StringBuilder();
            for (String id: fullTextIds) {
                sb.append("'");
                // Each id has its quotes doubled before it is wrapped in quotes, so x'y becomes
                // 'x''y'.
                sb.append(escapeSql(id));
                sb.append("',");
            }
            // The list is non-empty here, so the builder always ends in a comma to cut.
            // Two ids "a" and "b" give 'a','b' once the trailing
            // comma is cut.
            String l = sb.substring(0, sb.length() - 1);
            sql = new SqlBuilder("SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries, twentyfirst_century_locations WHERE location_id=geo_id AND entry_id IN (" + l + ")");
        }
        
        // byCountry only sets the order: by sort_name, or by start year, month and day so that
        // events run chronologically.
        if (byCountry) {
            sql.addOrder("sort_name");
        } else {
            sql.addOrder("start_year");
            sql.addOrder("start_month");
            sql.addOrder("start_day");
        }
        
        if (_LOG.isDebugEnabled()) {
            _LOG.debug(sql.getSQL());
        }
        return _jdbcTemplate.queryForList(sql.getSQL());
    }

    public List<Map<String, Object>> getEventsByCountry(Integer year, Integer month, Integer continent,
                                                          Integer country, List<String> fullTextIds) {
        return getEvents(year, month, continent, country, true, fullTextIds);
    }
    
    public List<Map<String, Object>> getEventsByDate(Integer year, Integer month, Integer continent, 
                                                    Integer country, List<String> fullTextIds) {
        return getEvents(year, month, continent, country, false, fullTextIds);
    }
    
    /**
     * Returns grouped counts rather than entries. For byCountry the builder becomes a subquery of
     * distinct geo_ids, spliced into the location count query; otherwise it is the per-year count
     * query itself. As in getSubEvents, fullTextIds replaces the other filters, and an empty list
     * returns at once.
     */
    private List<Map<String, Object>> getEvents(Integer year, Integer month, Integer continent, 
                                                        Integer country, boolean byCountry, List<String> fullTextIds) {
        SqlBuilder sql;
        if (byCountry) {
            // This select goes inside the IN of the location count query, so it must yield a
            // single column.
            sql = new SqlBuilder("SELECT DISTINCT geo_id FROM twentyfirst_century_entries ");
        } else {
            sql = new  SqlBuilder(START_FILTERED_EVENTS_FOR_YEAR_SQL);
        }
        if (fullTextIds != null) {
            if (fullTextIds.isEmpty()) {
                return new ArrayList<Map<String, Object>>();
            }
            StringBuilder sb = new StringBuilder();
            for (String id: fullTextIds) {
                sb.append("'");
                sb.append(escapeSql(id));
                sb.append("',");
            }
            String l = sb.substring(0, sb.length() - 1);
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
            } else {
                if (continent != null) {                
                    sql.addCondition("geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
                }
            }
        }
        
        String query;
        if (byCountry) {
            // The builder's SQL fills the IN list; the end piece begins with the parenthesis that
            // closes it.
            query = START_FILTERED_EVENTS_FOR_LOCATION_SQL + sql.getSQL() + END_FILTERED_EVENTS_FOR_LOCATION_SQL;
        } else {
            // The year-to-entry join is added after the filters, and the GROUP BY tail is appended
            // last, after all conditions.
            sql.addCondition("a.entry_id = b.entry_id");
            query = sql.getSQL() + END_FILTERED_EVENTS_FOR_YEAR_SQL;
        }
        
        if (_LOG.isDebugEnabled()) {
            _LOG.debug(query);
        }
        return _jdbcTemplate.queryForList(query);
    }
    
    /**
     * Picks one of four queries by which of year and month are null, with params in the order of
     * the ? markers. For example, year 2005 with no month runs GET_CONTINENTS_YEAR with {2005}.
     * With neither set, every continent is listed, entries or not.
     */
    public List<Map<String, Object>> getContinents(Integer year, Integer month) {
        String sql;
        Object params[];
        if (year == null && month == null) {
            sql = GET_CONTINENTS_SQL;
            params = new Object[0];
        } else if (year != null && month == null) {
            sql = GET_CONTINENTS_YEAR;
            params = new Object[]{year};
        } else if (year == null && month != null) {
            sql = GET_CONTINENTS_MONTH;            
            params = new Object[]{month};
        } else {
            sql = GET_CONTINENTS_YEAR_MONTH;
            params = new Object[]{year, month};
        }
        if (_LOG.isDebugEnabled()) {
            _LOG.debug(sql);
        }
        return _jdbcTemplate.queryForList(sql, params);
    }
    
    /**
     * Eight cases cover every null pattern of continent, year and month, with params in continent,
     * year, month order to match the markers. For example, continent 7, no year and month 3 runs
     * GET_COUNTRIES_FOR_CONTINENT_MONTH with {7, 3}.
     */
    public List<Map<String, Object>> getCountries(Integer continent, Integer year, Integer month) {
        String sql;
        Object params[];
        
        if (continent == null && year == null && month == null) {
            sql = GET_COUNTRIES_SQL;
            params = new Object[0];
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
            params = new Object[]{continent};
        } else if (continent != null && year == null && month != null) {
            sql = GET_COUNTRIES_FOR_CONTINENT_MONTH;            
            params = new Object[]{continent, month};
        } else if (continent != null && year != null && month == null) {
            sql = GET_COUNTRIES_FOR_CONTINENT_YEAR;            
            params = new Object[]{continent, year};            
        } else {
            sql = GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH;
            params = new Object[]{continent, year, month};
        }
        if (_LOG.isDebugEnabled()) {
            _LOG.debug(sql);            
        }
        return _jdbcTemplate.queryForList(sql, params);
    }

    /**
     * queryForObject expects exactly one row; zero or several make Spring throw
     * IncorrectResultSizeDataAccessException. The value is read as Object and then cast, so a
     * body_xml value that is not a String throws ClassCastException.
     */
    public String getEventBody(String id) {
    	Object[] params = { id };
    	if (_LOG.isDebugEnabled()) {
            _LOG.debug(GET_EVENT_XML);
        }
    	return (String)_jdbcTemplate.queryForObject(GET_EVENT_XML, params, Object.class);
    }

    /**
     * Same single-row rule as getEventBody, but the title is read directly as a String.
     */
    public String getTitle(String id) {
    	Object[] params = { id };
    	if (_LOG.isDebugEnabled()) {
            _LOG.debug(GET_TITLE);
        }
    	return _jdbcTemplate.queryForObject(GET_TITLE, params, String.class);
    }
}
