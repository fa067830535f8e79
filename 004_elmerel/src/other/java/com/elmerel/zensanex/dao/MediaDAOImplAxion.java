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

import javax.sql.DataSource;

import org.apache.log4j.Category;

/**
 * A MediaDAO implementation that uses the Axion in-memory database.
 */
public class MediaDAOImplAxion extends BaseAxionDAO implements MediaDAO {

	private Category _LOG = Category.getInstance(MediaDAOImplAxion.class);

	private DatabaseResourceSelector _drs = null;
	
	private	Connection _cacheInstallDbConn = null;
	
	private static final String GET_MEDIA_THUMB_BINARY_SQL = "SELECT thumbnail as media_binary FROM media_thumbnails WHERE media_id = ?";
	private static final String GET_MEDIA_MINITHUMB_BINARY_SQL = "SELECT asset as media_binary FROM media_minithumbs WHERE media_id = ?";
	private static final String GET_MEDIA_MAIN_BINARY_SQL = "SELECT media_binary FROM media_asset WHERE media_id = ?";	
	
	private static final String GET_MEDIA_INFO_SQL = "SELECT m.type, c.copyright_holder AS copyright, m.title_html AS title, m.caption_html AS caption, m.media_file_ext FROM media m, copyright c WHERE m.media_id = ''{0}'' AND m.copy_id = c.copy_id";
	private static final String GET_MEDIA_DOCS_SQL = "SELECT distinct ae.nref AS id, ae.display_title, ae.sort_title AS title " 
									 					+ " FROM article_media mart, article_entry ae "
									 					+ " WHERE mart.media_id = ''{0}'' AND mart.nref = ae.nref "
									 					+ "ORDER BY sort_title, display_title, nref ";
	
	private static final String GET_MEDIA_TITLE = "SELECT title FROM media WHERE media_id = ''{0}''";
	
	private static final String GET_MEDIA_TYPE = "SELECT type FROM media WHERE media_id = ''{0}''";
	
	private static final String GET_VOLUME_ID = "select volume_id from media_lookup where media_id = ''{0}''";
	
	public MediaDAOImplAxion(DataSource ds) {
		setDataSource(ds);
		//
		// get a connection to this database and
		// keep it open for the duration
		// of this object's life.
		//
		try {
		    // This connection is opened once and never closed here; the thumbnail and minithumb
		    // lookups all reuse it. If opening fails it stays null, and those lookups then log the
		    // error and return null.
		    _cacheInstallDbConn = ds.getConnection();
		} catch (SQLException sqle) {
		    _LOG.error("Could not establish connection to " + ds.toString());
		}

	}

	/**
	 * @param drs The _drs to set.
	 */
	public void setDatabaseResourceSelector(DatabaseResourceSelector drs) {
		_drs = drs;
	}

	/**
	 * get a byte array that represents the thumbnail for the media id passed in.
	 * 
	 * @param mediaId
	 * @return
	 */
	public byte[] getMediaThumbnailBinary(String mediaId) {
	    byte[] buf = null;
	    try {
	        buf = getMediaBinary(mediaId, 
	                GET_MEDIA_THUMB_BINARY_SQL,
	                _cacheInstallDbConn);	        
	    } catch (Exception e) {
	        _LOG.error(e.toString(), e);
	    }
	    return buf;
	}

	/**
	 * get a byte array that represents the minithumb for the media id passed in.
	 * 
	 * @param mediaId
	 * @return
	 */
	public byte[] getMediaMiniThumbBinary(String mediaId) {
	    byte[] buf = null;
	    try {
	        buf = getMediaBinary(mediaId, 
	                GET_MEDIA_MINITHUMB_BINARY_SQL,
	                _cacheInstallDbConn);
	    } catch (Exception e) {
	        _LOG.error(e.toString(), e);
	    }
		return buf;
	}

	/**
	 * get a byte array that represents the actual asset for the media id passed in.
	 * 
	 * @param mediaId
	 * @return
	 */
	public byte[] getMediaMainBinary(String mediaId) throws MediaNotFoundException {
		//
		// look up the volume id for this media id, first.
		// if it can't be found, let the caller deal with it.
		//
	    String volumeId = getVolumeId(mediaId);
	    // The main asset lives in a per-volume database chosen by volume id. If getVolumeId
	    // returned null, that null is passed straight to the selector.
	    Connection conn = _drs.getConnection(volumeId);
	    byte[] returnBytes = null;
        returnBytes = 
            getMediaBinary(mediaId, 
                           GET_MEDIA_MAIN_BINARY_SQL, 
                           conn);
		return returnBytes;
	}
	
	/**
	 * generic method get byte array of binary data which 
	 * _always_ has to come back as a blob named 'media_binary'
	 * @param mediaId
	 * @param sql
	 * @param connection
	 * @return
	 */
	public byte[] getMediaBinary(final String mediaId, final String sql, Connection connection) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		byte[] bytes = null;
		try {
			pstmt = connection.prepareStatement(sql);
			pstmt.setString(1, mediaId);
			rs = pstmt.executeQuery();
			// Only the first row is read. If no row matches, the method returns null rather than
			// an empty array.
			if(rs.next()) {
				InputStream media_binary= rs.getBinaryStream("media_binary");
				ByteArrayOutputStream out = null;
				try {
					out = new ByteArrayOutputStream();
					int next = -1;
					// The stream is copied one byte at a time until read returns -1. An empty blob
					// yields a zero-length array, not null.
					while((next = media_binary.read()) != -1) {
						out.write(next);
					}
					out.flush();
					bytes = out.toByteArray();
				}catch(IOException ioe) {
					_LOG.error(ioe.toString(), ioe);
				} finally {
					try {
						out.close();
					} catch (Exception e) {
						_LOG.error(e.toString(), e);
					}
					try {
						media_binary.close();
					} catch (Exception e) {
						_LOG.error(e.toString(), e);
					}
				}
			}
		} catch (SQLException e) {
			_LOG.error(e.toString(),e);
		}finally {
			// The result set is closed before its statement. The statement is closed on every
			// path, but the connection passed in is left open for the caller to manage.
			if(rs!=null)try{rs.close();}catch(Exception e) {_LOG.error(e.toString(),e);}
			if(pstmt!=null)try{pstmt.close();}catch(Exception e) {_LOG.error(e.toString(),e);}
		}
		return bytes;
	}

	/**
	 * get the title of the media asset by media id.
	 * 
	 */
	public String getMediaTitle(String mediaId) {
	    String title = null;
		try {
			String sql = MessageFormat.format(GET_MEDIA_TITLE, new Object[] {escapeSql(mediaId)});
			List<Map<String,Object>> list = getListMap(sql);
			// If no row matches, get(0) throws. The empty catch below turns that, and any SQL
			// error, into a null title.
			Map<String,Object> returnMap = list.get(0);
			title = (String)returnMap.get("title");
		} catch (Exception e) {
		}
		return title;
	}

	/**
	 * get the type of the media asset by media id.
	 * 
	 */
	public String getMediaType(String mediaId) {
        String type = null;
        try {
            String sql = MessageFormat.format(GET_MEDIA_TYPE, new Object[] {escapeSql(mediaId)});
            List<Map<String,Object>> list = getListMap(sql);
            Map<String,Object> returnMap = list.get(0);
            type = (String)returnMap.get("type");
        } catch (Exception e) {
        }
        return type;
    }
	
	/**
	 * get the volume id that the media id referenced
	 * belongs to.
	 * 
	 * @param mediaId
	 * @return String representing the volume id.
	 */
	public String getVolumeId(String mediaId) {
	    String returnString = null;
		try {
			String sql = MessageFormat.format(GET_VOLUME_ID, new Object[]{escapeSql(mediaId)});
			List<Map<String,Object>> volumeIdList = getListMap(sql);
			// A missing mapping and a query failure both give null. getMediaMainBinary relies on
			// this result.
			if(volumeIdList.size() > 0) {
				Map<String,Object> map = volumeIdList.get(0);
				returnString = (String)map.get("volume_id");
			}
		} catch (Exception e) {
		    returnString = null;
		}
		return returnString;
	}
	

	
	/**
	 * get info about the media by media id
	 */
	public List<Map<String,Object>> getMediaInfo(String mediaId) {



		String sql = MessageFormat.format(GET_MEDIA_INFO_SQL, 
		                                  new Object[] {escapeSql(mediaId)});

		String [] cols = {"type","copyright","title","caption","media_file_ext"};

		// Unlike the other queries, this one passes the data source explicitly along with a fixed
		// column list.
		return getListMap(_dataSource,sql,cols);
	}
	
	/**
	 * get the docs that are related to the media by media id
	 *
	 */
	public List<Map<String,Object>> getMediaDocs(String mediaId) {
		String sql = MessageFormat.format(GET_MEDIA_DOCS_SQL, 
								  new Object[] {escapeSql(mediaId)});
		String [] cols = {"id","display_title","title"};
		return getListMap(sql, cols);
	}

	/**
	 * doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value) {
		// Null is passed through unchanged. MessageFormat then writes the text "null" inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}


}
