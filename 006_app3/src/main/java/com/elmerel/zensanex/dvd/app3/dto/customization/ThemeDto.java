/*
 * Pairs a theme id with its name. Only the name has a getter; the id is set and then serialized.
 */
package com.elmerel.zensanex.dvd.app3.dto.customization;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A display theme.
 */
public class ThemeDto {

    @JsonProperty
    private Integer id;

    @JsonProperty
    private String name;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
