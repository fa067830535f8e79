/*
 * Reads a catalogue of twenty-first-century events from a database: year lists, continent and
 * country pick lists, filtered event rows, event counts per location or per year, and single entry
 * titles and HTML bodies. Each public method builds a SQL string, either by filling a
 * MessageFormat template constant with its arguments or by adding conditions to a SqlBuilder. It
 * then passes that string to the inherited getListMap, which runs against the data source set in a
 * constructor. Numeric filters are Integers spliced into the text, while string ids go through
 * escapeSql first. A null filter argument means that filter is not applied.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;
import com.elmerel.zensanex.util.SqlBuilder;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class TwentyFirstCenturyDAOImplAxion extends BaseAxionDAO implements TwentyFirstCenturyDAO {

    /**
     * MessageFormat turns each doubled quote into one literal quote, so the wrapped placeholder
     * becomes a quoted SQL literal; callers escape the id with escapeSql first, so a quote inside
     * it stays within the literal.
     */
    private final static String GET_TITLE =
            "SELECT title FROM twentyfirst_century_entries WHERE entry_id = ''{0}''";

    private final static String GET_EVENT_HTML =
            "SELECT body_html FROM twentyfirst_century_html WHERE entry_id = ''{0}''";

    /**
     * Returns the distinct start years in ascending order; getYearValues reads them under the
     * column name start_year.
     */
    private final static String GET_YEAR_RANGE_SQL =
            "select distinct(start_year) from twentyfirst_century_entries order by start_year";

    /**
     * Unfiltered continent list. The filtered variants below instead join an entry to its location
     * b and to b's parent c, grouping on c's columns so each continent with at least one matching
     * entry appears once.
     */
    private final static String GET_CONTINENTS_SQL =
            "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = true ORDER BY sort_name ASC";
    /**
     * The NUMBER,# format writes the Integer without a grouping separator, so year 2004 becomes
     * 2004 rather than 2,004, which would not parse as one SQL number.
     */
    private final static String GET_CONTINENTS_YEAR =
            "SELECT c.sort_name, c.name, c.location_id, c.sort_order from twentyfirst_century_entries a, twentyfirst_century_locations b, twentyfirst_century_locations c where a.start_year = {0, NUMBER, #} and b.location_id = a.geo_id and b.parent_location_id = c.location_id group by c.sort_name, c.name, c.location_id, c.sort_order order by c.sort_name ASC";
    private final static String GET_CONTINENTS_MONTH =
            "SELECT c.sort_name, c.name, c.location_id, c.sort_order from twentyfirst_century_entries a, twentyfirst_century_locations b, twentyfirst_century_locations c where a.start_month = {0, NUMBER, #} and b.location_id = a.geo_id and b.parent_location_id = c.location_id group by c.sort_name, c.name, c.location_id, c.sort_order order by c.sort_name ASC";
    private final static String GET_CONTINENTS_YEAR_MONTH =
            "SELECT c.sort_name, c.name, c.location_id, c.sort_order from twentyfirst_century_entries a, twentyfirst_century_locations b, twentyfirst_century_locations c where a.start_year = {0, NUMBER, #} and a.start_month= {1, NUMBER, #} and b.location_id = a.geo_id and b.parent_location_id = c.location_id group by c.sort_name, c.name, c.location_id, c.sort_order order by c.sort_name ASC";

    /**
     * Countries here are all non-continent locations, with no check that any entry uses them.
     */
    private final static String GET_COUNTRIES_SQL =
            "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false ORDER BY sort_name ASC";

    /**
     * Grouping on every selected column collapses the one-row-per-matching-entry result into one
     * row per country; the outer select only sorts by sort_name.
     */
    private final static String GET_COUNTRIES_YEAR =
            "select * from (select sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_year={0,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id group by sort_name, location_id, name, sort_order) order by sort_name";
    private final static String GET_COUNTRIES_MONTH =
            "select * from (select sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_month={0,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id group by sort_name, location_id, name, sort_order) order by sort_name";
    /**
     * DISTINCT here has the same effect as the GROUP BY in the two queries above.
     */
    private final static String GET_COUNTRIES_YEAR_MONTH =
            "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where start_year={0,NUMBER, #} and start_month={1,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id) order by sort_name";

    /**
     * Unlike the other country queries, this one orders by sort_order, not sort_name.
     */
    private final static String GET_COUNTRIES_FOR_CONTINENT_SQL =
        "SELECT sort_name, location_id, name FROM twentyfirst_century_locations WHERE is_continent = false AND parent_location_id = {0,NUMBER, #} ORDER BY sort_order ASC";

    /**
     * Placeholder 0 is the continent id and placeholder 1 the year, matching the argument order
     * used in getCountries.
     */
    private final static String GET_COUNTRIES_FOR_CONTINENT_YEAR =
            "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id={0,NUMBER, #} and start_year={1,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id ) order by sort_name";
    private final static String GET_COUNTRIES_FOR_CONTINENT_MONTH =
            "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id={0,NUMBER, #} and start_month={1,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id ) order by sort_name";
    private final static String GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH =
            "select * from (select distinct sort_name, location_id, name, sort_order from twentyfirst_century_entries, twentyfirst_century_locations where parent_location_id={0,NUMBER, #} and start_year={1,NUMBER, #} and start_month={2,NUMBER, #} and location_id = twentyfirst_century_entries.geo_id) order by sort_name ASC"; 


    /**
     * The literal null fills a fourth column, so this count query has four columns like the
     * by-location one, and getEvents reads both with the same four names; here the fourth value is
     * always null.
     */
    private final static String START_FILTERED_EVENTS_FOR_YEAR_SQL = 
            "SELECT b.start_year, a.entry_year, count(*), null FROM twentyfirst_century_year_entries a, twentyfirst_century_entries b ";
    /**
     * This text is appended after the SqlBuilder output, so the grouping follows whatever
     * conditions getEvents added, giving one row per pair of start year and entry year, with its
     * count.
     */
    private final static String END_FILTERED_EVENTS_FOR_YEAR_SQL = 
            " group by b.start_year,a.entry_year order by b.start_year,a.entry_year";

    /**
     * The open parenthesis is closed by END_FILTERED_EVENTS_FOR_LOCATION_SQL. Between them
     * getEvents places a query that returns geo_id values, and the outer query counts those rows
     * per location.
     */
    private final static String START_FILTERED_EVENTS_FOR_LOCATION_SQL =
            "SELECT a.name as text, a.location_id, count(*), a.sort_name FROM twentyfirst_century_locations a, (";
    /**
     * The inner join on geo_id drops ids that have no location row; each remaining location
     * appears once with its count.
     */
    private final static String END_FILTERED_EVENTS_FOR_LOCATION_SQL =
            ") c WHERE a.location_id = c.geo_id GROUP BY a.sort_name, a.name, a.location_id ORDER BY a.sort_name, a.name, a.location_id";


    public TwentyFirstCenturyDAOImplAxion(DatabaseResourceSelector resourceSelector)
        throws Exception
    {
        // The data source is looked up under the name installdb, and any exception from the
        // selector propagates to the caller.
        setDataSource(resourceSelector.getDataSource("installdb"));
    }

    public TwentyFirstCenturyDAOImplAxion(DataSource dataSource) {

        // Uses the given data source directly, with no lookup.
        setDataSource(dataSource);
    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public List<Map<String,Object>> getYearValues() {
        String [] cols = {"start_year"};
        return getListMap(GET_YEAR_RANGE_SQL, cols);
    }

    /**
     * Returns the matching entries with their dates, location name and title, ordered by start
     * year, month and day; the locations join adds no filter beyond requiring that the entry's
     * geo_id exists in the locations table.
     */
    public List<Map<String,Object>> getSubEventsByCountry(Integer startYear, Integer month,
        Integer continent, Integer country, List<String> fullTextIds)
    {
        SqlBuilder sql = new SqlBuilder(
            "SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries entries, twentyfirst_century_locations locations ");

        sql.addCondition("locations.location_id = entries.geo_id");

        if (startYear != null) {
            sql.addCondition("entries.start_year = " + startYear);
        }
        if (month != null) {
            sql.addCondition("entries.start_month = " + month);
        }
        // A country narrows the result further than a continent, so when both are given only the
        // country is used. For continent 3, the condition keeps entries whose location has
        // parent_location_id 3.
        if (country != null) {
            sql.addCondition("entries.geo_id = " + country);
        } else if (continent != null) {
            sql.addCondition("entries.geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
        }
        // A null list means no id filter, but an empty list produces IN (NULL), which matches no
        // row in SQL, so the result is empty. For the ids a and b'c, the list becomes 'a','b''c'.
        if (fullTextIds != null) {
            StringBuilder sb = new StringBuilder();
            for (String id : fullTextIds) {
                sb.append("'");
                sb.append(escapeSql(id));
                sb.append("',");
            }
            String l = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "NULL"; // remove the last ","
            sql.addCondition("entries.entry_id IN (" + l + ")");
        }

        sql.addOrder("start_year");
        sql.addOrder("start_month");
        sql.addOrder("start_day");

        String [] cols = {
            "entry_id", "start_year", "start_month", "start_day",
            "end_year", "end_month", "end_day", "geo_name", "title"
        };

        return getListMap(sql.getSQL(), cols);
    } 

    /**
     * Uses the same filters and ordering as getSubEventsByCountry, but joins the year entries
     * table on entry_id, so an entry is returned once per matching row in that table.
     */
    public List<Map<String,Object>> getSubEventsByYear(Integer startYear, Integer month,
        Integer continent, Integer country, List<String> fullTextIds)
    {
        SqlBuilder sql = new SqlBuilder(
            "SELECT entry_id, start_year, start_month, start_day, end_year, end_month, end_day, geo_name, title FROM twentyfirst_century_entries entries, twentyfirst_century_year_entries years ");
        sql.addCondition("entries.entry_id = years.entry_id");
        if (startYear != null) {
            sql.addCondition("entries.start_year = " + startYear);
        }
        if (month != null) {
            sql.addCondition("entries.start_month = " + month);
        }
        if (country != null) {
            sql.addCondition("entries.geo_id = " + country);
        } else if (continent != null) {
            sql.addCondition("entries.geo_id IN (SELECT DISTINCT location_id FROM twentyfirst_century_locations WHERE parent_location_id = " + continent + ")");
        }
        // Handles the id list the same way as getSubEventsByCountry; an empty list again yields no
        // rows.
        if (fullTextIds != null) {
            StringBuilder sb = new StringBuilder();
            for (String id : fullTextIds) {
                sb.append("'");
                sb.append(escapeSql(id));
                sb.append("',");
            }
            String l = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "NULL"; // remove the last ","
            sql.addCondition("entries.entry_id IN (" + l + ")");
        }

        sql.addOrder("start_year");
        sql.addOrder("start_month");
        sql.addOrder("start_day");

        String [] cols = {
            "entry_id", "start_year", "start_month", "start_day",
            "end_year", "end_month", "end_day", "geo_name", "title"
        };

        return getListMap(sql.getSQL(), cols);
    } 

    /**
     * Counts matching events per location; the rows carry the location name, its id, the count and
     * the sort name.
     */
    public List<Map<String, Object>> getEventsByCountry(Integer year, Integer month, Integer continent, Integer country, List<String> fullTextIds) {
        return getEvents(year, month, continent, country, true, fullTextIds);
    }

    /**
     * Counts matching events per pair of start year and entry year.
     */
    public List<Map<String, Object>> getEventsByDate(Integer year, Integer month, Integer continent, Integer country, List<String> fullTextIds) {
        return getEvents(year, month, continent, country, false, fullTextIds);
    }

    /**
     * Builds one of two count queries. When byCountry is true, it selects the geo_id of each
     * matching entry and wraps that in the per-location count; otherwise it joins year entries,
     * entries and locations and groups by year pair. Locations table c is joined in when a
     * continent or single-country filter needs it.
     */
    private List<Map<String, Object>> getEvents(Integer year, Integer month, Integer continent,
        Integer country, boolean byCountry, List<String> fullTextIds)
    {
        String [] cols = {"text", "value", "cnt", "sort_name"};
        SqlBuilder sql; 
        
        if (byCountry) { // By Country
            if (continent == null) {
                // When ids are supplied the country filter is skipped, and when no country is
                // given there is nothing to join for, so this query reads the entries table alone.
                if (country == null || fullTextIds != null) { // list all countries
                    sql = new SqlBuilder("SELECT geo_id FROM twentyfirst_century_entries a ");
                } else { // single country across the years
                    sql = new SqlBuilder("SELECT geo_id FROM twentyfirst_century_entries a, twentyfirst_century_locations c");
                }
            } else {
                sql = new SqlBuilder("SELECT geo_id FROM twentyfirst_century_entries a, twentyfirst_century_locations c");
            }
        } else { // By Date
            // In this query a is the year entries table, b the entries table and c the locations
            // table; their joins are added after the filters, just before the query is finished.
            sql = new SqlBuilder(START_FILTERED_EVENTS_FOR_YEAR_SQL + ", twentyfirst_century_locations c");   
        }
            
        if (fullTextIds != null) {
            StringBuilder sb = new StringBuilder();
            for (String id : fullTextIds) {
                sb.append("'");
                sb.append(escapeSql(id));
                sb.append("',");
            }
            String l = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "NULL"; // remove the last ","
            // In the by-country query, c is in the FROM list whenever a continent is given;
            // without this join, each entry would pair with every location row.
            if (continent != null) { // need this for joining the locations table
                sql.addCondition("geo_id = location_id");
            }
            sql.addCondition("a.entry_id IN (" + l + ")");
        } else { // if you're supplying the ids you don't want to narrow the search criteria
            // The by-country query filters on the entry's own start year and month, while the
            // by-date query filters on entry_year and entry_month from table a, the year entries.
            if (byCountry) {
                if (year != null) {
                    sql.addCondition("start_year = " + year);
                }
                if (month != null) {
                    sql.addCondition("start_month = " + month);
                }
            } else {
                if (year != null) {
                    sql.addCondition("entry_year = " + year);
                }
                if (month != null) {
                    sql.addCondition("entry_month = " + month);
                }

            }
            // Country again takes priority over continent; the continent filter keeps entries
            // whose location's parent is that continent.
            if (country != null) {
                sql.addCondition("geo_id = location_id and geo_id = " + country);
            } else if (continent != null) {
                sql.addCondition("geo_id = c.location_id");
                sql.addCondition("c.parent_location_id = " + continent);
            }
        }

        String query;
        // For year 2004 by country, the result is the per-location count wrapped around the
        // SqlBuilder output, whose only condition is start_year = 2004.
        if (byCountry) {
            query = START_FILTERED_EVENTS_FOR_LOCATION_SQL + sql.getSQL() + END_FILTERED_EVENTS_FOR_LOCATION_SQL;
        } else {
            // These joins are added here so they apply on both the id path and the filter path.
            sql.addCondition("a.entry_id = b.entry_id");
            sql.addCondition("b.geo_id = c.location_id");
            query = sql.getSQL() + END_FILTERED_EVENTS_FOR_YEAR_SQL;
        }

        return getListMap(query, cols);
    }

    /**
     * Chooses one of four queries by which of year and month are null, and only the unfiltered
     * query passes column names to getListMap. For year 2004 and month 5, the year-and-month query
     * keeps continents that have an entry with start_year 2004 and start_month 5.
     */
    public List<Map<String, Object>> getContinents(Integer year, Integer month) {
        if (year == null && month == null) {
            String [] cols = {"sort_name", "location_id", "name"};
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
     * Works the same way over the eight combinations of continent, year and month, each mapped to
     * its own template; arguments are passed in the order the template's placeholders expect, with
     * the continent first.
     */
    public List<Map<String, Object>> getCountries(Integer continent, Integer year, Integer month) {
        String [] cols = null;

        if (continent == null && year == null && month == null) {
            cols = new String[]{"sort_name", "location_id", "name"};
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
        } else if (continent != null && year == null && month != null) { // east asia feb, for example
            String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_MONTH, continent, month);
            return getListMap(sql);
        } else if (continent != null && year != null && month == null) { //east asia 1800, for example
            String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_YEAR, continent, year);
            return getListMap(sql);
        } else { // continent, month, year
            String sql = MessageFormat.format(GET_COUNTRIES_FOR_CONTINENT_YEAR_MONTH, continent, year, month);
            return getListMap(sql);
        } 
    }

    /**
     * Takes body_html from the first returned row, or returns null when no row matches; query
     * errors are not caught here.
     */
    public String getEventBody(String id) {
        String sql = MessageFormat.format(GET_EVENT_HTML, escapeSql(id));
        List<Map<String, Object>> list = getListMap(sql);
        if (list.size() > 0) {
            return (String) list.get(0).get("body_html");
        } else {
            return null;
        }
    }

    /**
     * Unlike getEventBody, this method catches any exception from building or running the query
     * and returns null, so callers cannot tell a failure from a missing title.
     */
    public String getTitle(String id) {
        String returnString = null;
        try {
            String sql = MessageFormat.format(GET_TITLE, escapeSql(id));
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
