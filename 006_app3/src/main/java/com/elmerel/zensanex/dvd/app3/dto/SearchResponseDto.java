/*
 * Carries a search's HTML content, term, title and result count to the page. Every field is
 * set-only in Java and reaches the client through Jackson's field annotations.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The result of a search: the count and the HTML of the results.
 */
public class SearchResponseDto {

    @JsonProperty
    private String content;

    @JsonProperty
    private String searchTerm;

    @JsonProperty
    private String searchTitle;

    /**
     * This is a primitive, so it is written as 0 when never set, while the string fields come out
     * null.
     */
    @JsonProperty
    private int totalCount;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
