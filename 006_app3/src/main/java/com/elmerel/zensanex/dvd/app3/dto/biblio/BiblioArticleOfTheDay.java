package com.elmerel.zensanex.dvd.app3.dto.biblio;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BiblioArticleOfTheDay {

    @JsonProperty
    private String nref;
    @JsonProperty
    private String articleTitle;
    @JsonProperty
    private String snippet;
    @JsonProperty
    private String period;
    @JsonProperty
    private String topic;
    @JsonProperty
    private Boolean readLater;

    @JsonProperty
    private String imageId;
    /**
     * Separate from articleTitle; the two title fields are set and read independently.
     */
    @JsonProperty
    private String title;
    @JsonProperty
    private String copyright;

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public Boolean getReadLater() {
        return readLater;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
