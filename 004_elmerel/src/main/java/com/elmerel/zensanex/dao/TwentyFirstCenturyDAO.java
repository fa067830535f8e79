/*
 * Declares the read operations over twenty-first-century entries and their locations. These cover
 * start years, continent and country lists narrowed by year and month, event counts and event rows
 * filtered by date, place or a list of entry ids, and body and title lookups for one entry. Rows
 * come back as column-name maps.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface TwentyFirstCenturyDAO {
	
	public abstract List<Map<String, Object>> getYearValues();	
	
	
	public abstract List<Map<String, Object>> getSubEventsByCountry(Integer year, Integer month, Integer continent, Integer country, List<String> fullText);


	public abstract List<Map<String, Object>> getSubEventsByYear(Integer year, Integer month, Integer continent, Integer country, List<String> fullText);
	
	
	public abstract List<Map<String, Object>> getEventsByCountry(Integer year, Integer month, Integer continent, Integer country, List<String> fullText);
	
	
	public abstract List<Map<String, Object>> getEventsByDate(Integer year, Integer month, Integer continent, Integer country, List<String> fullText);
	
	
	public abstract List<Map<String, Object>> getContinents(Integer year, Integer month);
	
	
	public abstract List<Map<String, Object>> getCountries(Integer continent, Integer year, Integer month);
	
	
	public abstract String getEventBody(String eventId);
	
	
	public abstract String getTitle(String eventId);
}
