/*
 * Looks up media records, their binary content, linked articles and assemblage members, mostly by
 * string id. Binary content is read through one long-lived connection opened in the constructor
 * and passed to getMediaBinary, while the other lookups go through the inherited getListMap or
 * open their own connection from getConnection. Ids written straight into SQL text first pass
 * through escapeSql; ids bound as statement parameters do not. Most methods catch failures and
 * answer null, false or an empty list rather than throwing.
 */
package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaDaoImpl extends BaseDao implements MediaDao  {



	/**
	 * Both binary queries alias their column as media_binary so getMediaBinary can read either by
	 * one name, and UPPER(?) lets a lower-case id such as ab12 match a stored AB12.
	 */
	private static final String GET_MEDIA_THUMB_BINARY_SQL = "SELECT thumbnail as media_binary FROM media_content WHERE id = UPPER(?) ";

	private static final String GET_MEDIA_MAIN_BINARY_SQL = "SELECT content as media_binary FROM media_content WHERE id = UPPER(?)";

	/**
	 * In MessageFormat each doubled quote prints as one quote, so an id X yields UPPER('X') in the
	 * SQL.
	 */
	private static final String GET_MEDIA_INFO_SQL = "SELECT m.media_type as type, m.copyright_holder AS copyright_holder, m.title AS title, m.caption AS caption, m.media_file_ext " + "FROM media m " + "WHERE m.media_id = UPPER(''{0}'')";

	private static final String GET_MEDIA_DOCS_SQL = "SELECT distinct ae.nref AS id, ae.referentiel_web_title_m as display_title, ae.sort_title AS title " + " FROM article_media mart, article_entry ae " + " WHERE mart.media_id = UPPER(''{0}'') AND mart.nref = ae.nref ORDER BY sort_title, display_title, nref ";

	private static final String GET_MEDIA_TITLE = "SELECT title FROM media WHERE media_id = UPPER(''{0}'')";

	private static final String GET_MEDIA_CAPTION = "SELECT caption FROM media WHERE media_id = UPPER(''{0}'')";
	
	private static final String GET_MEDIA_BY_ASSEMBLAGE ="select composant_id from assemblage where assemblage_id = ''{0}'' order by ordre";

	private static Logger logger = LoggerFactory.getLogger(CulturalEventsDao.class);

	private final static String MEDIA_EXIST_SQL = "SELECT (count(ID) > 0) as exist FROM  MEDIA_CONTENT WHERE ID = UPPER(?)";
	

	/**
	 * Opened once when the object is built and shared by both binary getters; neither of them
	 * closes it.
	 */
	private Connection _cacheInstallDbConn = null;
	
	public MediaDaoImpl(final HsqlDbResourceSelector resourceSelector) throws Exception {
		super(resourceSelector);
		_cacheInstallDbConn = getConnection();
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql( String value ) {
		// For example it's becomes it''s, which SQL reads back as it's; null stays null.
		return value == null ? null : value.replace( "'", "''" );
	}


	/**
	 * @see MediaDao#getMediaThumbnailBinary(String)
	 */
	public byte[] getMediaThumbnailBinary( String nref ) {
		try {
			return this.getMediaBinary(nref, GET_MEDIA_THUMB_BINARY_SQL, _cacheInstallDbConn);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}

	/**
	 * @see MediaDao#getMediaMainBinary(String)
	 */
	public byte[] getMediaMainBinary( String nref ) {
		try {
			return this.getMediaBinary(nref, GET_MEDIA_MAIN_BINARY_SQL, _cacheInstallDbConn);
		} catch (Exception e) {
			logger.error(e.toString(), e);
			return null;
		}
	}
	
	/**
	 * Binds nref to the single parameter of sql, reads the media_binary column of the first row
	 * only and copies it into a byte array. It returns null when no row matches, when the column
	 * is null, or on a SQL or read error, because bytes is set only after the whole stream has
	 * been read. The connection belongs to the caller and stays open.
	 */
	public byte[] getMediaBinary(String nref, String sql, Connection connection) {

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		byte[] bytes = null;
		try {
			pstmt = connection.prepareStatement( sql );
			pstmt.setString( 1, nref );
			rs = pstmt.executeQuery();

			if (rs.next()) {
				InputStream media_binary = rs.getBinaryStream( "media_binary" );
				if( media_binary != null ) {
					ByteArrayOutputStream out = null;
					try {
						out = new ByteArrayOutputStream();
						int next = -1;
						while ( ( next = media_binary.read() ) != ( -1 ) ){
							out.write( next );
						}
						out.flush();

						bytes = out.toByteArray();
					} catch (IOException e) {
						logger.error(e.toString(), e);
					} finally {
						try {out.close();} catch(Exception e) { logger.error(e.toString(), e); };
						try {media_binary.close();} catch(Exception e) { logger.error(e.toString(), e); };
					}

				}
			}
		} catch (SQLException e) {
			logger.error(e.toString(), e);
		} finally {

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
			}

			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
			}
		}
		return bytes;

	}






	/**
	 * @see MediaDao#getMediaTitle(String)
	 */
	public String getMediaTitle( String nref ) {
		try {
			String sql = MessageFormat.format( GET_MEDIA_TITLE, escapeSql( nref ) );
			List<Map<String, Object>> list = getListMap( sql );
			// With no matching row get(0) throws, and the catch turns that into null, as it does
			// for any other failure.
			return (String)list.get( 0 ).get( "title" );
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @see MediaDao#getMediaCaption(String)
	 */
	public String getMediaCaption( String nref ) {
		try {
			String sql = MessageFormat.format( GET_MEDIA_CAPTION, escapeSql( nref ) );
			List<Map<String, Object>> list = getListMap( sql );
			return (String)list.get( 0 ).get( "caption" );
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * This connection comes from getConnection and is closed with the statement; no row, a false
	 * count check or any exception all give false.
	 */
	public boolean mediaExist( String id ) {

		try (Connection connection = getConnection(); PreparedStatement pstmt = connection.prepareStatement( MEDIA_EXIST_SQL )) {
			pstmt.setString( 1, id );
			ResultSet rs = pstmt.executeQuery();
			return rs.next() && rs.getBoolean( "exist" );
		} catch (Exception e) {
			return false;
		}


	}


	public List<Map<String, Object>> getMediaInfo( String id ) {




		String sql = MessageFormat.format( GET_MEDIA_INFO_SQL, escapeSql( id ));


		// These keys match the aliases selected in GET_MEDIA_INFO_SQL, in the same order.
		String[] cols = { "type", "copyright_holder", "title", "caption", "media_file_ext" };

		return getListMap( sql, cols );



	}

	public List<Map<String, Object>> getMediaDocs( String id ) {




		String sql = MessageFormat.format( GET_MEDIA_DOCS_SQL, escapeSql( id ) );


		String[] cols = { "id", "display_title", "title" };

		return getListMap( sql, cols );

	}

	public List<String> getMediasByAssemblage( String id ) {
		// Unlike the other lookups, the assemblage id is compared as given, not upper-cased.
		String sql = MessageFormat.format( GET_MEDIA_BY_ASSEMBLAGE, escapeSql( id ) );
		Connection	conn	= null;
		Statement	pstmt	= null;
		ResultSet	rs		= null;

		List<String> list = new ArrayList<String>();

		try {
		    conn = getConnection();
		    pstmt = conn.createStatement();
		    pstmt.setFetchSize(100);
			rs = pstmt.executeQuery(sql);
			while (rs.next()) {
				// The first column holds composant_id, and rows arrive in the ordre sequence set
				// by the query.
				String columnValue = (String)getResultColumn(rs, 1);
				list.add(columnValue);
			}


		}
		catch (Exception e) {
				// Errors are only logged, so the caller gets whatever ids were read before the
				// failure, possibly none, and never null.
				logger.error(e.toString(),e);
		}
		finally {

			if (pstmt != null) {
				try {
					pstmt.close();
				} catch (Exception e) {
				}
			}

			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
				}
			}
		}

		return list;

	}



}
