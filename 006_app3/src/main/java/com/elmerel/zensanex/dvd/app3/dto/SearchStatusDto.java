/*
 * Records the state of a search: the term, its category filter, the advanced flag and the last
 * full-text hit counts for articles, medias and events. The six-argument constructor sets
 * everything, the five-argument one leaves advanced false, and the one-argument one leaves
 * categoryIds null and all three counts 0, so a count of 0 reads the same whether no search was
 * recorded or it found nothing.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import java.util.List;

public class SearchStatusDto {
    private String searchTerm;
    private List<String> categoryIds;
    /**
     * Counts are plain ints with no range checks; any value a caller sets, negative included, is
     * kept as is.
     */
    private int lastArticlesFullTextCount;
    private int lastMediasFullTextCount;
    private int lastEventsFullTextCount;
    private boolean advanced = false;

    public SearchStatusDto() {
    }

    /**
     * The only constructor that sets advanced; the others keep the false default.
     */
    public SearchStatusDto(String searchTerm, List<String> categoryIds, int lastArticlesFullTextCount, int lastMediasFullTextCount, int lastEventsFullTextCount, boolean advanced) {
        this.searchTerm = searchTerm;
        this.categoryIds = categoryIds;
        this.lastArticlesFullTextCount = lastArticlesFullTextCount;
        this.lastMediasFullTextCount = lastMediasFullTextCount;
        this.lastEventsFullTextCount = lastEventsFullTextCount;
        this.advanced = advanced;
    }

    public SearchStatusDto(String searchTerm, List<String> categoryIds, int lastArticlesFullTextCount, int lastMediasFullTextCount, int lastEventsFullTextCount) {
        this.searchTerm = searchTerm;
        this.categoryIds = categoryIds;
        this.lastArticlesFullTextCount = lastArticlesFullTextCount;
        this.lastMediasFullTextCount = lastMediasFullTextCount;
        this.lastEventsFullTextCount = lastEventsFullTextCount;
    }

    public SearchStatusDto(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public int getLastArticlesFullTextCount() {
        return lastArticlesFullTextCount;
    }

    public void setLastArticlesFullTextCount(int lastArticlesFullTextCount) {
        this.lastArticlesFullTextCount = lastArticlesFullTextCount;
    }

    public int getLastMediasFullTextCount() {
        return lastMediasFullTextCount;
    }

    public void setLastMediasFullTextCount(int lastMediasFullTextCount) {
        this.lastMediasFullTextCount = lastMediasFullTextCount;
    }

    public int getLastEventsFullTextCount() {
        return lastEventsFullTextCount;
    }

    public void setLastEventsFullTextCount(int lastEventsFullTextCount) {
        this.lastEventsFullTextCount = lastEventsFullTextCount;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }
}
