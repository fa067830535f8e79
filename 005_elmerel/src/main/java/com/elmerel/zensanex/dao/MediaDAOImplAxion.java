package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.exceptions.MediaNotFoundException;
import com.elmerel.zensanex.util.DatabaseResourceSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * This is the Axion implementation of the MediaDAO and is used
 * to retrieve media information from the install db and the volume dbs.
 */
public class MediaDAOImplAxion extends BaseAxionDAO implements MediaDAO {
  /**
   * Errors here are logged and turned into null results almost everywhere, so the log is the only
   * trace of failed reads.
   */
  private Category _LOG = Category.getInstance(MediaDAOImplAxion.class);

  private DatabaseResourceSelector _resourceSelector = null;

  /**
   * One connection opened at construction and shared by every thumbnail and minithumb read; it
   * stays null if opening failed, and later reads then fail into the logged catch and return null.
   */
  private Connection _cacheInstallDbConn = null;

  /**
   * Gets the media binary for thumbnails in the media_thumbnails table
   */
  private static final String GET_MEDIA_THUMB_BINARY_SQL = "SELECT thumbnail as media_binary"
      + " FROM media_thumbnails WHERE media_id = ?";

  /**
   * Each query selects its blob column alone, aliased to media_binary; getMediaBinary reads it by
   * position.
   */
  private static final String GET_MEDIA_MINITHUMB_BINARY_SQL = "SELECT asset as media_binary"
      + " FROM media_minithumbs WHERE media_id = ?";

  private static final String GET_MEDIA_MAIN_BINARY_SQL = "SELECT media_binary" + " FROM media_asset WHERE media_id = ?";

  /**
   * Gets the media info for the input media.
   */
  private static final String GET_MEDIA_INFO_SQL = "SELECT m.type, "
      + "c.copyright_holder AS copyright, m.title_html AS title, m.caption_html AS caption, "
      + "m.media_file_ext, m.swing_title FROM media m, copyright c WHERE " + "m.media_id = ''{0}'' AND m.copy_id = c.copy_id";

  /**
   * Gets the documents associated with the input mediaId
   */
  private static final String GET_MEDIA_DOCS_SQL = "SELECT distinct ae.nref AS id, ae.display_title, "
      + "ae.sort_title AS title  FROM article_media mart, article_entry ae  WHERE " + "mart.media_id = ''{0}'' AND "
      + "mart.nref = ae.nref ORDER BY sort_title, display_title, nref ";

  /**
   * Gets the title of the input media.
   */
  private static final String GET_MEDIA_TITLE = "SELECT title FROM media WHERE media_id = ''{0}''";

  /**
   * Gets the type of the input media.
   */
  private static final String GET_MEDIA_TYPE = "SELECT type FROM media WHERE media_id = ''{0}''";

  /**
   * Gets the volume id for the input media id.
   */
  private static final String GET_VOLUME_ID = "select volume_id from media_lookup where media_id = ''{0}''";

  /**
   * Uses the install db as data source and opens the cached connection to it.
   * 
   * @param resourceSelector - Selects the database for a volume.
   */
  public MediaDAOImplAxion(DatabaseResourceSelector resourceSelector) throws Exception {
    this._resourceSelector = resourceSelector;
    // The install db is the default source for thumbnails, lookups and info; main images come from
    // per-volume databases chosen in getMediaMainBinary.
    setDataSource(resourceSelector.getDataSource("installdb"));
    try {
      _cacheInstallDbConn = getDataSource().getConnection();
    }
    catch (SQLException sqle) {
      // A failed connection is only logged, so construction still succeeds with no cached
      // connection.
      _LOG.error("Could not establish connection to " + getDataSource().toString());
    }
  }

  /**
   * Get the thumbnail image contents for the media id from the cache installed db.
   * 
   * @param mediaId - The media id of the image to return.
   */
  public byte[] getMediaThumbnailBinary(String mediaId) {
    try {
      // Any exception, including a null cached connection, is logged and turned into null.
      return getMediaBinary(mediaId, GET_MEDIA_THUMB_BINARY_SQL, _cacheInstallDbConn);
    }
    catch (Exception e) {
      _LOG.error(e.toString(), e);
      return null;
    }
  }

  /**
   * Get the miniThumbnail image contents for the media id.
   * 
   * @param mediaId - The media id of the image to return.
   */
  public byte[] getMediaMiniThumbBinary(String mediaId) {
    try {
      return getMediaBinary(mediaId, GET_MEDIA_MINITHUMB_BINARY_SQL, _cacheInstallDbConn);
    }
    catch (Exception e) {
      _LOG.error(e.toString(), e);
      return null;
    }
  }

  /**
   * Get the main image contents for the media id. DB resource selector is used to determine which database the media is stored
   * in, by the volume id of the media.
   * 
   * @param mediaId - The media id of the image to return.
   */
  public byte[] getMediaMainBinary(String mediaId) throws MediaNotFoundException {
    // A null volume id, from no lookup row or a failed lookup, is passed straight to the selector.
    String volumeId = getVolumeId(mediaId);
    java.sql.Connection conn = _resourceSelector.getConnection(volumeId);

    // This connection comes from the selector and is not closed here; getMediaBinary closes only
    // its statement and result set.
    return getMediaBinary(mediaId, GET_MEDIA_MAIN_BINARY_SQL, conn);
  }

  /**
   * Gets the media binary from the database.
   */
  public byte[] getMediaBinary(String mediaId, String sql, Connection con) {
    // The caller owns the connection, so only the statement and result set are closed here; this
    // lets the cached install db connection be reused.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    byte[] bytes = null;
    try {
      pstmt = con.prepareStatement(sql);
      pstmt.setString(1, mediaId);

      rs = pstmt.executeQuery();
      // Only the first row is used; with no row, a read error or an SQL error, the result is null.
      if (rs.next()) {
        // Read by position: Axion finds a column by its name, not by its alias (media_binary).
        InputStream media_binary = rs.getBinaryStream(1);
        ByteArrayOutputStream out = null;
        try {
          out = new ByteArrayOutputStream();
          int next = -1;
          // The stream is copied one byte at a time into memory, so the whole binary is held in
          // the returned array.
          while ((next = media_binary.read()) != -1) {
            out.write(next);
          }
          out.flush();
          bytes = out.toByteArray();
        }
        catch (IOException e) {
          _LOG.error(e.toString(), e);
        }
        finally {
          try {
            out.close();
          }
          catch (Exception ee) {
            _LOG.error(ee.toString(), ee);
          }
          try {
            media_binary.close();
          }
          catch (Exception ee) {
            _LOG.error(ee.toString(), ee);
          }
        }
      }
    }
    catch (SQLException e) {
      _LOG.error(e.toString(), e);
    }
    finally {
      if (rs != null) {
        try {
          rs.close();
        }
        catch (Exception e) {
          _LOG.error(e.toString(), e);
        }
      }
      if (pstmt != null) {
        try {
          pstmt.close();
        }
        catch (Exception e) {
          _LOG.error(e.toString(), e);
        }
      }
    }
    return bytes;
  }

  /**
   * Doubles single quotes so the value stays inside an SQL string literal.
   */
  private static String escapeSql(String value) {
    // Doubling quotes keeps an id such as O'Brien inside the quoted literal, giving 'O''Brien';
    // null passes through and MessageFormat then prints "null".
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Retrieves the title of the input media.
   * 
   * @param mediaId - The id of the media file.
   */
  public String getMediaTitle(String mediaId) {
    String returnString = null;

    try {
      String sql = MessageFormat.format(GET_MEDIA_TITLE, new Object[] { escapeSql(mediaId) });
      List<Map<String, Object>> list = getListMap(sql);
      // An empty result makes get(0) throw, and that is caught to return null, so a missing media
      // gives null, not an error.
      return (String) list.get(0).get("title");
    }
    catch (Exception e) {
      returnString = null;
    }

    return returnString;
  }

  /**
   * Retrieves the type of the input media.
   * 
   * @param mediaId - The id of the media file.
   */
  public String getMediaType(String mediaId) {
    String returnString = null;

    try {
      String sql = MessageFormat.format(GET_MEDIA_TYPE, new Object[] { escapeSql(mediaId) });
      List<Map<String, Object>> list = getListMap(sql);
      return (String) list.get(0).get("type");
    }
    catch (Exception e) {
      returnString = null;
    }

    return returnString;
  }

  /**
   * Retrieves the volume id of the input media.
   * 
   * @param mediaId - The id of the media file.
   */
  public String getVolumeId(String mediaId) {
    String returnString = null;

    try {
      String sql = MessageFormat.format(GET_VOLUME_ID, new Object[] { escapeSql(mediaId) });
      List<Map<String, Object>> list = getListMap(sql);
      // The size check makes a missing lookup return null without relying on the exception path.
      if (list.size() > 0) {
        returnString = (String) list.get(0).get("volume_id");
      }
    }
    catch (Exception e) {
      returnString = null;
    }

    return returnString;
  }

  /**
   * Gets the media info for the given media id
   * 
   * @param mediaId - the id of the media file
   * @return the media info rows
   */
  public List<Map<String, Object>> getMediaInfo(String mediaId) {
    String sql = MessageFormat.format(GET_MEDIA_INFO_SQL, new Object[] { escapeSql(mediaId) });
    // Column names are passed so each row map uses these keys; they must match the aliases in
    // GET_MEDIA_INFO_SQL.
    String cols[] = new String[] { "type", "copyright", "title", "caption", "media_file_ext", "swing_title" };
    // Unlike the other queries, this one passes _dataSource explicitly, so it always runs against
    // the install db.
    return getListMap(_dataSource, sql, cols);
  }

  /**
   * Returns the documents associated with the given media file id.
   * 
   * @param mediaId - the id of the media file
   * @return the associated documents
   */
  public List<Map<String, Object>> getMediaDocs(String mediaId) {
    String sql = MessageFormat.format(GET_MEDIA_DOCS_SQL, new Object[] { escapeSql(mediaId) });
    String cols[] = new String[] { "id", "display_title", "title" };
    // Keys must match the aliases id, display_title and title in GET_MEDIA_DOCS_SQL.
    return getListMap(sql, cols);
  }

}
