/*
 * Describes one cultural event type by id, name and author type.
 */
package com.elmerel.zensanex.dvd.app3.dto.cultural;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A type of cultural event.
 */
public class CulturalEventsTypeDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String name;

    @JsonProperty
    private String authorType;

    /**
     * All three setters take an Object and cast it to String, so null is kept but a non-String
     * value throws ClassCastException.
     */
    public void setId(Object id) {
        this.id = (String) id;
    }

    public void setName(Object name) {
        this.name = (String) name;
    }

    public void setAuthorType(Object authorType) {
        this.authorType = (String) authorType;
    }
}
