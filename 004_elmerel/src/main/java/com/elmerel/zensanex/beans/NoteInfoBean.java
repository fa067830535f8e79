/*
 * Mutable holder for five string properties of a note: description, assetId, noteId, nrefId and
 * position, each with a plain getter and setter. Every field starts as null, and no setter checks
 * or converts its value, so position stays a string rather than a number.
 */
package com.elmerel.zensanex.beans;

public class NoteInfoBean {

	private String _description = null;
	private String _assetId = null;
	private String _noteId = null;
	private String _nrefId = null;
	private String _position = null;

	
	public String getDescription()
	{
		return _description;
	}
	public void setDescription(String description)
	{
		this._description = description;
	}
	public String getAssetId()
	{
		return _assetId;
	}
	public void setAssetId(String assetId)
	{
		this._assetId = assetId;
	}
	public String getNoteId()
	{
		return _noteId;
	}
	public void setNoteId(String noteId)
	{
		this._noteId = noteId;
	}
	public String getNrefId()
	{
		return _nrefId;
	}
	public void setNrefId(String nrefId)
	{
		this._nrefId = nrefId;
	}
	public String getPosition()
	{
		return _position;
	}
	public void setPosition(String position)
	{
		this._position = position;
	}
}
