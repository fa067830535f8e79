/*
 * Mutable record of one full-text hit: generic id, resource type, type, title and sort title. The
 * three constructors chain, each adding one field. A field that a shorter constructor does not set
 * keeps its empty-string default, while any null argument is stored as null.
 */
package com.elmerel.zensanex.search;

public class EuFullTextIdentifier
{
	private String _genericId = "";
	private String _resourceType = "";
	private String _type = "";
	private String _title = "";
	private String _sort_title = "";
	
	
	/**
	 * Title and sort title remain empty strings with this constructor.
	 */
	public EuFullTextIdentifier(String genericId, String resourceType, String type)
	{
		_genericId = genericId;
		_resourceType = resourceType;
		_type = type;
	}
	
	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title)
	{
		this(genericId, resourceType, type);
		_title = title;
	}
	
	/**
	 * The form EuFullTextSearchContentFactory.makeHit uses; note that resourceType comes before
	 * type.
	 */
	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title, String sort_title)
	{
		this(genericId, resourceType, type, title);
		_sort_title = sort_title;
	}

	
	public String getGenericId()
	{
		return _genericId;
	}
	public void setGenericId(String genericId)
	{
		_genericId = genericId;
	}
	public String getResourceType()
	{
		return _resourceType;
	}
	public void setResourceType(String resourceType)
	{
		_resourceType = resourceType;
	}
	public String getType()
	{
		return _type;
	}
	public void setType(String type)
	{
		_type = type;
	}

	public String getTitle()
	{
		return _title;
	}

	public void setTitle(String title)
	{
		_title = title;
	}

	public String getSortTitle()
	{
		return _sort_title;
	}
	
	public void setSortTitle(String sort_title)
	{
		_sort_title = sort_title;
	}
	
}
