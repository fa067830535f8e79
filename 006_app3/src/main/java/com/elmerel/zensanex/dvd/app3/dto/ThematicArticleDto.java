/*
 * Pairs an article id with its display name for JSON output. Both values are set-only in Java.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An article of a thematic category.
 */
public class ThematicArticleDto {

    @JsonProperty
    private String articleId;

    @JsonProperty
    private String name;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
