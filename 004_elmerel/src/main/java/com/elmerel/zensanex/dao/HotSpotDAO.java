/*
 * Declares three row lookups: the media-hotspot rows of a hotspot, and the media and articles tied
 * to one media hotspot.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface HotSpotDAO {

	public List<Map<String, Object>> getMediaHotspotInfo(int hotspot_id);
	
	public List<Map<String, Object>> getMedia(int media_hotspot_id);
	
	public List<Map<String, Object>> getArticles(int media_hotspot_id);
}
