/*
 * Carries one search result row: snippet text, stitXml markup, authors, media and content type, a
 * title date and a numeric document id, on top of the id, type and title passed to CommonDto. The
 * full constructor fills everything except contentType, titleDate and docId, which are left to
 * setters.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class ResultSnippetListDto extends CommonDto {
    private String snippet;
    private String stitXml;
    private String authors;
    private String contentType;
    private String mediaType;
    private String titleDate;

    /**
     * Stays 0 unless setDocId is called, since no constructor sets it.
     */
    private int docId;


    public ResultSnippetListDto() {
    }

    /**
     * Argument order differs from field order: mediaType comes third, before title, so callers
     * passing positional strings must match it.
     */
    public ResultSnippetListDto(String id, String type, String mediaType, String title, String stitXml, String snippet, String authors) {
        super(id, type, title);
        this.stitXml = stitXml;
        this.snippet = snippet;
        this.authors = authors;
        this.mediaType = mediaType;
    }

    /**
     * Returns the same field as getStitXml; both spellings stay in sync because neither keeps its
     * own copy.
     */
    public String getStitXML() {
        return stitXml;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitleDate() {
        return titleDate;
    }

    public void setTitleDate(String titleDate) {
        this.titleDate = titleDate;
    }

    public String getStitXml() {
        return stitXml;
    }

    public void setStitXml(String stitXml) {
        this.stitXml = stitXml;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
