package com.elmerel.zensanex.dvd.app3.dto.worldData;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The links of a country: its article and its atlas page.
 */
public class CountryUrlDto {

    /**
     * Both links are written as set. A link never set stays null.
     */
    @JsonProperty
    private String article;

    @JsonProperty
    private String atlas;

    public void setArticle(String article) {
        this.article = article;
    }

    public void setAtlas(String atlas) {
        this.atlas = atlas;
    }
}
