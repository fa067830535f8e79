/*
 * Answers the HotSpotDAO lookups by formatting each integer id straight into the SQL text with
 * MessageFormat. The result goes, with the expected column names, to getListMap from BaseAxionDAO.
 * Any exception makes a lookup return null, so callers must check for null as well as for an empty
 * list.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class HotSpotDAOImplAxion extends BaseAxionDAO implements HotSpotDAO {
	
	/**
	 * The {0,number,#} pattern writes the id as bare digits: 12345 becomes "12345". The default
	 * number format in an English locale would give "12,345" and break the SQL.
	 */
	private static final String GET_MEDIA_ID_FROM_HOTSPOT_ID = "SELECT media_id, media_hotspot_id, name " +
	" FROM media_hotspots WHERE hotspot_id={0,number,#}";
	private static final String GET_MEDIA = "SELECT DISTINCT media_id FROM media_hotspot_media WHERE " +
	"media_hotspot_id={0,number,#}";
	private static final String GET_ARTICLES = "SELECT DISTINCT nref FROM media_hotspot_articles " +
	"WHERE media_hotspot_id={0,number,#}";

	
	public HotSpotDAOImplAxion(DataSource ds) {
		setDataSource(ds);
	}
	
	public List<Map<String, Object>> getMediaHotspotInfo(int hotspot_id) {
		try {
		String sql = MessageFormat.format(GET_MEDIA_ID_FROM_HOTSPOT_ID, hotspot_id);
		String[] cols = {"media_id", "media_hotspot_id", "name"};
		List<Map<String, Object>> rs = getListMap(sql, cols);
		return rs;
		} catch (Exception e) {
			return null;
		}
	}

	public List<Map<String, Object>> getMedia(int media_hotspot_id) {
		try {
			String[] cols = {"media_id"};
			String sql = MessageFormat.format(GET_MEDIA, media_hotspot_id);
			List<Map<String, Object>> rs = getListMap(sql, cols);
			return rs;
		} catch (Exception e) {
			return null;
		}
	}
	
	public List<Map<String, Object>> getArticles(int media_hotspot_id) {
		try {
			
			String sql = MessageFormat.format(GET_ARTICLES, media_hotspot_id);
			String[] cols = {"nref"};
			List<Map<String, Object>> rs = getListMap(sql, cols);
			return rs;
		} catch (Exception e) {
			return null;
		}
	}

}
