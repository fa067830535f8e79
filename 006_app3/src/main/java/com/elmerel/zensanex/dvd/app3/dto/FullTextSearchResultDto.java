/*
 * Holds one full-text search hit: its id, resource type, type, title, sort title, snippet,
 * stit_xml, authors and content type. The constructors form a chain in which each one takes one
 * more argument than the last and hands the rest to a shorter constructor. Any field not passed to
 * the chosen constructor keeps its empty-string default rather than becoming null.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class FullTextSearchResultDto {

    /**
     * Every field starts as an empty string, which only an explicit null argument or setter call
     * replaces.
     */
    private String genericId = "";
    private String resourceType = "";
    private String type = "";
    private String title = "";
    private String sort_title = "";
    private String snippet = "";
    private String stit_xml = "";
    private String authors = "";
    private String contentType = "";

    public FullTextSearchResultDto(String genericId, String resourceType, String type) {
        this.genericId = genericId;
        this.resourceType = resourceType;
        this.type = type;
    }

    public FullTextSearchResultDto(String genericId, String resourceType, String type, String title) {
        this(genericId, resourceType, type);
        this.title = title;
    }

    public FullTextSearchResultDto(String genericId, String resourceType, String type, String title, String sort_title) {
        this(genericId, resourceType, type, title);
        this.sort_title = sort_title;
    }

    public FullTextSearchResultDto(String genericId, String resourceType, String type, String title, String sort_title, String snippet) {
        this(genericId, resourceType, type, title, sort_title);
        this.snippet = snippet;
    }

    /**
     * This one chains to the five-argument constructor and sets snippet itself, so it ends with
     * the same snippet as the six-argument constructor would set.
     */
    public FullTextSearchResultDto(String genericId, String resourceType, String type, String title, String sort_title, String snippet, String stit_xml) {
        this(genericId, resourceType, type, title, sort_title);
        this.snippet = snippet;
        this.stit_xml = stit_xml;
    }

    /**
     * With eight arguments the call runs through the seven-, five-, four- and three-argument
     * constructors in turn and then sets authors, while contentType stays empty.
     */
    public FullTextSearchResultDto(String genericId, String resourceType, String type, String title, String sort_title, String snippet, String stit_xml, String authors) {
        this(genericId, resourceType, type, title, sort_title, snippet, stit_xml);
        this.authors = authors;
    }

    public FullTextSearchResultDto(String genericId, String resourceType, String type, String title, String sort_title, String snippet, String stit_xml, String authors, String contentType) {
        this(genericId, resourceType, type, title, sort_title, snippet, stit_xml, authors);
        this.contentType = contentType;
    }

    public String getGenericId() {
        return genericId;
    }

    public void setGenericId(String genericId) {
        this.genericId = genericId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getter and setter use camel case while the field keeps the name sort_title; stit_xml is
     * handled the same way in getStitXml and setStitXml.
     */
    public String getSortTitle() {
        return sort_title;
    }

    public void setSortTitle(String sort_title) {
        this.sort_title = sort_title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getStitXml() {
        return stit_xml;
    }

    public void setStitXml(String stit_xml) {
        this.stit_xml = stit_xml;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getContentType() { return contentType; }

    public void setContentType(String contentType) { this.contentType = contentType; }
}
