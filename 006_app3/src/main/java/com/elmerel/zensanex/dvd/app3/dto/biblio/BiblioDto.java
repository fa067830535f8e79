/*
 * Describes one bibliography search hit: its reference, title, snippet, authors, grouping keys and
 * read-later flag. Jackson serializes all of them through the annotated fields.
 */
package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A bibliography article found by a search.
 */
public class BiblioDto {

    @JsonProperty
    private String nref;

    @JsonProperty
    private String title;

    @JsonProperty
    private String snippet;

    /**
     * Starts as an empty list so callers can add to getAuthors() directly. The getter returns this
     * same list, not a copy.
     */
    @JsonProperty
    private List<ArticleAuthorDto> authors = new ArrayList<>();

    @JsonProperty
    private String authorId;

    @JsonProperty
    private Integer periodId;

    @JsonProperty
    private Integer topicId;

    @JsonProperty
    private Boolean readLater;

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Takes an Object and casts it, so null is stored as null but any non-String value throws
     * ClassCastException. setAuthorId, setPeriodId and setTopicId cast the same way, to String,
     * Integer and Integer.
     */
    public void setSnippet(Object snippet) {
        this.snippet = (String) snippet;
    }

    public List<ArticleAuthorDto> getAuthors() {
        return authors;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Object authorId) {
        this.authorId = (String) authorId;
    }

    public Integer getPeriodId() {
        return periodId;
    }

    /**
     * Only an Integer or null passes the cast; a Long or any other Number throws.
     */
    public void setPeriodId(Object periodId) {
        this.periodId = (Integer) periodId;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Object topicId) {
        this.topicId = (Integer) topicId;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }
}
