/*
 * Queries for browsing a topic tree: child topics, leaf flag, title, sort order, and the content
 * filed under a topic.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface TopicBrowseDAO
{
	public String getSortOrder(String topicId);
	public List<Map<String, Object>> getTopicsByParentTopic(String parentTopicId);
	/**
	 * In TopicBrowseDAOImpl, order "alpha" selects alphabetical sorting; any other value,
	 * including null, gives editorial order.
	 */
	public List<Map<String, Object>> getDocumentsByTopic(String topicId, String order);
	public List<Map<String, Object>> getTopicDossierDocuments(String topicId, String order);
	public boolean isLeaf(String topicId);
	public String getTopicTitle(String topicId);
	public List<Map<String, Object>> getTopicDocuments(String topicId);
}
