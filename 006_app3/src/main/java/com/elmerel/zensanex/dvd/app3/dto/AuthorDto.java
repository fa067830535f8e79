package com.elmerel.zensanex.dvd.app3.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An entry of the authors list; the title is the name as displayed, first name then last name.
 */
public class AuthorDto {

    @JsonProperty
    private String id;

    @JsonProperty
    private String firstName;

    @JsonProperty
    private String lastName;

    @JsonProperty
    private String title;

    public AuthorDto() {
    }

    public AuthorDto(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.title = (firstName + " " + lastName).trim();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
