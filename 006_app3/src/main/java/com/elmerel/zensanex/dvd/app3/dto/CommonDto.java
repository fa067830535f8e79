/*
 * Holds one list entry's id, type and title, plus a read-later flag. Jackson reads and writes all
 * four through the annotated fields.
 */
package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document of a list: its id, type and title.
 */
public class CommonDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String type;

    @JsonProperty
    private String title;

    /**
     * Declared as Boolean rather than boolean, so it stays null, and is written as null by
     * default, until set. The three-argument constructor leaves it unset.
     */
    @JsonProperty
    private Boolean readLater;

    /**
     * Jackson needs this constructor to build an instance before it fills the fields.
     */
    public CommonDto() {
    }

    public CommonDto(String id, String type, String title) {
        this.id = id;
        this.type = type;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getReadLater() {
        return readLater;
    }

    public void setReadLater(Boolean readLater) {
        this.readLater = readLater;
    }
}
