package com.elmerel.zensanex.dvd.app3.dao;

import com.elmerel.zensanex.dvd.app3.util.data.HsqlDbResourceSelector;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

/**
 * Data access layer object for retrieving topic hierarchy data from the Topics Database.
 *
 */
public class ThumbnailBrowseDaoImpl extends BaseDao implements ThumbnailBrowseDao{


	/**
	 * Rows are sorted by title, but only the first row's value is used.
	 */
	private final static String SQL_GET_THUMBNAILS =
		"SELECT te.rollup_xml from topic_entry te where topic_id=''{0}'' order by title";


	private final static String SQL_GET_TITLE =
		"select title from topic_entry where topic_id=''{0}''";


	/** Constructs a JDBC data access object for resources
	 * contained in the given SQL connection configuration.
	 * @param resourceSelector database connection configuration information.
	 */
	public ThumbnailBrowseDaoImpl(final HsqlDbResourceSelector resourceSelector) throws Exception {
		super( resourceSelector );
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql( String value ) {
		return value == null ? null : value.replace( "'", "''" );
	}


	/**
	 * @see ThumbnailBrowseDao#getThumbnails(String)
	 */
	public String getThumbnails( String salleId ) {
		String returnString = null;
		try {
			String sql = MessageFormat.format( SQL_GET_THUMBNAILS, escapeSql( salleId ));
			// The single selected column is read back under the key "html", so this entry must
			// match the key used below.
			String[] cols = { "html" };
			List<Map<String, Object>> list = getListMap( sql, cols );
			if(list.size() > 0) {
				returnString = (String)list.get( 0 ).get( "html" );
			}
		} catch (Exception e) {
			// Any failure is reported as null, the same as when no row matches.
			returnString = null;
		}
		return returnString;
	}

	/**
	 * @see ThumbnailBrowseDao#getTitle(String)
	 */
	public String getTitle( String topic_id ) {
		String returnString = null;
		try {
			// Quotes in the topic id are doubled so the value stays inside its SQL literal.
			String sql = MessageFormat.format( SQL_GET_TITLE, escapeSql( topic_id ));
			String[] cols = { "title" };
			List<Map<String, Object>> list = getListMap( sql, cols );
			if(list.size() > 0) {
				returnString = (String)list.get( 0 ).get( "title" );
			}
		} catch (Exception e) {
			returnString = null;
		}
		return returnString;
	}



}
