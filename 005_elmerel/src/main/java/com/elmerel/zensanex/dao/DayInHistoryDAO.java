package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * Lookups of dated history entries and their linked articles. The day argument is the day of the
 * month, and month runs from 1 to 12 (January is 1). The two-argument forms match any year.
 */
public interface DayInHistoryDAO {

	/**
	 * Get a list of events on a particular day in history. It defaults to use the current day
	 * 
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> getDayInHistory();
	
	/**
	 * Get a list of events on a particular day in history. It is based on a day and a month.
	 * 
	 * @param day int
	 * @param month int
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> getDayInHistory(int day, int month);
	
	/**
	 * Get a list of articles for a particular day and month
	 * 
	 * @param day int
	 * @param month int
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> getArticlesForDate(int day, int month);
	
	/**
	 * Get a list of articles based on a particular day, month and year
	 * 
	 * @param day int
	 * @param month int
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> getArticlesForDate(int day, int month, int year);
	
	/**
	 * Get a list of articles based on a particular day, month and year
	 * 
	 * @param day int
	 * @param month int
	 * @param year int
	 * @param id int
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> getArticlesForDate(int day, int month, int year, int id);

}
