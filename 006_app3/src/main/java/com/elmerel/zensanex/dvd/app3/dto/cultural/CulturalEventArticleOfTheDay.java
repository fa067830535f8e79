package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The cultural event article of the day and its illustrating image.
 */
public class CulturalEventArticleOfTheDay {

    @JsonProperty
    private String nref;

    @JsonProperty
    private String articleTitle;

    @JsonProperty
    private String snippet;

    /**
     * Declared as Boolean, so it stays null and is written as null when never set.
     */
    @JsonProperty
    private Boolean readLater;

    @JsonProperty
    private String imageId;

    /**
     * This is set separately from articleTitle, and Jackson writes each under its own key.
     */
    @JsonProperty
    private String title;

    @JsonProperty
    private String copyright;

    public void setNref(String nref) {
        this.nref = nref;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
}
