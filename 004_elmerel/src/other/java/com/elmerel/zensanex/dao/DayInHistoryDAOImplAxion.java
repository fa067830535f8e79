package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * Implementation of DayInHistoryDAO interface for Axion SQL DB
 */
public class DayInHistoryDAOImplAxion extends BaseAxionDAO implements DayInHistoryDAO {

	private Category _LOG = Category.getInstance(DayInHistoryDAOImplAxion.class);
	private DataSource _dataSource = null;
	
	/**
	 * {0,number,#} formats the value as a plain integer with no grouping separators. The month is
	 * 1-based here.
	 */
	private static final String SQL_GET_DAY_IN_HISTORY = "SELECT id, entry_year, caption FROM day_in_history WHERE entry_month = {0,number,#} AND entry_day = {1,number,#} ORDER BY entry_year ASC";	
	/**
	 * Here {0} is the day and {1} the month, the reverse of the query above. ORDER BY 1 sorts on
	 * entry_year.
	 */
	private static final String SQL_GET_ARTICLES = "SELECT dih.entry_year, ae.nref, ae.display_title, ae.type, dih.id FROM day_in_history dih, day_in_history_article diha, article_entry ae WHERE dih.entry_day = {0,number,#} AND dih.entry_month = {1,number,#} AND dih.id = diha.id AND diha.nref = ae.nref ORDER BY 1 ASC";

	/**
	 * Creates a new DayInHistoryDAOImplAxion object
	 * @param dataSource 
	 */
	public DayInHistoryDAOImplAxion(DataSource dataSource) {
		super();
		
     	 setDataSource(dataSource);
	}

	/**
	 * Returns List of Maps containing data for today's date
	 * @return List of Maps containing data for today's date
	 */
	public List<Map<String, Object>> getDataForToday() {

		// Today is taken from the JVM's default time zone and locale.
		Calendar cal = GregorianCalendar.getInstance();

		// Provide month in context of 1-based index, not 0-based
		Integer curr_month = (cal.get(Calendar.MONTH)+1); 
		Integer curr_day = cal.get(Calendar.DAY_OF_MONTH);
				
		return getDataForDate(curr_month, curr_day);		
	}
	
	/**
	 * Returns List of Maps containing data for the given month and day
	 * @return List of Maps containing data for the given month and day
	 */
	public List<Map<String, Object>> getDataForDate(Integer month, Integer day) {

        try {
            // Any exception returns null rather than an empty list, so callers must test for null.
            String sql = MessageFormat.format(SQL_GET_DAY_IN_HISTORY, new Object[] { month, day });
            // Keys follow the select-list order; entry_year is exposed as year.
            String[] cols = new String[] {"id", "year", "caption"};
            return getListMap(sql, cols);
            
        }
        catch(Exception e) {
            return null;
        }
	}

	/**
	 * Returns List of Maps containing list data for DIH article that matches day and month
	 * @return List of Maps containing list data for DIH article that matches day and month
	 */
	public List<Map<String, Object>> getListForDate(Integer day, Integer month) {

        try {
            // The arguments are day then month, matching this method's parameter order, which is
            // the reverse of getDataForDate.
            String sql = MessageFormat.format(SQL_GET_ARTICLES, new Object[] { day, month });
            String[] cols = new String[] {"year", "nref", "list_title", "type", "id"};
            return getListMap(sql, cols);
            
        }
        catch(Exception e) {
            return null;
        }
		
	}
}
