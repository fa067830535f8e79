/*
 * Read-only in Java: Jackson fills the private fields from the request JSON, and only getters are
 * exposed.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Cultural event search filters; a null filter is not applied. Pages start at 1.
 */
public class CulturalEventsSearchRequestDto {

    @JsonProperty
    private Integer year;

    @JsonProperty
    private String type;

    /**
     * Both grouping flags default to false when the JSON omits them.
     */
    @JsonProperty
    private boolean groupByYear;

    @JsonProperty
    private boolean groupByAuthor;

    /**
     * Stays 1 when the JSON has no page key, since Jackson only overwrites fields present in the
     * input.
     */
    @JsonProperty
    private int page = 1;

    public Integer getYear() {
        return year;
    }

    public String getType() {
        return type;
    }

    public boolean isGroupByYear() {
        return groupByYear;
    }

    public boolean isGroupByAuthor() {
        return groupByAuthor;
    }

    public int getPage() {
        return page;
    }
}
