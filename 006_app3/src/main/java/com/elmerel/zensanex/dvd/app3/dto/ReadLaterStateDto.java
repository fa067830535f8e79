/*
 * Holds the articles list for a read-later state; the list starts empty rather than null, and
 * @JsonProperty marks it for Jackson serialization.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ReadLaterStateDto {
    @JsonProperty
    private List<ArticleTagDto> articles = new ArrayList<>();

    public List<ArticleTagDto> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleTagDto> articles) {
        this.articles = articles;
    }
}
