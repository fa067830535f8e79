/*
 * Day-in-history lookups by date; getDataForDate takes month first, while getListForDate takes day
 * first.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface DayInHistoryDAO {

	public List<Map<String, Object>> getDataForToday();
	
	public List<Map<String, Object>> getDataForDate(Integer month, Integer day);

	public List<Map<String, Object>> getListForDate(Integer day, Integer month);
}
