package com.elmerel.zensanex.dvd.app3.dao;

/**
 * Data access layer interface for retrieving Topic data from the Topic
 * Database.
 */
public interface ThumbnailBrowseDao {
	/**
	 * Returns null when nothing matches the id or the lookup fails.
	 */
	public String getThumbnails( String salleId );
	public String getTitle( String topic_id );

}
