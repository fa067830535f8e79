/*
 * Holds the carousel group index for JSON, starting at 1.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CarouselStateDto {

    @JsonProperty
    private Integer groupIndex = 1;

    public Integer getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(Integer groupIndex) {
        this.groupIndex = groupIndex;
    }
}
