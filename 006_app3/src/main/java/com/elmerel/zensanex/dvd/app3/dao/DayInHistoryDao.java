/*
 * Declares lookups of historical events by calendar day: for today or a given day and month, for
 * an exact date, and today's header data.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.HomeDayInHistoryDto;

import java.util.List;
import java.util.Map;

public interface DayInHistoryDao
{
	List<Map<String, Object>> getDayInHistory();

	List<Map<String, Object>> getDayInHistory(int day, int month);

	List<Map<String, Object>> getEventsForDate(int day, int month, int year);

	HomeDayInHistoryDto getFirstYearForDayInHistory();
}
