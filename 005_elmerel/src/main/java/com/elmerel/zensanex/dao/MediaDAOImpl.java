package com.elmerel.zensanex.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.log4j.Category;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * This is the Zensanex implementation of the MediaDAO and is used
 * to retrieve media information from the media_assets table in the zensanex db.
 * 
 */
public class MediaDAOImpl implements MediaDAO {
  /**
   * Logger for this DAO; only getMediaBinary writes to it, and only on SQLException.
   */
  private Category _LOG = Category.getInstance(MediaDAOImpl.class);
  private JdbcTemplate _simpleJdbcTemplate = null;
  private DataSource _dataSource = null;

  /**
   * Values of media_assets.type; getMediaBinary binds one of these as the second parameter, and
   * GET_MEDIA_INFO_SQL filters on 'main' literally.
   */
  private static final String BINARY_TYPE_THUMB = "thumb";
  private static final String BINARY_TYPE_MAIN = "main";
  private static final String BINARY_TYPE_MINITHUMB = "minithumb";

  /**
   * Gets the media binary of the given type in the media_assets table
   */
  private static final String GET_MEDIA_THUMB_BINARY_SQL = "SELECT media_binary FROM media_assets WHERE media_id = ? "
      + " AND type = ?";

  /**
   * Gets the media info for the input media.
   */
  private static final String GET_MEDIA_INFO_SQL = "SELECT m.media_type AS type, " + "c.copyright_holder AS copyright, "
      + "m.title AS title, " + "m.caption AS caption, " + "m.comment AS comment, " + "mass.width AS width, "
      + "mass.height AS height, " + "media_file_ext, "
      + "media_type, swing_title FROM media m, copyright c, media_assets mass WHERE m.media_id "
      + "= ? AND m.copy_id = c.copy_id AND m.media_id = mass.media_id AND mass.type = 'main'";

  /**
   * Gets the documents associated with the input mediaId
   */
  private static final String GET_MEDIA_DOCS_SQL = "SELECT DISTINCT ae.nref AS id, ae.list_title AS display_title, "
      + "ae.sort_title AS title FROM article_media mart, article_entry ae WHERE mart.media_id"
      + " = ? AND mart.nref = ae.nref ORDER BY title ASC";

  /**
   * Gets the title of the input media.
   */
  private static final String GET_MEDIA_TITLE = "SELECT title from media where media_id = ?";

  /**
   * Gets the type of the input media.
   */
  private static final String GET_MEDIA_TYPE = "SELECT media_type from media where media_id=?";

  /**
   * Get the thumbnail image contents for the media id.
   * 
   * @param mediaId  - The media id of the image to return.
   */
  public byte[] getMediaThumbnailBinary(String mediaId) {
    return getMediaBinary(mediaId, BINARY_TYPE_THUMB);
  }

  /**
   * Get the main image contents for the media id.
   * 
   * @param mediaId - The media id of the image to return.
   */
  public byte[] getMediaMainBinary(String mediaId) {
    return getMediaBinary(mediaId, BINARY_TYPE_MAIN);
  }

  /**
   * Get the miniThumbnail image contents for the media id.
   * 
   * @param mediaId - The media id of the image to return.
   */
  public byte[] getMediaMiniThumbBinary(String mediaId) {
    return getMediaBinary(mediaId, BINARY_TYPE_MINITHUMB);
  }

  /**
   * Establish the DataSource.
   * 
   * @param dataSource - The DataSource to associate with JdbcTemplate.
   */
  public void setDataSource(DataSource dataSource) {
    this._dataSource = dataSource;
    // The template and the raw DataSource must be set together: the query methods use the
    // template, while getMediaBinary opens its own connection from the DataSource.
    this._simpleJdbcTemplate = new JdbcTemplate(dataSource);
  }

  /**
   * Get the DataSource bean associated with this DAO.
   * 
   * @return DataSource
   */
  public DataSource getDataSource() {
    return _dataSource;
  }

  /**
   * Gets the media binary from the database.
   */
  public byte[] getMediaBinary(String mediaId, String mediaType) {
    // Plain JDBC is used so the blob column can be read with getBytes; every resource opened here
    // is closed in the finally block.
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
      // Only the first matching row is read; with no row, or on SQLException, the method returns
      // null rather than throwing, so callers must treat null as not found.
      if (rs.next()) {
        bytes = rs.getBytes(1);
      }
    }
    catch (SQLException e) {
      // The message says thumb but this path serves every binary type, including main and
      // minithumb.
      _LOG.error("Error getting media thumb binary for mediaId : " + mediaId, e);
    }
    finally {
      // Closed in reverse order of opening, result set, statement, then connection; close failures
      // are swallowed so one failure cannot keep the connection from returning to the pool.
      if (rs != null) {
        try {
          rs.close();
        }
        catch (Exception e) {}
      }
      if (pstmt != null) {
        try {
          pstmt.close();
        }
        catch (Exception e) {}
      }
      if (conn != null) {
        try {
          conn.close();
        }
        catch (Exception e) {}
      }
    }

    return bytes;

  }

  /**
   * Gets the media info for the given media id
   * 
   * @param mediaId - the id of the media file
   * @return the media info rows
   */
  public List<Map<String, Object>> getMediaInfo(String mediaId) {
    // JdbcTemplate binds the id as a parameter; the join keeps only the 'main' asset row, so
    // width and height are those of the main image.
    Object[] params = new Object[] { mediaId };
    return _simpleJdbcTemplate.queryForList(GET_MEDIA_INFO_SQL, params);
  }

  /**
   * Returns the documents associated with the given media file id.
   * 
   * @param mediaId - the id of the media file
   * @return the associated documents
   */
  public List<Map<String, Object>> getMediaDocs(String mediaId) {
    Object[] params = new Object[] { mediaId };
    // Rows are distinct by document and sorted by sort_title, exposed under the key title, while
    // list_title is returned as display_title.
    return _simpleJdbcTemplate.queryForList(GET_MEDIA_DOCS_SQL, params);
  }

  /**
   * Retrieves the title of the input media.
   * 
   * @param mediaId - The id of the media file.
   */
  public String getMediaTitle(String mediaId) {
    // queryForObject expects exactly one row; an unknown id makes it throw rather than return
    // null.
    return _simpleJdbcTemplate.queryForObject(GET_MEDIA_TITLE, String.class, new Object[] { mediaId });
  }

  /**
   * Retrieves the type of the input media.
   * 
   * @param mediaId - The id of the media file.
   */
  public String getMediaType(String mediaId) {
    // Same one-row rule as getMediaTitle: a missing media id raises an exception from the
    // template.
    return _simpleJdbcTemplate.queryForObject(GET_MEDIA_TYPE, String.class, new Object[] { mediaId });
  }

}
