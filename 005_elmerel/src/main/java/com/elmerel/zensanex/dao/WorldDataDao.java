/*
 * Declares lookups over a topic hierarchy and its dossiers: a parent's child topics, a topic's
 * page location, and titles by topic or by location.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface WorldDataDao {

    public List<Map<String, Object>> getTopicsByParentTopic(String topic_id);
    public String getUrl(String topic_id);
    public String getUrlById(String topic_id);
    public String getTitle(String topic_id);
    public String getTopicTitle(String topic_id);
    public String getTopicTitleFromLocation(String page_location);
    
}
