/*
 * Declares chronology lookups that return rows as lists of column-name maps, plus one string
 * lookup from an event id to a document id.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface ChronologyDAO {

	List<Map<String, Object>> getMainCategories();

	List<Map<String, Object>> getSubCategories(String id);

	List<Map<String, Object>> getCategoryEvents(String parent_category_id);

	List<Map<String, Object>> getKeywordsTitles();

	List<Map<String, Object>> getKeywordsEvents(String keyword);

	String getDocIdFromEventId(String eventId);

}
