/*
 * Declares access to a media item's stored bytes in three sizes, its title and type, its detail
 * rows and the documents linked to it.
 */
package com.elmerel.zensanex.dao;

import com.elmerel.zensanex.exceptions.MediaNotFoundException;

import java.util.List;
import java.util.Map;

public interface MediaDAO {
	public byte[] getMediaThumbnailBinary(String mediaId);
	public byte[] getMediaMainBinary(String mediaId) 
	throws MediaNotFoundException;
	public byte[] getMediaMiniThumbBinary(String mediaId);
	public String getMediaTitle(String id);
	public String getMediaType(String id);
	
	public List<Map<String, Object>> getMediaInfo(String mediaId);
	public List<Map<String, Object>> getMediaDocs(String mediaId);
}
