/*
 * Describes one user note on an article. It holds its ids, the owning profile and article
 * reference, the body as HTML, delta and plain text, raw and formatted timestamps, ordering fields
 * and the article title.
 */
package com.elmerel.zensanex.dvd.app3.dto.notes;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A note of the user on an article.
 */
public class UserNoteDto {

    @JsonProperty
    private Integer id;

    @JsonProperty
    private Integer profileId;

    @JsonProperty
    private String articleNref;

    /**
     * html, delta and plainText are set independently; nothing here keeps them consistent with one
     * another.
     */
    @JsonProperty
    private String html;

    @JsonProperty
    private String delta;

    @JsonProperty
    private String plainText;

    /**
     * The timestamps are plain strings; nothing here parses or formats them.
     */
    @JsonProperty
    private String createdOn;

    @JsonProperty
    private String updatedOn;

    /**
     * The formatted timestamps have only setters, so they are filled before output and cannot be
     * read back in Java, unlike createdOn and updatedOn.
     */
    @JsonProperty
    private String createdOnFormatted;

    @JsonProperty
    private String updatedOnFormatted;

    /**
     * Declared as Integer, so a note may carry no order index, and it is then written as null.
     */
    @JsonProperty
    private Integer orderIndex;

    /**
     * displayId and sequence are set-only, like the formatted dates, and reach the client only
     * through JSON.
     */
    @JsonProperty
    private Integer displayId;

    @JsonProperty
    private Integer sequence;

    /**
     * Set-only. Jackson writes the nested object under the key title.
     */
    @JsonProperty
    private ArticleTitleDto title;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public String getArticleNref() {
        return articleNref;
    }

    public void setArticleNref(String articleNref) {
        this.articleNref = articleNref;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getDelta() {
        return delta;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setCreatedOnFormatted(String createdOnFormatted) {
        this.createdOnFormatted = createdOnFormatted;
    }

    public void setUpdatedOnFormatted(String updatedOnFormatted) {
        this.updatedOnFormatted = updatedOnFormatted;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setDisplayId(Integer displayId) {
        this.displayId = displayId;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setTitle(ArticleTitleDto title) {
        this.title = title;
    }
}
