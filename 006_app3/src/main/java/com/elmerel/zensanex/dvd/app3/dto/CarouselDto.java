/*
 * Holds a carousel article's reference, title, snippet, image, credit and audio for JSON. Jackson
 * reads the fields through @JsonProperty, so fields without getters still appear in the output.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An article shown in the home carousel, with its image.
 */
public class CarouselDto {

    @JsonProperty
    private String nref;

    @JsonProperty
    private String title;

    @JsonProperty
    private String snippet;

    @JsonProperty
    private Integer imageId;

    @JsonProperty
    private Boolean readLater;

    @JsonProperty
    private String credit;

    @JsonProperty
    private ArticleAudioDto articleAudio;

    public String getNref() {
        return nref;
    }

    public void setNref(Object nref) {
        this.nref = (String) nref;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(Object snippet) {
        this.snippet = (String) snippet;
    }

    public Integer getImageId() {
        return imageId;
    }

    /**
     * Casts the raw value to Integer. Null passes, but another number type, such as a Long, throws
     * ClassCastException.
     */
    public void setImageId(Object imageId) {
        this.imageId = (Integer) imageId;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setArticleAudio(ArticleAudioDto articleAudio) {
        this.articleAudio = articleAudio;
    }
}
