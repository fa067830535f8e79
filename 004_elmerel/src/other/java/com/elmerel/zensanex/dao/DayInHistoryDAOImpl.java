/*
 * Reads day-in-history entries and their linked articles for a day and month through Spring's
 * SimpleJdbcTemplate, binding values to ? placeholders. getDataForToday takes the date from the
 * system calendar and delegates to getDataForDate. The template is built in the constructor and
 * rebuilt by setDataSource, so either path leaves the object ready to query.
 */
package com.elmerel.zensanex.dao;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class DayInHistoryDAOImpl implements DayInHistoryDAO {

	private Category _LOG = Category.getInstance(DayInHistoryDAOImpl.class);
	
	public DayInHistoryDAOImpl(DataSource ds) {
		_simpleJdbcTemplate = new SimpleJdbcTemplate(ds);
	}

	
	public List<Map<String, Object>> getDataForToday() {
		
		Calendar cal = GregorianCalendar.getInstance();
		// Calendar.MONTH counts from 0, so January reads 0 and becomes 1 here; DATE is the day of
		// the month in the JVM's default time zone.
		Integer curr_month = cal.get(Calendar.MONTH) + 1;
		Integer curr_day   = cal.get(Calendar.DATE);
		
		return getDataForDate( curr_month , curr_day );
		
	}

	public List<Map<String, Object>> getDataForDate (Integer month, Integer day){
		// The order month, day matches the placeholders month = ? AND day = ? in
		// SQL_GET_DAY_IN_HISTORY.
		Object [] params = {month, day};
		return _simpleJdbcTemplate.queryForList(SQL_GET_DAY_IN_HISTORY, params);
	}

	public List<Map<String, Object>> getListForDate(Integer day, Integer month) {
		// Here day comes first, matching day = ? AND month = ? in SQL_GET_ARTICLES; swapping the
		// two silently queries another date, for example 12 March instead of 3 December.
		Object [] params = {day, month};
		return _simpleJdbcTemplate.queryForList(SQL_GET_ARTICLES, params);
	}	
	
	/**
	 * Store a reference to the incoming DataSource and build a template on it.
	 */
	public void setDataSource(DataSource dataSource) {
		this._dataSource = dataSource;
		this._simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}

	/**
	 * Return the stored DataSource.
	 * 
	 * @return DataSource
	 */
	public DataSource getDataSource() {
		return this._dataSource;
	}

	/**
	 * Its null initializer runs before the constructor body even though it is declared below it,
	 * so the template built in the constructor is kept.
	 */
	private SimpleJdbcTemplate _simpleJdbcTemplate = null;

	private DataSource _dataSource = null;
	
	private static final String SQL_GET_DAY_IN_HISTORY = "SELECT dih.day_in_hist_id AS id, dih.year AS year, dih.caption AS caption FROM day_in_history dih WHERE dih.month = ? AND dih.day = ? ORDER BY dih.year ASC";

	private static final String SQL_GET_ARTICLES = "SELECT dih.year as year , ae.nref as nref, ae.list_title as list_title, ae.type as type, dih.day_in_hist_id AS id FROM day_in_history dih, day_in_history_article diha, article_entry ae WHERE dih.day = ? AND dih.month = ? AND dih.day_in_hist_id = diha.day_in_hist_id AND diha.nref = ae.nref ORDER BY dih.year DESC";
	
}
