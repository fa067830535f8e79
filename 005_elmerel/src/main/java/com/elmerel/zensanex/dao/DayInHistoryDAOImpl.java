/*
 * Looks up day-in-history entries and their linked articles through a JdbcTemplate, binding day,
 * month, year and entry id as ? parameters. The no-argument getDayInHistory works out today's day
 * and month and delegates to the two-argument form. The constructor leaves _dataSource null, so
 * getDataSource returns null until setDataSource is called.
 */
package com.elmerel.zensanex.dao;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class DayInHistoryDAOImpl implements DayInHistoryDAO {

	private JdbcTemplate		_simpleJdbcTemplate						= null;
	private DataSource				_dataSource								= null;
	private static final String		SQL_GET_DAY_IN_HISTORY					= "SELECT dih.day_in_hist_id AS id, dih.year AS year, dih.caption AS caption FROM day_in_history dih WHERE dih.month = ? AND dih.day = ? ORDER BY dih.year ASC";
	/**
	 * Joins entries through day_in_history_article to article_entry, newest year first; the plain
	 * entry query sorts years ascending instead.
	 */
	private static final String      SQL_GET_ARTICLES_DAY_MONTH				= "SELECT dih.year as year , ae.nref as nref, ae.list_title as list_title, ae.type as type, dih.day_in_hist_id AS id " +
			"FROM day_in_history dih, day_in_history_article diha, article_entry ae WHERE dih.day = ? AND dih.month = ? AND dih.day_in_hist_id = diha.day_in_hist_id " +
			"AND diha.nref = ae.nref ORDER BY dih.year DESC";
	private static final String 	SQL_GET_ARTICLES_DAY_MONTH_YEAR			= "SELECT ae.nref as nref, ae.list_title as list_title, ae.type as type FROM day_in_history dih, day_in_history_article diha, article_entry ae " +
		"WHERE dih.day = ? AND dih.month = ? AND dih.year = ? AND dih.day_in_hist_id = diha.day_in_hist_id AND diha.nref = ae.nref ORDER BY list_title";
	/**
	 * Adds a day_in_hist_id match, narrowing the year query to one entry's articles.
	 */
	private static final String 	SQL_GET_ARTICLES_DAY_MONTH_YEAR_ID			= "SELECT ae.nref as nref, ae.list_title as list_title, ae.type as type FROM day_in_history dih, day_in_history_article diha, article_entry ae " +
		"WHERE dih.day = ? AND dih.month = ? AND dih.year = ? AND dih.day_in_hist_id = ? AND dih.day_in_hist_id = diha.day_in_hist_id AND diha.nref = ae.nref ORDER BY list_title";
	
	public DayInHistoryDAOImpl(DataSource ds){
		_simpleJdbcTemplate  = new JdbcTemplate(ds);
	}
	
	@Override
	public List<Map<String, Object>> getDayInHistory() {
		
		Calendar cal = GregorianCalendar.getInstance();
		// Calendar.MONTH counts from zero, so March reads as 2 and the +1 turns it into the
		// 1-based month passed on.
		int curr_month = cal.get(Calendar.MONTH) + 1;
		int curr_day = cal.get(Calendar.DAY_OF_MONTH);
		
		return this.getDayInHistory(curr_day, curr_month);
	}

	@Override
	public List<Map<String, Object>> getDayInHistory(int day, int month) {
		
		// The query tests month before day, so the values are bound in that order even though the
		// method takes day first.
		Object[] params = { month, day};

		return _simpleJdbcTemplate.queryForList(SQL_GET_DAY_IN_HISTORY, params);

	}
	
	@Override
	public List<Map<String, Object>> getArticlesForDate(int day, int month) {

		Object[] params = { 
				day,
				month };
		
		return _simpleJdbcTemplate.queryForList(SQL_GET_ARTICLES_DAY_MONTH, params);
	}

	@Override
	public List<Map<String, Object>> getArticlesForDate(int day, int month, int year) {
		
		Object[] params = { 
				day,
				month,
				year};
		
		return _simpleJdbcTemplate.queryForList(SQL_GET_ARTICLES_DAY_MONTH_YEAR, params);
	}
	
	@Override
	public List<Map<String, Object>> getArticlesForDate(int day, int month, int year, int day_in_hist_id){
		
		// The query has four placeholders, so exactly four values are bound, in day, month, year, id
		// order.
		Object[] params = { 
				day,
				month,
				year,
				day_in_hist_id };
		
		return _simpleJdbcTemplate.queryForList(SQL_GET_ARTICLES_DAY_MONTH_YEAR_ID, params);
	}

	public void setDataSource(DataSource dataSource) {
		this._dataSource = dataSource;
		// Rebuilding the template here replaces the one from the constructor, so later queries use
		// the new DataSource.
		this._simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}

	public DataSource getDataSource() {
		return _dataSource;
	}

}
