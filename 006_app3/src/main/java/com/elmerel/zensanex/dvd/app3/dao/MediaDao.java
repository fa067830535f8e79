package com.elmerel.zensanex.dvd.app3.dao;

import java.util.List;
import java.util.Map;

/**
 * Data access layer interface for retrieving Media content from the Media
 * Database.
 */
public interface MediaDao {


	/**
	 * The binary lookups return null when no row or no binary matches the nref, or when the read
	 * fails.
	 */
	public byte[] getMediaThumbnailBinary( String nref );

	public byte[] getMediaMainBinary( String nref );

	public String getMediaTitle( String nref );

	public String getMediaCaption( String nref );

	public boolean mediaExist( String nref );

	public List<Map<String, Object>> getMediaInfo( String id );

	public List<Map<String, Object>> getMediaDocs( String id );
	
	public List<String> getMediasByAssemblage( String id );
	
	
}
