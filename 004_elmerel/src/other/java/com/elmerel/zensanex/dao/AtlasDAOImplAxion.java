/*
 * Implements the atlas lookups on BaseAxionDAO, building each query with MessageFormat and taking
 * the data source in the constructor. Each method catches any exception and returns null. The
 * single-value lookups also return null when no row matches, so callers must treat null as not
 * found or failed.
 */
package com.elmerel.zensanex.dao;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class AtlasDAOImplAxion extends BaseAxionDAO implements AtlasDAO {

	public AtlasDAOImplAxion(DataSource dataSource) {
		setDataSource(dataSource);
	}

	public List<Map<String, Object>> getLocations(String id) {
		try {
			// A null id is handed to MessageFormat as null instead of going through replaceAll,
			// which would throw; MessageFormat renders a null argument as the text null.
			String sql = MessageFormat.format(SQL_GET_LOCATIONS, id == null ? null : id.replaceAll("'", "''"));
			return getListMap(sql);
		} catch (Exception e) {
			return null;
		}
	}

	public List<Map<String, Object>> getAllLocations() {
		try {
			return getListMap(SQL_GET_ALL_LOCATIONS);
		} catch (Exception e) {
			return null;
		}
	}

	public String getCountryPage(String id) {
		try {
			String sql = MessageFormat.format(SQL_GET_COUNTRY_PAGE, id == null ? null : id.replaceAll("'", "''"));
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() <= 0)
				return null;
			// Only the first matching row is used, and further rows with the same map_media_id are
			// ignored. A null page_name makes toString throw, which the catch turns into null.
			return list.get(0).get("page_name").toString();
		} catch (Exception e) {
			return null;
		}
	}

	public String getCountryName(String id) {
		try {
			String sql = MessageFormat.format(SQL_GET_COUNTRY_NAME, id == null ? null : id.replaceAll("'", "''"));
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() <= 0)
				return null;
			return list.get(0).get("country_name").toString();
		} catch (Exception e) {
			return null;
		}
	}

	public List<Map<String, Object>> getCountries() {
		try {
			return getListMap(SQL_GET_COUNTRIES);
		} catch (Exception e) {
			return null;
		}
	}

	public String getFlagId(String id) {
		try {
			String sql = MessageFormat.format(SQL_GET_FLAG_ID, id == null ? null : id.replaceAll("'", "''"));
			List<Map<String, Object>> list = getListMap(sql);
			if (list.size() <= 0)
				return null;
			return list.get(0).get("flag_media_id").toString();
		} catch (Exception e) {
			return null;
		}
	}

	private final String SQL_GET_LOCATIONS = "SELECT atlas_detail_id, media_id, country_name, category, flash_layer, button_name, toponym FROM atlas_details WHERE media_id=''{0}'' ORDER BY sort_order";

	private final String SQL_GET_ALL_LOCATIONS = "SELECT atlas_detail_id, media_id, country_name, category, flash_layer, button_name, toponym FROM atlas_details ORDER BY sort_order";

	private final String SQL_GET_COUNTRY_PAGE = "SELECT page_name FROM world_data WHERE map_media_id=''{0}''";

	private final String SQL_GET_COUNTRY_NAME = "SELECT country_name FROM world_data WHERE map_media_id=''{0}''";

	/**
	 * This string is not run through MessageFormat, so its single quotes and % signs reach the
	 * database as written.
	 */
	private final String SQL_GET_COUNTRIES = "SELECT page_name, country_name, map_media_id FROM world_data where (country_name not like '%:%' or country_name like 'Chine :%') and page_name != '' order by SORT_ORDER";

	private final String SQL_GET_FLAG_ID = "SELECT flag_media_id FROM world_data WHERE map_media_id=''{0}''";
}
