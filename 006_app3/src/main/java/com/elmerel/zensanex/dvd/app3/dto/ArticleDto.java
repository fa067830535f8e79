/*
 * Holds one article's text, table of contents, read-later flag, similarity data and optional
 * audio, with no Jackson annotations of its own.
 */
package com.elmerel.zensanex.dvd.app3.dto;

public class ArticleDto {

    private String nref;
    private String title;
    private String content;
    private String articleToc;
    /**
     * readLater and hasSimilarity start as false rather than null, so their getters return a value
     * on a fresh instance.
     */
    private Boolean readLater = false;
    private String atlasId;
    /**
     * Kept as a string; hasSimilarity is a separate flag, and setting one does not change the
     * other.
     */
    private String similarity;
    private Boolean hasSimilarity = false;
    private ArticleAudioDto articleAudio;
    private String sortTitle;


    /**
     * Title and content start as empty strings, so callers can read them without null checks;
     * every other String field, and articleAudio, starts null.
     */
    public ArticleDto() {
        title = "";
        content = "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArticleToc() {
        return articleToc;
    }

    public void setArticleToc(String articleToc) {
        this.articleToc = articleToc;
    }

    public Boolean getReadLater() {
        return readLater;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public String getAtlasId() {
        return atlasId;
    }

    public void setAtlasId(String atlasId) {
        this.atlasId = atlasId;
    }

    public Boolean getHasSimilarity() {
        return hasSimilarity;
    }

    public void setHasSimilarity(Boolean hasSimilarity) {
        this.hasSimilarity = hasSimilarity;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public ArticleAudioDto getArticleAudio() {
        return articleAudio;
    }

    public void setArticleAudio(ArticleAudioDto articleAudio) {
        this.articleAudio = articleAudio;
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle;
    }
}
