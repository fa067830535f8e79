/*
 * Answers the HotSpotDAO lookups with plain parameterised SQL through a Spring JdbcTemplate, and
 * each returns one map per row keyed by column name. setDataSource builds the template, so it must
 * run before any query; until then every lookup fails with a NullPointerException.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class HotSpotDAOImpl implements HotSpotDAO {

	private JdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	/**
	 * Rows carry media_id, media_hotspot_id and name. An unknown hotspot_id gives an empty list,
	 * not null.
	 */
	private static final String GET_MEDIA_ID_FROM_HOTSPOT_ID = "SELECT media_id, media_hotspot_id, name  FROM media_hotspots WHERE hotspot_id=?";
	private static final String GET_MEDIA = "SELECT DISTINCT media_id FROM media_hotspot_media WHERE media_hotspot_id=?";
	private static final String GET_ARTICLES = "SELECT DISTINCT nref FROM media_hotspot_articles WHERE media_hotspot_id=?";
	
	
	
	public List<Map<String, Object>> getMediaHotspotInfo(int hotspot_id) {
		
		Object[] params = {hotspot_id};
		return _simpleJdbcTemplate.queryForList(GET_MEDIA_ID_FROM_HOTSPOT_ID, params);
	}

	public List<Map<String, Object>> getMedia(int media_hotspot_id) {
		
		Object[] params = {media_hotspot_id};
		return _simpleJdbcTemplate.queryForList(GET_MEDIA, params);
	}
	
	public List<Map<String, Object>> getArticles(int media_hotspot_id) {
		
		Object[] params = {media_hotspot_id};
		return _simpleJdbcTemplate.queryForList(GET_ARTICLES, params);
	}
	
	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		_simpleJdbcTemplate = new JdbcTemplate(dataSource);
	}

	public DataSource getDataSource() {
		return _dataSource; 
	}
}
