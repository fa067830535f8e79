/*
 * Holds the descriptive strings for one full-text search result: an id, a resource type, a type, a
 * title, a sort title, a snippet, an XML string and the authors. Each longer constructor calls a
 * shorter one and then sets its own extra fields. Setters replace any field later without checking
 * the value.
 */
package com.elmerel.zensanex.search;

public class EuFullTextIdentifier {

	/**
	 * Every field starts as an empty string, so a field that a shorter constructor does not take
	 * reads back as empty, not null. Passing null to a constructor or setter still stores null.
	 */
	private String _genericId = "";
	private String _resourceType = "";
	private String _type = "";
	private String _title = "";
	private String _sort_title = "";
	private String _snippet = "";
	private String _stit_xml = "";
	private String _authors = "";

	/**
	 * Every other constructor reaches this one through its chain of this(...) calls, so these
	 * three fields are always set first.
	 */
	public EuFullTextIdentifier(String genericId, String resourceType, String type) {
		_genericId = genericId;
		_resourceType = resourceType;
		_type = type;
	}

	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title) {
		this(genericId, resourceType, type);
		_title = title;
	}
	
	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title, String sort_title) {
		this(genericId, resourceType, type, title);
		_sort_title = sort_title;
	}
	
	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title, String sort_title, String snippet) {
		this(genericId, resourceType, type, title, sort_title);
		_snippet = snippet;
	}
	
	/**
	 * Calls the five-argument constructor and assigns the snippet itself, which ends in the same
	 * state as calling the six-argument one.
	 */
	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title, String sort_title, String snippet, String stit_xml) {
		this(genericId, resourceType, type, title, sort_title);
		_snippet = snippet;
		_stit_xml = stit_xml;
	}
	
	/**
	 * The longest constructor sets all eight fields. It relies on the seven-argument one for
	 * everything except the authors.
	 */
	public EuFullTextIdentifier(String genericId, String resourceType, String type, String title, String sort_title, String snippet, String stit_xml, String authors) {
		this(genericId, resourceType, type, title, sort_title, snippet, stit_xml);
		_authors = authors;
	}
	
	public String getGenericId() {
		return _genericId;
	}

	public void setGenericId(String genericId) {
		_genericId = genericId;
	}

	public String getResourceType() {
		return _resourceType;
	}

	public void setResourceType(String resourceType) {
		_resourceType = resourceType;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}
	
	public String getSortTitle() {
		return _sort_title;
	}
	
	public void setSortTitle(String sort_title) {
		_sort_title = sort_title;
	}
	
	public void setSnippet(String snippet) {
		_snippet = snippet;
	}

	public String getSnippet() {
		return _snippet;
	}
	
	public void setStitXml(String stit_xml) {
		_stit_xml = stit_xml;
	}

	public String getStitXml() {
		return _stit_xml;
	}
	
	public void setAuthors(String authors) {
		_authors = authors;
	}

	public String getAuthors() {
		return _authors;
	}

}
