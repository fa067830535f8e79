package com.elmerel.zensanex.dvd.app3.dao;

import java.util.List;
import java.util.Map;

/**
 * Data access layer interface for retrieving TopicBrowse data from the TopicBrowse
 * Database.
 */
public interface TopicBrowseDao {

	// retrieving topic Title
	public String getTopicTitle(String topicId);
	public List<Map<String, Object>> getTopicDocuments(String topicId);
	public List<Map<String, Object>> getTopicDocumentsWithSnippets(String topicId);
}
