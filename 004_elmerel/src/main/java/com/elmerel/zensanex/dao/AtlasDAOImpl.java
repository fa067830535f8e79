/*
 * Answers atlas lookups with parameterised SQL through a JdbcTemplate that setDataSource builds,
 * so setDataSource must be called before any query. Location queries read atlas_details ordered by
 * sort_order. The single-value country lookups read one column of world_data matched on
 * map_media_id, and getCountries lists filtered world_data rows.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class AtlasDAOImpl implements AtlasDAO {

  public List<Map<String, Object>> getLocations(String id) {
    Object[] params = new Object[] {id};
    // The id is bound to media_id, so only the locations carrying that media id come back, in
    // sort_order.
    return jdbcTemplate.queryForList(SQL_GET_LOCATIONS, params);
  }

  public List<Map<String, Object>> getAllLocations() {
    Object[] params = new Object[] {};
    return jdbcTemplate.queryForList(SQL_GET_ALL_LOCATIONS, params);
  }

  public String getCountryPage(String id) {
    Object[] params = new Object[] {id};
    // queryForObject expects exactly one row. With no row, or several rows sharing the
    // map_media_id, Spring throws an IncorrectResultSizeDataAccessException instead of returning a
    // value.
    return jdbcTemplate.queryForObject(SQL_GET_COUNTRY_PAGE, java.lang.String.class, params);
  }

  public String getCountryName(String id) {
    Object[] params = new Object[] {id};
    return jdbcTemplate.queryForObject(SQL_GET_COUNTRY_NAME, java.lang.String.class, params);
  }

  public List<Map<String, Object>> getCountries() {
    Object[] params = new Object[] {};
    return jdbcTemplate.queryForList(SQL_GET_COUNTRIES, params);
  }

  public String getFlagId(String id) {
    Object[] params = new Object[] {id};
    return jdbcTemplate.queryForObject(SQL_GET_FLAG_ID, java.lang.String.class, params);
  }

  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
    this.jdbcTemplate = new JdbcTemplate(dataSource);
  }

  private JdbcTemplate jdbcTemplate = null;
  private DataSource dataSource = null;
  
  public DataSource getDataSource() {
    return this.dataSource;
  }

  private final String SQL_GET_LOCATIONS = 
    "SELECT " +
        "atlas_detail_id, " +
        "media_id, " +
        "country_name, " +
        "category, " +
        "flash_layer, " +
        "button_name, " +
        "toponym " +
    "FROM " +
        "atlas_details " +
    "WHERE " +
        "media_id=? " +
    "ORDER BY " +
        "sort_order";

  private final String SQL_GET_ALL_LOCATIONS =
    "SELECT " +
        "atlas_detail_id, " +
        "media_id, " +
        "country_name, " +
        "category, " +
        "flash_layer, " +
        "button_name, " +
        "toponym " +
    "FROM " +
        "atlas_details " +
    "ORDER BY " +
        "sort_order";

  private final String SQL_GET_COUNTRY_PAGE =
    "SELECT " +
        "page_name " +
    "FROM " +
        "world_data " +
    "WHERE " +
        "map_media_id=?";

  private final String SQL_GET_COUNTRY_NAME =
          "SELECT " +
              "country_name " +
          "FROM " +
              "world_data " +
          "WHERE " +
              "map_media_id=?";

  /**
   * Keeps names without a colon plus those starting with the 'Chine :' prefix, and drops rows
   * whose page_name is empty; a NULL page_name also fails the != test and is dropped.
   */
  private final String SQL_GET_COUNTRIES = 
    "SELECT " +
        "page_name, " +
        "country_name, " +
        "map_media_id " +
    "FROM " +
        "world_data " +
    "WHERE " +
        "(country_name not like '%:%' or country_name like 'Chine :%') " +
        "and page_name != '' " + 
    "order by SORT_ORDER";

  private final String SQL_GET_FLAG_ID = 
    "SELECT " +
        "flag_media_id " +
    "FROM " +
        "world_data " +
    "WHERE " +
        "map_media_id=?";
}
