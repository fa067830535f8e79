/*
 * Declares the topic tree lookups: a parent's child topics, a topic's URL and titles, and a title
 * looked up from a page location.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface DossiersDAO {
	
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id);
	
	public String getUrl(String topicId);
	
	public String getTitle(String topicId);
	
	public String getTopicTitle(String topicId);
    public String getTopicTitleFromLocation(String pageLocation);

}
