package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * The Atlas information is arranged in a database so the map and country
 * metadata can be loaded and displayed.
 */
public class AtlasDAOImplAxion extends BaseAxionDAO implements AtlasDAO {

    public AtlasDAOImplAxion(DataSource dataSource) {
        setDataSource(dataSource);
    }

    public AtlasDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }

    /**
     * get all of the underlying locations on a map. returns a List of Maps 
     * with information about the location (its name) and the underlying map 
     * layer for that location
     * @param id the media id for the map
     * @return a List of Maps with information about the key places on a map
     * @see com.elmerel.zensanex.dao.AtlasDAO#getLocations(String)
     */
    public List<Map<String, Object>> getLocations(String id) {
        try {
            // The id is doubled on single quotes because it lands inside a quoted SQL literal;
            // String.valueOf turns a null id into the text "null" instead of throwing, so a null
            // id just matches no row.
            String sql = MessageFormat.format(SQL_GET_LOCATIONS, new Object[]{String.valueOf(id).replaceAll("'", "''")});
            return getListMap(sql);
        }
        catch (Exception e) { 
            // Any failure, from the SQL or the connection, comes back as null rather than an empty
            // list, so callers must check for null.
            return null;
        }
    }

    /**
     * get all locations from the map data. returns a List of Maps with the
     * location name and the underyling layer for the location
     * @return a List with a map for each location containing the information
     * @see com.elmerel.zensanex.dao.AtlasDAO#getAllLocations()
     */
    public List<Map<String, Object>> getAllLocations() {
        try {
            // This query takes no parameters, so the constant is used as is without MessageFormat.
            return getListMap(SQL_GET_ALL_LOCATIONS);
        }
        catch (Exception e) { 
            return null;
        }  
    }

    /**
     * get the name of the HTML document with information about this
     * country
     * @param id the id for the media object for the country map
     * @return the name of the article page for the country
     * @see AtlasDAO#getCountryPage(String)
     */ 
    public String getCountryPage(String id) {
        try {
            String sql = MessageFormat.format(SQL_GET_COUNTRY_PAGE, new Object[]{String.valueOf(id).replaceAll("'", "''")});
            List<Map<String, Object>> list = getListMap(sql);
            // No matching map gives null; when several rows match, only the first one is used.
            if (list.size() <= 0) return null; 
            // A row whose page_name is null throws here and is caught below, so the caller gets
            // null as for a missing row.
            return list.get(0).get("page_name").toString();
        }
        catch (Exception e) { 
            return null;
        }
    }

    /**
     * get the name of the country associated with this map
     * @param id the id for the media object for the country map
     * @return the name of the country
     * @see AtlasDAO#getCountryName(String)
     */ 
    public String getCountryName(String id) {
        try {
            // Same quoting as the other lookups: the pattern wraps {0} in doubled quotes, which
            // MessageFormat turns into one quote on each side of the value.
            String sql = MessageFormat.format(SQL_GET_COUNTRY_NAME, new Object[]{String.valueOf(id).replaceAll("'", "''")});
            List<Map<String, Object>> list = getListMap(sql);
            if (list.size() <= 0) return null; 
            // Only the first row counts; a null country_name throws and is turned into null by the
            // catch.
            return list.get(0).get("country_name").toString();
        }
        catch (Exception e) { 
            return null;
        }    
    }

    /**
     * get all of the countries that can be selected. returns a List of
     * Maps to a country. The Map has the name of the country and the media
     * id for the country map (so user can select a country map)
     * @return a List of Maps for each country, with the country name, id
     * @see AtlasDAO#getCountries()
     */
    public List<Map<String, Object>> getCountries() {
        try {
            // The WHERE clause keeps names without a colon plus the ones starting with "Chine :",
            // and drops rows whose page_name is empty.
            return getListMap(SQL_GET_COUNTRIES);
        }
        catch (Exception e) { 
            return null;
        }  
    }

    /**
     * get the id of the media item for the flag for this country
     * @param id the id for the media object for the country map
     * @return the id of the media item for the flag
     * @see AtlasDAO#getFlagId(String)
     */ 
    public String getFlagId(String id) {
        try {
            String sql = MessageFormat.format(SQL_GET_FLAG_ID, new Object[]{String.valueOf(id).replaceAll("'", "''")});
            List<Map<String, Object>> list = getListMap(sql);
            if (list.size() <= 0) return null; 
            // A null flag_media_id throws on toString and the caller gets null, the same as for an
            // unknown map id.
            return list.get(0).get("flag_media_id").toString();
        }
        catch (Exception e) { 
            return null;
        }  
    }

    /**
     * SQL used to get the locations for an id
     */
    private final String SQL_GET_LOCATIONS =
        "SELECT atlas_detail_id, media_id, country_name, category, flash_layer, " +
        "button_name, toponym " +
        "FROM atlas_details " + 
        "WHERE media_id=''{0}'' " +
        "ORDER BY sort_order";

    /**
     * SQL used to get ALL locations in the system
     */
    private final String SQL_GET_ALL_LOCATIONS =
        "SELECT atlas_detail_id, media_id, country_name, category, flash_layer, " +
        "button_name, toponym " +
        "FROM atlas_details " + 
        "ORDER BY sort_order";

    /**
     * SQL to get the country page for a country
     */
    private final String SQL_GET_COUNTRY_PAGE =
        "SELECT page_name " +
        "FROM world_data " +
        "WHERE map_media_id=''{0}''";

    /**
     * SQL to get the country name for a country
     */
    private final String SQL_GET_COUNTRY_NAME = 
        "SELECT country_name " +
        "FROM world_data " +
        "WHERE map_media_id=''{0}''";

    /**
     * SQL to get all of the countries in the atlas
     */
    private final String SQL_GET_COUNTRIES =
        "SELECT page_name, country_name, map_media_id " + 
        "FROM world_data " +
        "where (country_name not like '%:%' or country_name like 'Chine :%') and page_name != '' order by SORT_ORDER";

    /**
     * SQL to get the flag id for a country
     */
    private final String SQL_GET_FLAG_ID =
        "SELECT flag_media_id " +
        "FROM world_data " +
        "WHERE map_media_id=''{0}''";
}
