/*
 * Contract for reading chronology data: top-level categories, sub-categories, category events,
 * keyword titles, keyword events, and the nref stored for an event.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface ChronologieDAO {

	public List<Map<String, Object>> getMainCategories();
	
	public List<Map<String, Object>> getSubCategories(String id);
	
	public List<Map<String, Object>> getCategoryEvents(String id);
	
	public List<Map<String, Object>> getKeywordsTitles();
	
	public List<Map<String, Object>> getKeywordsEvents(String id);
	
	public String getDocIdFromEventId(String eventId);
	
}
