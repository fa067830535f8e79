/*
 * Answers the same day-in-history queries as the JdbcTemplate version, using a data source given
 * directly or taken as "installdb" from a DatabaseResourceSelector. The int arguments are boxed
 * and formatted into the SQL text with MessageFormat number patterns. The SQL then runs through
 * the inherited getListMap along with a list of column names. Each lookup that takes arguments
 * catches any exception and returns null. The no-argument getDayInHistory works out today's day
 * and month before delegating.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class DayInHistoryDAOImplAxion extends BaseAxionDAO implements DayInHistoryDAO {
	/**
	 * {0,number,#} prints the integer without grouping separators, so a value of 1234 renders as
	 * 1234, not 1,234.
	 */
	private static final String SQL_GET_DAY_IN_HISTORY = "SELECT id, entry_year, caption FROM day_in_history WHERE entry_month = {0,number,#} AND entry_day = {1,number,#} ORDER BY entry_year ASC";
	/**
	 * ORDER BY 1 sorts ascending on entry_year, the first selected column.
	 */
	private static final String SQL_GET_ARTICLES_DAY_MONTH = "SELECT dih.entry_year, ae.nref, ae.display_title, ae.type, dih.id FROM " +
	"day_in_history dih, day_in_history_article diha, article_entry ae WHERE dih.entry_day = {0,number,#} AND dih.entry_month = {1,number,#} AND dih.id = diha.id " +
	"AND diha.nref = ae.nref ORDER BY 1 ASC";
	private static final String 	SQL_GET_ARTICLES_DAY_MONTH_YEAR = "SELECT ae.nref, ae.display_title, ae.type FROM day_in_history dih, day_in_history_article diha, article_entry ae " +
	"WHERE dih.entry_day = {0,number,#} AND dih.entry_month = {1,number,#} AND dih.entry_year = {2, number, #} AND dih.id = diha.id AND diha.nref = ae.nref ORDER BY 2 ASC";
	/**
	 * The inner query picks one entry's distinct articles, and the join to article_html adds each
	 * article's snippet. Articles with no article_html row are left out.
	 */
	private static final String 	SQL_GET_ARTICLES_DAY_MONTH_YEAR_ID = "SELECT distinct sub.*, ia.snippet FROM " +
	          "(SELECT distinct ae.nref, ae.display_title, ae.type FROM day_in_history dih, day_in_history_article diha, article_entry ae " +
	          "WHERE dih.entry_day = {0,number,#} AND dih.entry_month = {1,number,#} AND dih.entry_year = {2, number, #} AND dih.id = {3, number, #} AND dih.id = diha.id AND diha.nref = ae.nref " +
	          "ORDER BY 2 ASC) sub,article_html ia where sub.nref=ia.nref";

	public DayInHistoryDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}

	public DayInHistoryDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
		setDataSource(resourceSelector.getDataSource("installdb"));
	}

	@Override
	public List<Map<String, Object>> getDayInHistory() {

		Calendar cal = GregorianCalendar.getInstance();
		// Calendar.MONTH is zero-based, so +1 gives the 1-based month. getDayInHistory then
		// receives day first and month second.
		Integer curr_month = cal.get(Calendar.MONTH) + 1;
		Integer curr_day = cal.get(Calendar.DAY_OF_MONTH);

		return this.getDayInHistory(curr_day.intValue(), curr_month.intValue());
	}

	@Override
	public List<Map<String, Object>> getDayInHistory(int day, int month) {
		try {
			// Arguments follow the placeholder numbers, month as {0} and day as {1}, matching the
			// order in which the SQL tests them.
			String sql = MessageFormat.format(SQL_GET_DAY_IN_HISTORY,Integer.valueOf(month), Integer.valueOf(day) );
			String cols[] = { "id", "year", "caption"};
			return getListMap(sql, cols);
	    } catch (Exception e) {
	    	return null;
	    }
	}

	@Override
	public List<Map<String, Object>> getArticlesForDate(int day, int month) {
		try {
			String sql = MessageFormat.format(SQL_GET_ARTICLES_DAY_MONTH, Integer.valueOf(day), Integer.valueOf(month) );
			// These names follow the JdbcTemplate version's keys, year and list_title, while the
			// SQL selects entry_year and display_title.
			String cols[] = { "year", "nref", "list_title", "type", "id"};
			return getListMap(sql, cols);
	    } catch (Exception e) {
	    	return null;
	    }
	}

	@Override
	public List<Map<String, Object>> getArticlesForDate(int day, int month, int year) {

		try {
			String sql = MessageFormat.format(SQL_GET_ARTICLES_DAY_MONTH_YEAR, Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year));
			String cols[] = { "nref", "list_title", "type"};
			return getListMap(sql, cols);
	    } catch (Exception e) {
	    	return null;
	    }
	}

	@Override
	public List<Map<String, Object>> getArticlesForDate(int day, int month, int year, int day_in_hist_id) {

		try {
			String sql = MessageFormat.format(SQL_GET_ARTICLES_DAY_MONTH_YEAR_ID, Integer.valueOf(day), Integer.valueOf(month), Integer.valueOf(year),Integer.valueOf(day_in_hist_id));
			String cols[] = { "nref", "display_title", "type", "snippet" };
			return getListMap(sql, cols);
	    } catch (Exception e) {
	    	return null;
	    }
	}
}
