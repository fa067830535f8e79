/*
 * Describes one cultural event search hit: its reference, title, snippet, author list, year, a
 * single author name and id, and a read-later flag. Jackson writes all the annotated fields.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.elmerel.zensanex.dvd.app3.dto.ArticleAuthorDto;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A cultural event article found by a search.
 */
public class CulturalEventDto {

    @JsonProperty
    private String nref;

    @JsonProperty
    private String title;

    @JsonProperty
    private String snippet;

    /**
     * Starts as an empty list that getAuthors() returns directly, so authors are added in place
     * rather than through a setter.
     */
    @JsonProperty
    private List<ArticleAuthorDto> authors = new ArrayList<>();

    /**
     * Declared as Integer, so an event with no year is written as null rather than 0.
     */
    @JsonProperty
    private Integer year;

    /**
     * Kept apart from the authors list. The two are set independently, and nothing here keeps them
     * in step.
     */
    @JsonProperty
    private String author;

    @JsonProperty
    private String authorId;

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

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public List<ArticleAuthorDto> getAuthors() {
        return authors;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }
}
