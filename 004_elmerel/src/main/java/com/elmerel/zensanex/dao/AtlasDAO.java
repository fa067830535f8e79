/*
 * Declares read operations for atlas locations and country data: location lists, a country's page,
 * name and flag id, and the country list.
 */
package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

public interface AtlasDAO {

  public List<Map<String, Object>> getLocations(String topicCode);

  public List<Map<String, Object>> getAllLocations();

  public String getCountryPage(String id);

  public String getCountryName(String id);

  public List<Map<String, Object>> getCountries();

  public String getFlagId(String id);
}
