/*
 * Checked exception that carries the id of a volume that could not be found; callers read it back
 * through getVolumeId, which may return null if null was passed in.
 */
package com.elmerel.zensanex.exceptions;

public class MediaNotFoundException extends java.lang.Exception
{
	private String _volumeId = null;

	public MediaNotFoundException(String volumeId)
	{
		_volumeId = volumeId;
	}
	
	public String getVolumeId()
	{
		return _volumeId;
	}
}
