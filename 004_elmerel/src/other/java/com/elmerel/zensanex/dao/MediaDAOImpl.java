/*
 * Serves media items from the media tables: stored bytes per asset type through raw JDBC, and
 * title, type, detail rows and linked articles through a SimpleJdbcTemplate. Both paths depend on
 * setDataSource, which keeps the data source for the JDBC calls and builds the template, so it
 * must be called before any lookup.
 */
package com.elmerel.zensanex.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class MediaDAOImpl implements MediaDAO {
	
	private Category _LOG = Category.getInstance(MediaDAOImpl.class);
	private SimpleJdbcTemplate _simpleJdbcTemplate = null;
	private DataSource _dataSource = null;
	
	/**
	 * These strings are matched against media_assets.type. "main" is also built into the info
	 * query, so width and height come from the main asset.
	 */
	private static final String BINARY_TYPE_THUMB = "thumb";
	private static final String BINARY_TYPE_MAIN = "main";
	private static final String BINARY_TYPE_MINITHUMB = "minithumb";
	private static final String GET_MEDIA_THUMB_BINARY_SQL = "SELECT media_binary FROM media_assets WHERE media_id = ? " +
	 " AND type = ?";
	private static final String GET_MEDIA_INFO_SQL = "SELECT m.media_type AS type, c.copyright_holder AS copyright, " +
	"m.title AS title, m.caption AS caption, m.comment AS comment, mass.width AS width, mass.height AS height, media_file_ext, media_type FROM media m, " +
	"copyright c, media_assets mass WHERE m.media_id = ? AND m.copy_id = c.copy_id AND " +
	"m.media_id = mass.media_id AND mass.type = '" + BINARY_TYPE_MAIN + "'";
	/**
	 * Lists the articles linked to a media item, sorted ascending by sort_title under the alias
	 * title.
	 */
	private static final String GET_MEDIA_DOCS_SQL = "SELECT ae.nref AS id, ae.list_title AS display_title, ae.sort_title AS title " +
	"FROM article_media mart, article_entry ae WHERE mart.media_id = ? AND " +
	"mart.nref = ae.nref ORDER BY title ASC";
	private static final String GET_MEDIA_TITLE = "SELECT title from media where media_id = ?";
	private static final String GET_MEDIA_TYPE = "SELECT media_type from media where media_id=?";


	public byte[] getMediaThumbnailBinary(String mediaId) {
		return getMediaBinary(mediaId, BINARY_TYPE_THUMB);
	}

	/**
	 * Returns null when nothing matches instead of throwing the MediaNotFoundException the
	 * interface allows.
	 */
	public byte[] getMediaMainBinary(String mediaId) {
		return getMediaBinary(mediaId, BINARY_TYPE_MAIN);
	}

	public byte[] getMediaMiniThumbBinary(String mediaId) {
		return getMediaBinary(mediaId, BINARY_TYPE_MINITHUMB);
	}

	public void setDataSource(DataSource dataSource) {
		_dataSource = dataSource;
		_simpleJdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}

	public DataSource getDataSource() {
		return _dataSource; 
	}
	
	/**
	 * Reads only the first row matching both the id and the type. Returns null when no row matches
	 * or when an SQLException occurs, which is logged.
	 */
	public byte[] getMediaBinary(String mediaId, String mediaType) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		byte[] bytes = null;
		try {
			conn = getDataSource().getConnection();
			pstmt = conn.prepareStatement(GET_MEDIA_THUMB_BINARY_SQL);
			pstmt.setString(1, mediaId);
			pstmt.setString(2, mediaType);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				bytes = rs.getBytes(1);
			}
		} catch (SQLException e) {
			_LOG.error("Error getting media thumb binary for mediaId : " + mediaId, e);
		} finally {
			if (rs != null) { try {rs.close(); } catch (Exception ex) {}}
			if (pstmt != null) { try {pstmt.close(); } catch (Exception ex) {}}
			if (conn != null) { try {conn.close(); } catch (Exception ex) {}}
		}
		
		return bytes;
	}

	public List<Map<String, Object>> getMediaInfo(String mediaId) {
		Object[] params = {mediaId};
		return _simpleJdbcTemplate.queryForList(GET_MEDIA_INFO_SQL, params);
	}

	public List<Map<String, Object>> getMediaDocs(String mediaId) {
		Object[] params = {mediaId};
		return _simpleJdbcTemplate.queryForList(GET_MEDIA_DOCS_SQL, params);
	}
	
	/**
	 * Throws Spring's IncorrectResultSizeDataAccessException when no row or several rows match the
	 * id; getMediaType below behaves the same way.
	 */
	public String getMediaTitle(String id) {
		return _simpleJdbcTemplate.queryForObject(GET_MEDIA_TITLE, 
				String.class, new Object[]{id});
	}

	public String getMediaType(String id) {
		return _simpleJdbcTemplate.queryForObject(GET_MEDIA_TYPE, 
				String.class, new Object[]{id});
	}

}
