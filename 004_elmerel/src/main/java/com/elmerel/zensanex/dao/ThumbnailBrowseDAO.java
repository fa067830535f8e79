/*
 * Read-only lookups over topic entries: one topic's rollup XML, its child topics, and its title.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface ThumbnailBrowseDAO
{
	public String getThumbnails(String salleId);
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id);
	public String getTitle(String topic_id);
}
