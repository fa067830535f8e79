/*
 * Looks up hotspot data through getListMap, with the int ids written into the SQL by
 * MessageFormat. getMediaHotspotInfo maps a hotspot id to its media_hotspots rows. The
 * media_hotspot_id column of those rows is the kind of id that getMedia and getArticles take to
 * list distinct media ids or article nrefs. Every method catches any exception and returns null,
 * so callers must check for null.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class HotSpotDAOImplAxion extends BaseAxionDAO implements HotSpotDAO {


    // HOTSPOTS
    private static final String GET_MEDIA_ID_FROM_HOTSPOT_ID = "SELECT media_id, media_hotspot_id, name " +
            " FROM media_hotspots WHERE hotspot_id={0,number,#}";

    private static final String GET_MEDIA = "SELECT DISTINCT media_id " +
                "FROM media_hotspot_media " +
                "WHERE media_hotspot_id={0,number,#}";

    private static final String GET_ARTICLES = "SELECT DISTINCT nref FROM media_hotspot_articles" +
            " WHERE media_hotspot_id={0,number,#}";




    public HotSpotDAOImplAxion(DataSource dataSource) {
        setDataSource(dataSource);
    }

    public HotSpotDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
        setDataSource(resourceSelector.getDataSource("installdb"));
    }


    public List<Map<String, Object>> getMediaHotspotInfo(int hotspotId) {

        try {

            String sql = MessageFormat.format(GET_MEDIA_ID_FROM_HOTSPOT_ID,  hotspotId);
            // The key names follow the same order as the SELECT list.
            String[] cols = new String[]{"media_id", "media_hotspot_id", "name"};

            return super.getListMap(sql, cols);
        } catch (Exception e) {
            // Any failure, whether in formatting or in the query, is swallowed here and reported
            // only as a null result.
            return null;
        }
    }


    public List<Map<String, Object>> getMedia(int mediaHotspotId) {

        try {
            String sql = MessageFormat.format(GET_MEDIA, mediaHotspotId);
            String[] cols = new String[]{"media_id"};

            return super.getListMap(sql, cols);
        } catch (Exception e) {
            return null;
        }


    }


    public List<Map<String, Object>> getArticles(int mediaHotspotId) {

        try {
            String sql = MessageFormat.format(GET_ARTICLES, mediaHotspotId);
            String[] cols = new String[]{"nref"};

            return super.getListMap(sql, cols);
        } catch (Exception e) {
            return null;
        }
    }


}
