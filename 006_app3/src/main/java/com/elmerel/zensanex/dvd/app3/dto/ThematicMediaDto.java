/*
 * Pairs a media id with its title for JSON output. Neither field has a getter.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A media of a thematic category.
 */
public class ThematicMediaDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
