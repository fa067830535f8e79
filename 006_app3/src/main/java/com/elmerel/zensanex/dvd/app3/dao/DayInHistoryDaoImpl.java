/*
 * Reads historical events from the dih table, either by day and month or by full date, for
 * explicit arguments or for today's date on the system clock. Templates are filled with
 * MessageFormat and run through the inherited getListMap.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.dto.HomeDayInHistoryDto;
import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class DayInHistoryDaoImpl extends BaseDao implements DayInHistoryDao
{

	/**
	 * Ordering by year descending with limit 1 picks the most recent year recorded for the day.
	 */
	private static final String SQL_GET_FIRST_DAY_IN_HISTORY = "SELECT nref1 as id, year FROM dih WHERE month = {0,number,#} AND day = {1,number,#} ORDER BY year DESC limit 1";

	private static final String SQL_GET_DAY_IN_HISTORY = "SELECT nref1 as id, year, event as caption FROM dih WHERE month = {0,number,#} AND day = {1,number,#} ORDER BY year DESC";

	private static final String SQL_GET_RECORDS_BY_DAY_MONTH_YEAR = "SELECT * FROM dih WHERE day = {0,number,#} and  month = {1,number,#} and year = {2,number,#} ORDER BY year DESC";

	public DayInHistoryDaoImpl(HsqlDbResourceSelector resourceSelector)
	{
		super(resourceSelector);
	}

	/**
	 * Day and month come from today; the year stays unset when no event exists for that day.
	 */
	@Override
	public HomeDayInHistoryDto getFirstYearForDayInHistory()
	{
		LocalDateTime now = LocalDateTime.now();
		int month = now.getMonthValue();
		int day = now.getDayOfMonth();

		HomeDayInHistoryDto homeDayInHistoryDto = new HomeDayInHistoryDto();

		homeDayInHistoryDto.setDay(day);
		homeDayInHistoryDto.setMonth(month);

		String sql = MessageFormat.format(SQL_GET_FIRST_DAY_IN_HISTORY, month, day);
		String[] cols = { "id", "year" };

		List<Map<String, Object>> list = getListMap(sql, cols);
		if (!list.isEmpty())
			homeDayInHistoryDto.setYear((Integer) list.get(0).get("year"));

		return homeDayInHistoryDto;
	}

	public List<Map<String, Object>> getDayInHistory()
	{
		Calendar cal = GregorianCalendar.getInstance();
		// Calendar.MONTH counts from 0, so March reads as 2 and becomes 3 to match the month
		// column.
		int curr_month = cal.get(Calendar.MONTH) + 1;
		int curr_day = cal.get(Calendar.DAY_OF_MONTH);

		return getDayInHistory(curr_day, curr_month);
	}

	public List<Map<String, Object>> getDayInHistory(int day, int month)
	{
		try
		{
			// Month is passed first because the template puts month at {0} and day at {1}; any
			// exception yields null rather than a list.
			String sql = MessageFormat.format(SQL_GET_DAY_IN_HISTORY, month, day);
			String[] cols = { "id", "year", "caption" };
			return getListMap(sql, cols);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public List<Map<String, Object>> getEventsForDate(int day, int month, int year)
	{
		try
		{
			String sql = MessageFormat.format(SQL_GET_RECORDS_BY_DAY_MONTH_YEAR, day, month, year);
			return getListMap(sql);
		}
		catch (Exception e)
		{
			return null;
		}
	}

}
