/*
 * Holds one media of an article for JSON output; since it has no getters, Jackson reads the fields
 * through @JsonProperty.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A media shown in an article.
 */
public class ArticleMediaDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String type;

    @JsonProperty
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
