/*
 * Pairs an article reference with its title for JSON; the no-argument constructor leaves both null
 * for Jackson to fill, and the two-argument one sets both at once.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ArticleTagDto {

    @JsonProperty
    private String nref;

    @JsonProperty
    private String title;

    public ArticleTagDto() {
    }

    public ArticleTagDto(String nref, String title) {
        this.nref = nref;
        this.title = title;
    }

    public String getNref() {
        return nref;
    }

    public void setNref(String nref) {
        this.nref = nref;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
