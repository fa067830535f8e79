/*
 * Declares topic lookups: subtopics of a parent topic, a page location by topic or reference, and
 * titles by topic or page location.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface DossiersDAO
{
   public List<Map<String, Object>> getTopicsByParentTopic(String topic_id);

   public String getUrl(String nref);

   public String getUrlById(String nref);

   public String getTitle(String nref);

   public String getTopicTitle(String topicId);

   public String getTopicTitleFromLocation(String pageLocation);
}
